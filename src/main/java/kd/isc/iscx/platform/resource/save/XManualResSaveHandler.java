/*
 * Handles a manual-start resource that wraps either a data query or a script query. check rejects
 * a bean that has both or neither. saveReferences saves whichever query is present through its
 * resource type. findDetails copies that query's input and output into the details and stores the
 * query's own map as data_provider.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.isc.iscx.platform.core.res.meta.build.util.ResEditorUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XDataQueryBean;
import kd.isc.iscx.platform.resource.bean.XManualResBean;
import kd.isc.iscx.platform.resource.bean.XScriptQueryBean;

public class XManualResSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean me) {
        XManualResBean manualResBean = (XManualResBean) me;
        // Exactly one query must be set; each of the two checks throws a KDBizException with its
        // own localized message.
        if (manualResBean.getDataQueryBean() != null && manualResBean.getScriptQueryBean() != null) {
            throw new KDBizException(ResManager.loadKDString("脚本查询和数据查询不能同时存在", "XManualResSaveHandler_0", "isc-iscx-platform-resource", new Object[0]));
        }
        if (manualResBean.getDataQueryBean() == null && manualResBean.getScriptQueryBean() == null) {
            throw new KDBizException(ResManager.loadKDString("脚本查询和数据查询至少提供一个", "XManualResSaveHandler_1", "isc-iscx-platform-resource", new Object[0]));
        }
    }

    @Override
    void saveReferences(IscxBean me) {
        XManualResBean manualResBean = (XManualResBean) me;
        if (manualResBean.getDataQueryBean() != null) {
            ResourceTypeEnum.DataExtract_DataQuery.save(manualResBean.getDataQueryBean());
        }
        if (manualResBean.getScriptQueryBean() != null) {
            ResourceTypeEnum.DataExtract_ScriptQuery.save(manualResBean.getScriptQueryBean());
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XManualResBean manualResBean = (XManualResBean) meBean;
        Map<String, Object> data = new HashMap<>();
        XDataQueryBean dataQueryBean = manualResBean.getDataQueryBean();
        XScriptQueryBean scriptQueryBean = manualResBean.getScriptQueryBean();
        // Once check has passed, only one of these blocks runs. If both queries were set, the
        // script query's data_provider would be written second and would replace the data query's.
        if (dataQueryBean != null) {
            ResEditorUtil.setInputAndOutputFromDataProvider(data, dataQueryBean.getId());
            data.put("data_provider", dataQueryBean.toMap());
        }
        if (scriptQueryBean != null) {
            ResEditorUtil.setInputAndOutputFromDataProvider(data, scriptQueryBean.getId());
            data.put("data_provider", scriptQueryBean.toMap());
        }
        return data;
    }
}
