package kd.isc.iscx.platform.core.res.meta.build.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscb.util.misc.Json;

/** Stand-in for the host platform: data flow helpers. */
public class DataFlowUtil {

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> getResourceSystems(long resourceId) {
        DynamicObject dy = BusinessDataServiceHelper.loadSingle(resourceId, "iscx_resource");
        if (dy == null) {
            throw new IscBizException("Resource not found: " + resourceId);
        }
        Map<String, Object> details = (Map<String, Object>) Json.toObject(dy.getString("details_tag"));
        List<Map<String, Object>> systems = new ArrayList<Map<String, Object>>();
        addSystem(systems, "$src", details.get("src_system"));
        addSystem(systems, "$tar", details.get("tar_system"));
        return systems;
    }

    private static void addSystem(List<Map<String, Object>> systems, String number, Object name) {
        if (name != null) {
            Map<String, Object> system = new LinkedHashMap<String, Object>();
            system.put("system_number", number);
            system.put("system_name", name);
            systems.add(system);
        }
    }
}
