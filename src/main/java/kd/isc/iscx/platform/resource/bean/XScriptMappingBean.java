/*
 * Dynamic mapping bean: the shared keys plus remark, catalog, input and output model ids, and a
 * script with its title. All are read from the caller's map once and echoed by toResultMap.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 数据融合-动态融合
 *
 */
public class XScriptMappingBean extends IscxBean {
	private String remark;
	private long catalog;
	private long input;
	private long output;
	private String script_title;
	private String script;

	public XScriptMappingBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		this.script_title = D.s(map.get("script_title"));
		this.script = D.s(map.get("script"));
	}

	public static String getResourceType() {
		return ResTypeEnum.DataMapping_ScriptMapping.getType();
	}

	@Override
	public String getResType() {
		return getResourceType();
	}

	@Override
	public String getRemark() {
		return this.remark;
	}

	@Override
	public long getCatalog() {
		return this.catalog;
	}

	public long getInput() {
		return this.input;
	}

	/**
	 * Input can be replaced after construction; output has no setter and keeps the constructor's
	 * value.
	 */
	public void setInput(long input) {
		this.input = input;
	}

	public long getOutput() {
		return this.output;
	}

	public String getScriptTitle() {
		return this.script_title;
	}

	public String getScript() {
		return this.script;
	}

	@Override
	public Map<String, Object> toResultMap() {
		// A fresh map on each call, keyed in the order the constructor reads, with is_referenced
		// appended. Callers may change it without touching the bean.
		Map<String, Object> map = new LinkedHashMap<>(11);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("script_title", this.script_title);
		map.put("script", this.script);
		map.put("is_referenced", isReferenced());
		return map;
	}
}
