/*
 * Message notice load resource that holds the shared keys plus remark, catalog and a data model
 * id. XTriggerBean builds its success and error notices from this class.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 数据加载-消息通知
 *
 */
public class XNoticeSendBean extends IscxBean {
	private String remark;
	private long catalog;
	/**
	 * 通知所报告数据的数据模型
	 */
	private long data_model;

	public XNoticeSendBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.data_model = D.l(map.get("data_model"));
	}

	public static String getResourceType() {
		return "DataLoad.NoticeSend";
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

	public long getDataModel() {
		return this.data_model;
	}

	/**
	 * The only setter besides the inherited setId; it lets a caller replace the data model id
	 * after construction.
	 */
	public void setDataModel(long data_model) {
		this.data_model = data_model;
	}

	@Override
	public Map<String, Object> toResultMap() {
		// Returns a new map on each call, with is_referenced last.
		Map<String, Object> map = new LinkedHashMap<>(8);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("data_model", this.data_model);
		map.put("is_referenced", isReferenced());
		return map;
	}
}
