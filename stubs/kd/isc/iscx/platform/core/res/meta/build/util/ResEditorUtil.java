package kd.isc.iscx.platform.core.res.meta.build.util;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscb.util.misc.Json;

/** Stand-in for the host platform: creates and updates "iscx_resource" records. */
public class ResEditorUtil {

    public static Map<String, Object> toMap(String name) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("zh_CN", name);
        return map;
    }

    public static void createResourceWithParam(String type, String number, Map<String, Object> name, String remark,
            DynamicObject catalog, Map<String, Object> details, Map<String, Object> customParams) {
        DynamicObject dy = BusinessDataServiceHelper.newDynamicObject("iscx_resource");
        dy.set("id", D.l(customParams.get("customResId")));
        DynamicObject resType = BusinessDataServiceHelper.newDynamicObject("iscx_resource_type");
        resType.set("id", type);
        dy.set("type", resType);
        dy.set("dev_tenant", RequestContext.get().getTenantId());
        dy.set("source_app", customParams.get("source_app"));
        updateResource(dy, number, name, remark, catalog, details);
    }

    public static void updateResource(DynamicObject dy, String number, Map<String, Object> name, String remark,
            DynamicObject catalog, Map<String, Object> details) {
        dy.set("number", number);
        dy.set("name", D.s(name.get("zh_CN")));
        dy.set("remark", remark);
        dy.set("catalog", catalog);
        dy.set("details_tag", Json.toJson(details));
        SaveServiceHelper.save(new DynamicObject[] {dy});
    }

    @SuppressWarnings("unchecked")
    public static void setInputAndOutputFromDataProvider(Map<String, Object> details, long providerId) {
        DynamicObject provider = BusinessDataServiceHelper.loadSingle(providerId, "iscx_resource");
        if (provider == null) {
            throw new IscBizException("Resource not found: " + providerId);
        }
        Map<String, Object> providerDetails = (Map<String, Object>) Json.toObject(provider.getString("details_tag"));
        details.put("input", providerDetails.get("input"));
        details.put("output", providerDetails.get("output"));
    }
}
