/*
 * Catalogs need no checks and reference no other resources, so both of those steps are empty and
 * saveMain does all the work. It reuses a matching row's id or generates a new one, then writes
 * number, name, remark and parent and saves.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.id.IDService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.isc.iscx.platform.resource.bean.IscxBean;

/**
 * Saves a catalog directly into iscx_catalog instead of an iscx_resource with details. A catalog
 * is found by number plus parent catalog.
 */
public class XCatalogSaveHandler extends AbstractHandler {

    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    protected void saveMain(IscxBean xBean) {
        DynamicObject dy = BusinessDataServiceHelper.loadSingle("iscx_catalog", new QFilter[]{
                new QFilter("number", "=", xBean.getNumber())
                        .and("parent.id", "=", xBean.getCatalog())});
        // A match updates that row. Saving number crm under parent 0 twice keeps one catalog,
        // while the same number under another parent makes a new one.
        if (dy != null) {
            // The id goes back onto the bean so later steps and the caller see the stored id.
            xBean.setId(dy.getLong("id"));
        } else {
            xBean.setId(IDService.get().genLongId());
            dy = BusinessDataServiceHelper.newDynamicObject("iscx_catalog");
            dy.set("id", xBean.getId());
        }
        dy.set("number", xBean.getNumber());
        dy.set("name", xBean.getName());
        dy.set("remark", xBean.getRemark());
        dy.set("parent", BusinessDataServiceHelper.loadSingle(xBean.getCatalog(), "iscx_catalog"));
        SaveServiceHelper.save(new DynamicObject[]{dy});
    }

    /**
     * saveMain is overridden here and never calls this.
     */
    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        throw new UnsupportedOperationException();
    }
}
