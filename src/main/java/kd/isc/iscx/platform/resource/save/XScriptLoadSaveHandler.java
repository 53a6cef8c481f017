/*
 * Builds the details for a script-load resource: the input and output models with their systems, a
 * timeout, the dependencies, the web API dependencies and the script. The output falls back to the
 * RESPONSE_OF_DATA_LOAD resource. The depends are carried over from the record's stored
 * details_tag rather than taken from the bean. Each web API dependency is looked up through
 * WebApi, and the save fails when one is missing.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.id.IDService;
import kd.isc.iscb.platform.core.api.webapi.WebApi;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.misc.Json;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptLoadBean;

public class XScriptLoadSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XScriptLoadBean scriptLoadBean = (XScriptLoadBean) meBean;
        Map<String, Object> data = new HashMap<>();
        data.put("input", Util.toMap(scriptLoadBean.getInput()));
        // src_system is the scope name of the input model resource.
        data.put("src_system", ResourceUtil.getResource(scriptLoadBean.getInput()).getScopeName());
        Map<String, Object> outputMap = Util.toMap(scriptLoadBean.getOutput());
        // When no output is set, the RESPONSE_OF_DATA_LOAD model is used instead, and tar_system
        // below then becomes that model's scope name.
        if (outputMap == null) {
            outputMap = Util.toMap(ResourceUtil.getResource("RESPONSE_OF_DATA_LOAD").getId());
        }
        data.put("output", outputMap);
        data.put("tar_system", ResourceUtil.getResource(D.l(outputMap.get("id"))).getScopeName());
        // A timeout of 0 is treated as unset and stored as 30.
        data.put("timeout", scriptLoadBean.getTimeout() == 0 ? 30 : scriptLoadBean.getTimeout());
        // With no stored record there is nothing to carry over, so depends starts empty. Otherwise
        // the depends list parsed from the record's details_tag JSON is kept, or an empty list is
        // used when that key is absent.
        if (me != null) {
            Map<String, Object> map = (Map<String, Object>) Json.toObject(D.s(me.get("details_tag")));
            if (map.get("depends") == null) {
                data.put("depends", new ArrayList<>());
            } else {
                data.put("depends", map.get("depends"));
            }
        } else {
            data.put("depends", new ArrayList<>());
        }

        List<Map<String, Object>> webApiDepends = scriptLoadBean.getWebApiDepends();
        List<Map<String, Object>> web_api_depends = new ArrayList<>(webApiDepends.size());
        for (Map<String, Object> depend : webApiDepends) {
            Map<String, Object> map = new HashMap<>(4);
            // A new id is generated for every entry on every call.
            map.put("id", IDService.get().genLongId());
            map.put("api_alias", depend.get("api_alias"));
            map.put("api_connector", depend.get("api_connector"));
            Map<String, Object> webApiMap = new HashMap<>(4);
            long webApiId = D.l(depend.get("web_api_id"));
            // The number and name are read from the registered web API's configuration, while the
            // type still comes from the bean entry.
            WebApi webApi = WebApi.get(webApiId);
            if (webApi == null) {
                throw new KDBizException(String.format(ResManager.loadKDString("id为%s的webAPI在当前系统不存在", "XScriptLoadSaveHandler_0", "isc-iscx-platform-resource", new Object[0]), webApiId));
            }
            webApiMap.put("id", webApi.getId());
            webApiMap.put("number", webApi.getCfg().getString("number"));
            webApiMap.put("name", webApi.getCfg().getString("name"));
            webApiMap.put("type", depend.get("web_api_type"));
            map.put("web_api", webApiMap);
            web_api_depends.add(map);
        }
        data.put("web_api_depends", web_api_depends);
        // script holds the bean's script title, and script_tag holds its script.
        data.put("script", scriptLoadBean.getScriptTitle());
        data.put("script_tag", scriptLoadBean.getScript());

        return data;
    }
}
