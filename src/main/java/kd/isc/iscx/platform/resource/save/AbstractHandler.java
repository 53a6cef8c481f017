/*
 * Runs the shared save flow for one resource model, with subclasses supplying check,
 * saveReferences and findDetails. save validates first, returns the bean's result map at once when
 * the bean is marked referenced, and otherwise saves the referenced models before the main record.
 * saveMain looks up an existing iscx_resource row by number and catalog id, then either updates
 * that row under its id or gives the bean a fresh id and creates it. checkDevTenant is a helper a
 * subclass can call from its own check.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.IDService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscx.platform.core.res.meta.build.util.ResEditorUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;

public abstract class AbstractHandler implements SaveHandler {


    @Override
    public Map<String, Object> save(IscxBean iscxBean) {
        // Validation runs even for referenced beans, so a referenced bean that fails check still
        // throws.
        check(iscxBean);
        // A referenced bean writes nothing and is not given an id here; its result map reflects
        // the bean as given.
        if (iscxBean.isReferenced()) {
            return iscxBean.toResultMap();
        }
        // References go first because findDetails may read their ids, as XAutoResSaveHandler's
        // findDetails does.
        saveReferences(iscxBean);
        saveMain(iscxBean);
        return iscxBean.toResultMap();
    }

    /**
     * 检测传入的参数是否合法
     *
     * @param iscxBean IscxBean
     */
    abstract void check(IscxBean iscxBean);

    /**
     * 保存关联引用的模型
     *
     * @param iscxBean IscxBean
     */
    abstract void saveReferences(IscxBean iscxBean);

    /**
     * 生成模型的详细信息
     *
     * @param dynamicObject DynamicObject
     * @param iscxBean      IscxBean
     * @return Map
     */
    abstract Map<String, Object> findDetails(DynamicObject dynamicObject, IscxBean iscxBean);

    /**
     * 保存父节点信息
     *
     * @param iscxBean IscxBean
     */
    protected void saveMain(IscxBean iscxBean) {
        // The bean id must be set before update or create: create passes it on as customResId, and
        // findDetails may read it.
        DynamicObject dynamicObject = queryDbObj(iscxBean);
        if (dynamicObject != null) {
            iscxBean.setId(dynamicObject.getLong("id"));
            update(dynamicObject, iscxBean);
        } else {
            iscxBean.setId(IDService.get().genLongId());
            create(iscxBean);
        }
    }

    /**
     * 按编码和分类查询已存在的模型
     *
     * @param iscxBean IscxBean
     * @return DynamicObject
     */
    private DynamicObject queryDbObj(IscxBean iscxBean) {
        // Matches on number and catalog id together, so the same number under another catalog
        // counts as a different model; a null result means no such row exists.
        return BusinessDataServiceHelper.loadSingle("iscx_resource", new QFilter[]{
                new QFilter("number", "=", iscxBean.getNumber())
                        .and("catalog.id", "=", iscxBean.getCatalog())});
    }

    /**
     * 更新节点以及指定相关联的子节点
     *
     * @param dynamicObject DynamicObject
     * @param iscxBean      IscxBean
     */
    private void update(DynamicObject dynamicObject, IscxBean iscxBean) {
        // On update findDetails receives the loaded row; on create it receives null.
        Map<String, Object> details = findDetails(dynamicObject, iscxBean);
        ResEditorUtil.updateResource(dynamicObject, iscxBean.getNumber(), ResEditorUtil.toMap(iscxBean.getName()), iscxBean.getRemark(), queryCatalog(iscxBean.getCatalog()), details);
    }

    private DynamicObject queryCatalog(long catalog) {
        // Loads the catalog record by its primary key.
        return BusinessDataServiceHelper.loadSingle(catalog, "iscx_catalog");
    }

    private Map<String, Object> getCustomParams(IscxBean iscxBean) {
        Map<String, Object> customParams = new HashMap<>(2);
        customParams.put("customResId", iscxBean.getId());
        customParams.put("source_app", iscxBean.getSourceApp());
        return customParams;
    }

    /**
     * 创建节点以及指定相关联的子节点
     *
     * @param iscxBean IscxBean
     */
    private void create(IscxBean iscxBean) {
        Map<String, Object> customParams = getCustomParams(iscxBean);
        Map<String, Object> details = findDetails(null, iscxBean);
        ResEditorUtil.createResourceWithParam(iscxBean.getResType(), iscxBean.getNumber(),
                ResEditorUtil.toMap(iscxBean.getName()), iscxBean.getRemark(),
                queryCatalog(iscxBean.getCatalog()), details, customParams);
    }

    /**
     * 校验是否可以修改
     * 如果模型的开发租户不是当前租户，则不允许修改
     * 如果模型的类型不一致，则不允许修改
     * 否则可以修改
     *
     * @param iscxBean IscxBean
     */
    protected void checkDevTenant(IscxBean iscxBean) {
        // Reads only dev_tenant and type, using the same number-and-catalog filter as queryDbObj.
        DynamicObject obj = BusinessDataServiceHelper.loadSingle("iscx_resource", "dev_tenant,type", new QFilter[]{
                new QFilter("number", "=", iscxBean.getNumber())
                        .and("catalog.id", "=", iscxBean.getCatalog())});
        // With no stored model there is nothing to protect, so saving a new model passes this
        // check.
        if (obj != null) {
            RequestContext ctx = RequestContext.get();
            if (!ctx.getTenantId().equals(D.s(obj.get("dev_tenant")))) {
                throw new IscBizException(
                        String.format(ResManager.loadKDString("当前模型%s不是当前环境创建的,不允许修改。", "AbstractHandler_0", "isc-iscx-platform-resource"),
                                iscxBean.getNumber()));
            }
            // The stored type reference's id is compared with the bean's resource type, so an
            // existing model cannot be switched to another type.
            DynamicObject type = obj.getDynamicObject("type");
            String type_desc = type.getString("id");
            if (!type_desc.equals(iscxBean.getResType())) {
                throw new IscBizException(String.format(
                        ResManager.loadKDString("当前模型类型为%1$s,不允许修改为%2$s。", "AbstractHandler_1", "isc-iscx-platform-resource"), type_desc,
                        iscxBean.getResType()));
            }
        }
    }

}
