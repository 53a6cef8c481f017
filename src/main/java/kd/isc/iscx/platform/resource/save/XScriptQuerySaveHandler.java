/*
 * Saves a script-query resource. saveReferences first saves any inline input and output structure
 * parameters through DataModel_StructParams and writes their ids back onto the bean. findDetails
 * reads those ids, the script fields, the timestamp field and the web API dependencies into the
 * details map. check does nothing, so no validation runs for this type.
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
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptQueryBean;

public class XScriptQuerySaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {
        XScriptQueryBean scriptQueryBean = (XScriptQueryBean) xBean;
        // Only inline parameter objects are saved. When one is null, the input or output id
        // already on the bean is left as it is.
        if (scriptQueryBean.getInputParam() != null) {
            ResourceTypeEnum.DataModel_StructParams.save(scriptQueryBean.getInputParam());
            // The reference is kept on the bean as an id, which findDetails later turns into a map
            // through Util.toMap.
            scriptQueryBean.setInput(scriptQueryBean.getInputParam().getId());
        }
        if (scriptQueryBean.getOutputResult() != null) {
            ResourceTypeEnum.DataModel_StructParams.save(scriptQueryBean.getOutputResult());
            scriptQueryBean.setOutput(scriptQueryBean.getOutputResult().getId());
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XScriptQueryBean scriptQueryBean = (XScriptQueryBean) xBean;
        Map<String, Object> details = new HashMap<String, Object>(6);
        details.put("input", Util.toMap(scriptQueryBean.getInput()));
        details.put("output", Util.toMap(scriptQueryBean.getOutput()));
        // The key script_tag takes the value of getScript, while script takes getScriptTitle.
        details.put("script_tag", scriptQueryBean.getScript());
        details.put("script", scriptQueryBean.getScriptTitle());
        // depends is never computed here. For an existing record it is carried over from the
        // stored details_tag JSON, which is cast to a map. For a new record, where dy is null, it
        // starts as an empty list.
        if (dy != null) {
            Map<String, Object> dbDetail = (Map<String, Object>) Json.toObject(D.s(dy.get("details_tag")));
            if (dbDetail.get("depends") == null) {
                details.put("depends", new ArrayList<Object>());
            } else {
                details.put("depends", dbDetail.get("depends"));
            }
        } else {
            details.put("depends", new ArrayList<Object>());
        }
        details.put("ts_field", scriptQueryBean.getTsField());
        // Every dependency gets a freshly generated id, so saving the same entries again gives
        // them new ids.
        List<Map<String, Object>> list = scriptQueryBean.getWebApiDepends();
        List<Map<String, Object>> web_api_depends = new ArrayList<Map<String, Object>>(list.size());
        for (Map<String, Object> webApiDepend : list) {
            Map<String, Object> depend = new HashMap<String, Object>(4);
            depend.put("id", IDService.get().genLongId());//因为没有ID，需要生成一个
            depend.put("api_alias", webApiDepend.get("api_alias"));
            depend.put("api_connector", webApiDepend.get("api_connector"));
            Map<String, Object> webApiMap = new HashMap<String, Object>(4);
            long id = D.l(webApiDepend.get("web_api_id"));
            // number and name come from the live WebApi configuration, not from the input, while
            // type comes from web_api_type in the input. An id with no WebApi aborts the whole
            // save with a business exception that names the id.
            WebApi webApi = WebApi.get(id);
            if (webApi == null) {
                throw new KDBizException(String.format(ResManager.loadKDString("id为%s的webAPI在当前系统不存在", "XScriptQuerySaveHandler_0", "isc-iscx-platform-resource", new Object[0]), id));
            }
            webApiMap.put("id", webApi.getId());
            webApiMap.put("number", webApi.getCfg().getString("number"));
            webApiMap.put("name", webApi.getCfg().getString("name"));
            webApiMap.put("type", webApiDepend.get("web_api_type"));
            depend.put("web_api", webApiMap);
            web_api_depends.add(depend);
        }
        details.put("web_api_depends", web_api_depends);

        return details;
    }
}
