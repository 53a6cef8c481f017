/*
 * Reuses the table action save steps and only adds the bean's operation code to the details built
 * by the parent handler.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XEntityActionBean;

public class XEntityActionSaveHandler extends XTableActionSaveHandler {

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        Map<String, Object> details = super.findDetails(dy, xBean);
        details.put("operation", ((XEntityActionBean) xBean).getOperation());
        return details;
    }
}
