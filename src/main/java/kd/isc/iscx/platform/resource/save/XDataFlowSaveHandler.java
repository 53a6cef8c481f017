/*
 * Saves a data-flow resource and builds its stored details. saveReferences first runs
 * saveScriptQuery, which saves the start node's script-query output and writes that id as input
 * into the mapping, batch-mapping, transfer-group and rule beans. Only then does it save each node
 * through ResourceTypeEnum, so those nodes are saved with their input already set. findDetails
 * turns the nodes into one XFlowNodeParam list in map iteration order, appends an End entry, and
 * derives both the nodes and the edges of the define block from that list. Edges join each entry
 * to the next, so the flow is stored as a single chain that finishes at End.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.core.res.meta.build.XFlowNodeParam;
import kd.isc.iscx.platform.core.res.meta.build.util.DataFlowUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.IscxRuleBean;
import kd.isc.iscx.platform.resource.bean.XAutoResBean;
import kd.isc.iscx.platform.resource.bean.XDataFlowBean;
import kd.isc.iscx.platform.resource.bean.XFieldMappingBean;
import kd.isc.iscx.platform.resource.bean.XManualResBean;
import kd.isc.iscx.platform.resource.bean.XScriptBatchMappingBean;
import kd.isc.iscx.platform.resource.bean.XScriptMappingBean;
import kd.isc.iscx.platform.resource.bean.XScriptQueryBean;
import kd.isc.iscx.platform.resource.bean.XTransferGroupBean;
import kd.isc.iscx.platform.resource.bean.item.MappingFieldItem;

public class XDataFlowSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {
        // 数据流这里的引用只包含节点
        XDataFlowBean meBean = (XDataFlowBean) me;
        // Must run before the loop below, because it sets input ids on mapping nodes that the loop
        // then saves.
        this.saveScriptQuery(meBean);
        for (Map.Entry<String, IscxBean> node : meBean.getNodes().entrySet()) {
            String resourceType = node.getKey();
            // Node keys use dots where the enum constant names use underscores, so a key X.Y
            // selects the constant X_Y; a key with no matching constant makes valueOf throw
            // IllegalArgumentException.
            ResourceTypeEnum resType = ResourceTypeEnum.valueOf(resourceType.replace('.', '_'));
            // 依次保存各节点
            resType.save(node.getValue());
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XDataFlowBean xDataFlow = (XDataFlowBean) meBean;
        Map<String, Object> details = new LinkedHashMap<>(3);//该方法构建detail_tag内容
        details.put("connectors", xDataFlow.getConnectorItemsList());
        details.put("input", Util.toMap(ResourceUtil.getResource("EMPTY_QUERY_PARAMS").getId()));//数据流输入为空数据模型数据
        // 获取配置参数
        Map<String, Object> define = new LinkedHashMap<>(3);
        // Example: with an auto start node and one mapping node, the list holds start, mapping and
        // End, so its size is 3. getEdges then yields two edges with ids 4 and 5, and count below
        // is 3 + 2 + 10 = 15.
        List<XFlowNodeParam> nodeParamList = this.getFlowNodeParams(xDataFlow);
        // 获取node，包括起始和结束节点
        List<Map<String, Object>> nodes = getNodes(xDataFlow, nodeParamList);
        define.put("nodes", nodes);
        // 获取edge
        List<Map<String, Object>> edges = getEdges(nodeParamList);
        define.put("edges", edges);


        // 节点数加连线数，再留出余量
        define.put("count", nodes.size() + edges.size() + 10);

        details.put("define", define);
        return details;
    }

    /**
     * Builds size − 1 edges, one for each adjacent pair in list order; the list always holds at
     * least the End entry, so the capacity is never negative.
     */
    private List<Map<String, Object>> getEdges(List<XFlowNodeParam> nodeList) {
        List<Map<String, Object>> edges = new ArrayList<>(nodeList.size() - 1);
        int edgeID = nodeList.size() + 1;//edgeID从size()+1开始编号即可防止和其他id重复
        for (int i = 0; i < nodeList.size() - 1; i++) {
            edges.add(this.getEdge(edgeID, nodeList.get(i), nodeList.get(i + 1)));
            edgeID++;
        }
        return edges;
    }

    /**
     * The edge endpoints are the node ids of the two entries; from is taken from the source
     * entry's getForm and to from the target entry's getTo.
     */
    private Map<String, Object> getEdge(int id, XFlowNodeParam srcNode, XFlowNodeParam dstNode) {
        Map<String, Object> edgesMap = new LinkedHashMap<>();
        edgesMap.put("type", "Normal");
        edgesMap.put("id", id);
        edgesMap.put("src_node_id", srcNode.getNodeId());
        edgesMap.put("dst_node_id", dstNode.getNodeId());
        edgesMap.put("from", srcNode.getForm());
        edgesMap.put("to", dstNode.getTo());
        return edgesMap;
    }

    /**
     * Produces one map per param in the same order. The End entry, like any other entry with a
     * null resource type, gets only id, position, name and type.
     */
    private List<Map<String, Object>> getNodes(XDataFlowBean xDataFlow, List<XFlowNodeParam> nodeParamList) {
        List<Map<String, Object>> nodes = new ArrayList<>(nodeParamList.size());
        for (XFlowNodeParam params : nodeParamList) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", params.getNodeId());
            node.put("pos_x", params.getPos_X());
            node.put("pos_y", params.getPos_Y());
            // The name is read from the data model map, which for End is the localized end label
            // set in getFlowNodeParams.
            node.put("name", params.getDataModel().get("name"));
            node.put("type", params.getNodeType());
            // 有资源类型的节点才写入详细信息
            if (params.getResType() != null) {
                node.put("resourceType", params.getResType());
                Map<String, Object> details = new LinkedHashMap<>();
                details.put("resource", params.getDataModel());
                details.put("name", params.getDataModel().get("name"));
                details.put("remark", null);
                details.put("connctor_binding", this.getConnectorBinding(params, xDataFlow));
                node.put("details", details);
            }
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * The fourth constructor argument is 1 for manual or auto start nodes, 3, 4 and so on for the
     * other nodes in iteration order, and 2 for End. The fifth counts 1, 2 and so on, and End
     * takes the next value, so n nodes give values 1 to n + 1 and the result is never empty.
     */
    private List<XFlowNodeParam> getFlowNodeParams(XDataFlowBean xDataFlow) {
        List<XFlowNodeParam> list = new ArrayList<>(xDataFlow.getNodes().size());
        int i = 3;
        int nodeIndex = 1;
        for (Map.Entry<String, IscxBean> entry : xDataFlow.getNodes().entrySet()) {
            IscxBean iscxBean = entry.getValue();
            if (XManualResBean.getResourceType().equals(entry.getKey()) || XAutoResBean.getResourceType().equals(entry.getKey())) {
                list.add(new XFlowNodeParam(iscxBean.toMap(), iscxBean.getResType(), iscxBean.getNodeType(), 1, nodeIndex++));
            } else {
                list.add(new XFlowNodeParam(iscxBean.toMap(), iscxBean.getResType(), iscxBean.getNodeType(), i++, nodeIndex++));
            }
        }
        Map<String, Object> endMap = new LinkedHashMap<>();
        endMap.put("name", ResManager.loadKDString("结束", "XDataFlowSaveHandler_0", "isc-iscx-platform-resource", new Object[0]));
        list.add(new XFlowNodeParam(endMap, null, "End", 2, nodeIndex));
        return list;
    }

    private String getNumberFromConnectorItems(XFlowNodeParam params, XDataFlowBean xDataFlow, String key) {
        // Looks up the connector setting map for this node's resource type and returns the value
        // stored under key, which the caller passes as $src or $tar.
        return (String) ((Map) xDataFlow.getConnectorSetting().get(params.getResType())).get(key);
    }

    private List<Map<String, Object>> getConnectorBinding(XFlowNodeParam params, XDataFlowBean xDataFlow) {
        // Starts from the systems referenced by the node's data model, found by its id. Entries
        // whose system_number is $src or $tar get system_connector filled from the flow's
        // connector setting; the others are returned unchanged.
        List<Map<String, Object>> list = DataFlowUtil.getResourceSystems(D.l(params.getDataModel().get("id")));
        for (Map<String, Object> map : list) {
            if ("$src".equals(map.get("system_number"))) {
                map.put("system_connector", this.getNumberFromConnectorItems(params, xDataFlow, "$src"));
            } else if ("$tar".equals(map.get("system_number"))) {
                map.put("system_connector", this.getNumberFromConnectorItems(params, xDataFlow, "$tar"));
            }
        }
        return list;
    }

    // 保存起始节点中脚本查询的输出，并把它设为后续映射节点的输入
    private void saveScriptQuery(XDataFlowBean xDataFlow) {
        Map<String, IscxBean> nodes = xDataFlow.getNodes();
        XAutoResBean autoResBean = (XAutoResBean) nodes.get(XAutoResBean.getResourceType());
        XManualResBean manualResBean = (XManualResBean) nodes.get(XManualResBean.getResourceType());
        XScriptQueryBean scriptQueryBean = null;
        //脚本查询和数据查询暂时只会有一个存在
        if (autoResBean != null) {
            scriptQueryBean = autoResBean.getScriptQueryBean();
        } else if (manualResBean != null) {
            scriptQueryBean = manualResBean.getScriptQueryBean();
        }

        // Returns without saving when there is no start node, when the start node uses a data
        // query, or when the script query has no output result.
        if (null == scriptQueryBean || scriptQueryBean.getOutputResult() == null) {//数据查询或无引用不作保存返回
            return;
        }

        // The output result is saved first so that it has an id. That id becomes the script
        // query's output and the input of each downstream node found below.
        ResourceTypeEnum.DataModel_StructParams.save(scriptQueryBean.getOutputResult());
        scriptQueryBean.setOutput(scriptQueryBean.getOutputResult().getId());
        // 取出数据映射节点, 把上一节点的 output 设置到 自己的input中，后面字段的输入也一起设置了
        // 回写自己的input
        long id = scriptQueryBean.getOutput();
        // A flow may map with a script or batch mapping node alone, without a field mapping node.
        XFieldMappingBean fieldMappingBean = (XFieldMappingBean) nodes.get(XFieldMappingBean.getResourceType());
        if (fieldMappingBean != null) {
            fieldMappingBean.setInput(id);
        }
        // 获取脚本映射节点,把output写进去
        XScriptMappingBean scriptMappingBean = (XScriptMappingBean) nodes.get(XScriptMappingBean.getResourceType());
        if (scriptMappingBean != null) {
            scriptMappingBean.setInput(id);
        }


        XScriptBatchMappingBean scriptBatchMappingBean = (XScriptBatchMappingBean) nodes.get(XScriptBatchMappingBean.getResourceType());
        if (scriptBatchMappingBean != null) {
            scriptBatchMappingBean.setInput(id);
        }

        XTransferGroupBean xTransferGroupBean = (XTransferGroupBean) nodes.get(XTransferGroupBean.getResourceType());

        if (xTransferGroupBean != null) {
            xTransferGroupBean.setInput(id);
        }
        // 字段映射中的规则也设置输入
        if (fieldMappingBean == null) {
            return;
        }
        // Only entries that carry a rule are updated, and each of them gets the same script-query
        // output id.
        for (MappingFieldItem mappingEntry : fieldMappingBean.getMapping_entries()) {
            IscxRuleBean ruleBean = mappingEntry.getVcRule();
            if (ruleBean == null) {
                continue;
            }
            ruleBean.setInput(id);
        }
    }
}
