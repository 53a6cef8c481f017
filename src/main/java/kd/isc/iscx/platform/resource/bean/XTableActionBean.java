/*
 * Table action load resource with input and output model ids. XEntityActionBean and its save
 * handler build on this class.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 数据加载-数据表操作
 *
 */
public class XTableActionBean extends IscxBean {
	private String remark;
	private long catalog;
	private long input;
	private long output;

	public XTableActionBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
	}

	/**
	 * Resolved through ResTypeEnum. Subclasses hide this static method with their own and must
	 * override getResType for theirs to take effect.
	 */
	public static String getResourceType() {
		return ResTypeEnum.DataLoad_TableAction.getType();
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

	public long getOutput() {
		return this.output;
	}

	@Override
	public Map<String, Object> toResultMap() {
		// Builds a new map on every call. XEntityActionBean relies on this when it puts operation
		// into the map returned here.
		Map<String, Object> map = new LinkedHashMap<>(9);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("is_referenced", isReferenced());
		return map;
	}
}
