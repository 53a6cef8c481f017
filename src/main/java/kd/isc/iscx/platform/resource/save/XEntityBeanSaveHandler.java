/*
 * Handles entity resources: check only runs checkDevTenant, no references are saved, and the
 * stored details are the map the bean already holds.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XEntityBean;

public class XEntityBeanSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean me) {
        checkDevTenant(me);
    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XEntityBean bean = (XEntityBean) meBean;
        return bean.getDetails();
    }

}
