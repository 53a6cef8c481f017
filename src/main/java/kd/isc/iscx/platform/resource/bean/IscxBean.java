/*
 * Base for every integration resource bean. The constructor reads the shared keys from the
 * caller's map, and subclasses add their own fields and supply the type, remark, catalog and a
 * full result map. Save handlers read beans through these getters and write the stored id back
 * with setId. toMap gives the short id, number and name reference used when one resource points at
 * another.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 集成资源的基类：读取所有资源共有的 id、number、name、source_app 和 is_referenced
 *
 */
public abstract class IscxBean {

	private long id;
	private String number;
	private String name;
	private String source_app;
	/**
	 * 被引用的已有资源：只校验，不保存
	 */
	private boolean is_referenced;

	public IscxBean(Map<String, Object> map) {
		this.id = D.l(map.get("id"));
		this.number = D.s(map.get("number"));
		this.name = D.s(map.get("name"));
		this.source_app = D.s(map.get("source_app"));
		this.is_referenced = D.x(map.get("is_referenced"));
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getSourceApp() {
		return source_app;
	}

	public boolean isReferenced() {
		return is_referenced;
	}

	public abstract String getResType();

	public abstract String getRemark();

	public abstract long getCatalog();

	public abstract Map<String, Object> toResultMap();

	/**
	 * 数据流中的节点类型，启动节点覆盖为 Starter
	 */
	public String getNodeType() {
		return "Handler";
	}

	/**
	 * 对本资源的引用
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>(3);
		map.put("id", id);
		map.put("number", number);
		map.put("name", name);
		return map;
	}
}
