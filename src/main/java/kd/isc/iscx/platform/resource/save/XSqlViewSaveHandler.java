/*
 * Saves SQL view resources: check runs only the inherited development-tenant check, no referenced
 * resources are saved, and the details map is returned from the bean as it is.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XSqlViewBean;

/**
 * 视图表 detail字段处理
 */
public class XSqlViewSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean xBean) {
        checkDevTenant(xBean);
    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XSqlViewBean sqlViewBean = (XSqlViewBean) xBean;
        return sqlViewBean.getDetails();
    }
}
