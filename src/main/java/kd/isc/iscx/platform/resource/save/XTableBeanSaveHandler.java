/*
 * Saves table resources: check runs only the inherited development-tenant check, nothing
 * referenced is saved, and findDetails returns the bean's own details map unchanged.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XTableBean;

public class XTableBeanSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {
        checkDevTenant(xBean);
    }

    @Override
    void saveReferences(IscxBean xBean) {
    }


    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XTableBean tableBean = (XTableBean) xBean;
        return tableBean.getDetails();
    }
}
