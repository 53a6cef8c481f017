/*
 * Saves a timer event model whose data comes from exactly one data query or script query. check
 * enforces that exactly one is present, and saveReferences saves it through its ResourceTypeEnum
 * constant. findDetails, which AbstractHandler calls afterwards, builds the details from that
 * query and the schedule.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.isc.iscx.platform.core.res.meta.build.util.ResEditorUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XAutoResBean;
import kd.isc.iscx.platform.resource.bean.XDataQueryBean;
import kd.isc.iscx.platform.resource.bean.XScriptQueryBean;

public class XAutoResSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean iscxBean) {
        XAutoResBean xAutoResBean = (XAutoResBean) iscxBean;
        // Both set and neither set are rejected, so the later steps can assume exactly one
        // provider.
        if (xAutoResBean.getDataQueryBean() != null && xAutoResBean.getScriptQueryBean() != null) {
            throw new KDBizException(ResManager.loadKDString("脚本查询和数据查询不能同时存在", "XManualResSaveHandler_0", "isc-iscx-platform-resource"));
        }
        if (xAutoResBean.getDataQueryBean() == null && xAutoResBean.getScriptQueryBean() == null) {
            throw new KDBizException(ResManager.loadKDString("脚本查询和数据查询至少提供一个", "XManualResSaveHandler_1", "isc-iscx-platform-resource"));
        }
    }

    @Override
    void saveReferences(IscxBean iscxBean) {
        XAutoResBean xAutoResBean = (XAutoResBean) iscxBean;
        if (xAutoResBean.getDataQueryBean() != null) {
            // The query is saved before the model itself, since findDetails reads the query's id.
            ResourceTypeEnum.DataExtract_DataQuery.save(xAutoResBean.getDataQueryBean());
        }
        if (xAutoResBean.getScriptQueryBean() != null) {
            ResourceTypeEnum.DataExtract_ScriptQuery.save(xAutoResBean.getScriptQueryBean());
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject dynamicObject, IscxBean iscxBean) {
        XAutoResBean xAutoResBean = (XAutoResBean) iscxBean;
        Map<String, Object> details = new HashMap<>();
        XDataQueryBean dataQueryBean = xAutoResBean.getDataQueryBean();
        XScriptQueryBean scriptQueryBean = xAutoResBean.getScriptQueryBean();
        if (dataQueryBean != null) {
            // Inputs and outputs are taken from the provider by its id, and the provider's own map
            // is stored under data_provider; check ensures only one of the two branches runs.
            ResEditorUtil.setInputAndOutputFromDataProvider(details, dataQueryBean.getId());
            details.put("data_provider", dataQueryBean.toMap());
        }
        if (scriptQueryBean != null) {
            ResEditorUtil.setInputAndOutputFromDataProvider(details, scriptQueryBean.getId());
            details.put("data_provider", scriptQueryBean.toMap());
        }
        // The schedule is stored even when it is null.
        details.put("schedule", xAutoResBean.getSchedule());
        return details;
    }
}
