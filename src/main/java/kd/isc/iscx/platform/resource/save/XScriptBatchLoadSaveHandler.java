/*
 * Builds script batch-load details by taking the script-load details from XScriptLoadSaveHandler
 * and adding batch_size. check and saveReferences do nothing.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptBatchLoadBean;

public class XScriptBatchLoadSaveHandler extends XScriptLoadSaveHandler {

    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XScriptBatchLoadBean scriptBatchLoadBean = (XScriptBatchLoadBean) meBean;
        // The parent builds a new map holding input, output, depends and the script entries, and
        // batch_size is added on top of it.
        Map<String, Object> data = super.findDetails(me, meBean);
        data.put("batch_size", scriptBatchLoadBean.getBatchSize());
        return data;
    }
}
