package kd.isc.iscx.platform.core.res.meta.dw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.core.res.meta.AbstractResource;
import kd.isc.iscx.platform.core.res.meta.event.AbstractEventModel;

/** Stand-in for the host platform: a data flow resource. */
public class DataFlow extends AbstractResource {

    public DataFlow(DynamicObject record) {
        super(record);
    }

    @SuppressWarnings("unchecked")
    public List<ConnectorInfo> getConnectors() {
        List<ConnectorInfo> result = new ArrayList<ConnectorInfo>();
        List<Map<String, Object>> connectors = (List<Map<String, Object>>) getDetails().get("connectors");
        if (connectors != null) {
            for (Map<String, Object> c : connectors) {
                result.add(new ConnectorInfo(c));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public AbstractEventModel getEventModel() {
        Map<String, Object> define = (Map<String, Object>) getDetails().get("define");
        List<Map<String, Object>> nodes = define == null ? null : (List<Map<String, Object>>) define.get("nodes");
        if (nodes == null) {
            return null;
        }
        for (Map<String, Object> node : nodes) {
            if ("Starter".equals(node.get("type"))) {
                Map<String, Object> nodeDetails = (Map<String, Object>) node.get("details");
                Map<String, Object> resource = (Map<String, Object>) nodeDetails.get("resource");
                return ResourceUtil.getResource(D.l(resource.get("id")));
            }
        }
        return null;
    }
}
