/*
 * Builds script batch-mapping details from the details produced by XScriptMappingSaveHandler, with
 * batch_size added; check and saveReferences are overridden to do nothing.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptBatchMappingBean;

public class XScriptBatchMappingSaveHandler extends XScriptMappingSaveHandler {
    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XScriptBatchMappingBean scriptBatchMappingBean = (XScriptBatchMappingBean) meBean;
        // The parent's map is extended in place and then returned.
        Map<String, Object> details = super.findDetails(me, meBean);
        details.put("batch_size", scriptBatchMappingBean.getBatchSize());
        return details;
    }

}
