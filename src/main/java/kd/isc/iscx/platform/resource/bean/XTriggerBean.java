/*
 * Data flow trigger bean. It holds run settings such as thread count, retries and log level, the
 * starting event type and message topics, connector and parameter bindings, an optional nested
 * data flow, and optional success and error notices. The nested beans are built from sub-maps at
 * construction, and toResultMap rebuilds those sub-maps only for the parts that exist. The catalog
 * comes from the nested data flow, since the trigger keeps none of its own.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.resource.save.ResourceTypeEnum;

/**
 * 数据流的启动方案，保存到 iscx_data_flow_trigger
 *
 */
public class XTriggerBean extends IscxBean {
	private String remark;
	private int max_threads;
	private int work_area_size;
	private String log_level;
	private boolean checkpoint;
	private int retry_interval;
	private int max_retry_times;
	/**
	 * 启动节点的资源类型，如 EventModel.Timer
	 */
	private String event_type;
	private long start_mq_topic;
	private long end_mq_topic;
	/**
	 * 连接器编码 -> 连接配置id
	 */
	private Map<String, Object> connector_ref;
	/**
	 * 参数字段名 -> 参数值
	 */
	private Map<String, Object> params_ref;
	/**
	 * Built only when the input map carries a data flow under its type key.
	 */
	private XDataFlowBean dataFlow;
	private XNoticeSendBean successNotice;
	private XNoticeSendBean errorNotice;

	@SuppressWarnings("unchecked")
	public XTriggerBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.max_threads = D.i(map.get("max_threads"));
		this.work_area_size = D.i(map.get("work_area_size"));
		this.log_level = D.s(map.get("log_level"));
		this.checkpoint = D.x(map.get("checkpoint"));
		this.retry_interval = D.i(map.get("retry_interval"));
		this.max_retry_times = D.i(map.get("max_retry_times"));
		this.event_type = D.s(map.get("event_type"));
		this.start_mq_topic = D.l(map.get("start_mq_topic"));
		this.end_mq_topic = D.l(map.get("end_mq_topic"));
		// The caller's map is kept as given, and a missing one becomes an empty map, so
		// getConnectorRef never returns null. params_ref below follows the same rule.
		this.connector_ref = (Map<String, Object>) map.get("connector_ref");
		if (this.connector_ref == null) {
			this.connector_ref = new LinkedHashMap<>();
		}
		this.params_ref = (Map<String, Object>) map.get("params_ref");
		if (this.params_ref == null) {
			this.params_ref = new LinkedHashMap<>();
		}
		// The flow sits under the key returned by XDataFlowBean.getResourceType, not under a fixed
		// name. toResultMap writes it back under that same key.
		Map<String, Object> flow = (Map<String, Object>) map.get(XDataFlowBean.getResourceType());
		if (flow != null) {
			this.dataFlow = new XDataFlowBean(flow);
		}
		// Notices are optional. Without the key the field stays null and toResultMap leaves that
		// entry out.
		Map<String, Object> success = (Map<String, Object>) map.get("success_notice");
		if (success != null) {
			this.successNotice = new XNoticeSendBean(success);
		}
		Map<String, Object> error = (Map<String, Object>) map.get("error_notice");
		if (error != null) {
			this.errorNotice = new XNoticeSendBean(error);
		}
	}

	/**
	 * The type is the enum constant's name, so renaming ISCX_DATA_FLOW_TRIGGER changes this value
	 * too.
	 */
	public static String getResourceType() {
		return ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.name();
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
		return this.dataFlow.getCatalog();
	}

	public int getMaxThreads() {
		return this.max_threads;
	}

	public int getWorkAreaSize() {
		return this.work_area_size;
	}

	public String getLogLevel() {
		return this.log_level;
	}

	public boolean getCheckpoint() {
		return this.checkpoint;
	}

	public int getRetryInterval() {
		return this.retry_interval;
	}

	public int getMaxRetryTimes() {
		return this.max_retry_times;
	}

	public String getEventType() {
		return this.event_type;
	}

	public long getStartMqTopic() {
		return this.start_mq_topic;
	}

	public long getEndMqTopic() {
		return this.end_mq_topic;
	}

	public Map<String, Object> getConnectorRef() {
		return this.connector_ref;
	}

	public Map<String, Object> getParamsRef() {
		return this.params_ref;
	}

	public XDataFlowBean getDataFlow() {
		return this.dataFlow;
	}

	public XNoticeSendBean getSuccessNotice() {
		return this.successNotice;
	}

	public XNoticeSendBean getErrorNotice() {
		return this.errorNotice;
	}

	@Override
	public Map<String, Object> toResultMap() {
		// Entries keep the constructor's read order. Nested beans add their own result maps, and
		// is_referenced always comes last.
		Map<String, Object> map = new LinkedHashMap<>(20);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("max_threads", this.max_threads);
		map.put("work_area_size", this.work_area_size);
		map.put("log_level", this.log_level);
		map.put("checkpoint", this.checkpoint);
		map.put("retry_interval", this.retry_interval);
		map.put("max_retry_times", this.max_retry_times);
		map.put("event_type", this.event_type);
		map.put("start_mq_topic", this.start_mq_topic);
		map.put("end_mq_topic", this.end_mq_topic);
		map.put("connector_ref", this.connector_ref);
		map.put("params_ref", this.params_ref);
		if (this.dataFlow != null) {
			map.put(XDataFlowBean.getResourceType(), this.dataFlow.toResultMap());
		}
		if (this.successNotice != null) {
			map.put("success_notice", this.successNotice.toResultMap());
		}
		if (this.errorNotice != null) {
			map.put("error_notice", this.errorNotice.toResultMap());
		}
		map.put("is_referenced", isReferenced());
		return map;
	}
}
