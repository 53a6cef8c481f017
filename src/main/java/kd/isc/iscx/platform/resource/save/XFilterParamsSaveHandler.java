/*
 * Builds the details for a filter-parameter resource as a STRUCT field, with the bean's name as
 * its label and the bean's number as its field, then adds the bean's field-list details.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.IDService;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XFilterParamsBean;

public class XFilterParamsSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XFilterParamsBean params = (XFilterParamsBean) meBean;
        Map<String, Object> data = new HashMap<>();
        data.put("field", params.getNumber());
        data.put("data_type", "STRUCT");
        // A fresh id is generated on each call, so every save stores a different id.
        data.put("id", IDService.get().genLongId());
        data.put("label", params.getName());
        data.put("digest_format", ResManager.loadKDString("无", "XFilterParamsSaveHandler_0", "isc-iscx-platform-resource", new Object[0]));
        // These are added last, so any key here with the same name replaces the fixed values
        // above.
        data.putAll(params.getFieldListDetails());
        return data;
    }

}
