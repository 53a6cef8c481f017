/*
 * Data flow bean built from a nested map. Connectors are copied into fresh three-key maps,
 * connector settings are kept as given, and each node entry becomes its own bean through a lookup
 * on its resource type. toResultMap reverses this by nesting each node's own result map under the
 * same key, so a flow and all its nodes come back in one structure.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 数据加工-数据流：节点按流程顺序（启动节点在前）以资源类型为键
 *
 */
public class XDataFlowBean extends IscxBean {
	private String remark;
	private long catalog;
	/**
	 * 数据流的连接器：number、name、type
	 */
	private List<Map<String, Object>> connectors = new ArrayList<>();
	/**
	 * 节点资源类型 -> {"$src": 连接器编码, "$tar": 连接器编码}
	 */
	private Map<String, Object> connector_setting;
	private Map<String, IscxBean> nodes = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public XDataFlowBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		List<Map<String, Object>> connectorList = (List<Map<String, Object>>) map.get("connectors");
		if (connectorList != null) {
			// Only number, name and type are kept for each connector; any other key in the
			// caller's entry is dropped.
			for (Map<String, Object> connector : connectorList) {
				Map<String, Object> item = new LinkedHashMap<>(3);
				item.put("number", D.s(connector.get("number")));
				item.put("name", D.s(connector.get("name")));
				item.put("type", D.s(connector.get("type")));
				this.connectors.add(item);
			}
		}
		// The caller's map is stored as is, not copied. When it is absent an empty map stands in,
		// so getConnectorSetting never returns null.
		this.connector_setting = (Map<String, Object>) map.get("connector_setting");
		if (this.connector_setting == null) {
			this.connector_setting = new LinkedHashMap<>();
		}
		Map<String, Object> nodeMaps = (Map<String, Object>) map.get("nodes");
		if (nodeMaps != null) {
			for (Map.Entry<String, Object> node : nodeMaps.entrySet()) {
				// Node keys are resource types with dots, and the dots become underscores to name
				// the ResTypeEnum constant, so DataLoad.NoticeSend gives DataLoad_NoticeSend. A
				// key with no matching constant makes valueOf throw IllegalArgumentException. The
				// original dotted key is the one kept in nodes.
				ResTypeEnum type = ResTypeEnum.valueOf(node.getKey().replace('.', '_'));
				this.nodes.put(node.getKey(), type.toBean((Map<String, Object>) node.getValue()));
			}
		}
	}

	public static String getResourceType() {
		return ResTypeEnum.DataWeaver_DataFlow.getType();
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

	public List<Map<String, Object>> getConnectorItemsList() {
		return this.connectors;
	}

	public Map<String, Object> getConnectorSetting() {
		return this.connector_setting;
	}

	public Map<String, IscxBean> getNodes() {
		return this.nodes;
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(10);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("connectors", this.connectors);
		map.put("connector_setting", this.connector_setting);
		Map<String, Object> nodeMaps = new LinkedHashMap<>(this.nodes.size());
		for (Map.Entry<String, IscxBean> node : this.nodes.entrySet()) {
			nodeMaps.put(node.getKey(), node.getValue().toResultMap());
		}
		map.put("nodes", nodeMaps);
		map.put("is_referenced", isReferenced());
		return map;
	}
}
