/*
 * Entity action load resource: the table action's fields plus an operation code, which toResultMap
 * appends after the inherited keys.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 数据加载-单据操作：比数据表操作多一个目标实体模型的操作编码
 *
 */
public class XEntityActionBean extends XTableActionBean {
	private String operation;

	public XEntityActionBean(Map<String, Object> map) {
		super(map);
		this.operation = D.s(map.get("operation"));
	}

	public static String getResourceType() {
		return ResTypeEnum.DataLoad_EntityAction.getType();
	}

	/**
	 * Needed because the static getResourceType here hides the parent's rather than overriding it.
	 * Without this override, the inherited getResType would report the table action type.
	 */
	@Override
	public String getResType() {
		return getResourceType();
	}

	public String getOperation() {
		return this.operation;
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = super.toResultMap();
		map.put("operation", this.operation);
		return map;
	}
}
