/*
 * Builds the stored details of a notice-send resource: findDetails returns a map whose only entry,
 * "input", is the bean's data model converted by Util.toMap; check and saveReferences add nothing
 * for this type.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XNoticeSendBean;

public class XNoticeSendSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    /**
     * 通知的输入为其所报告数据的数据模型
     */
    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        // The cast assumes only an XNoticeSendBean reaches this handler; any other bean type
        // throws ClassCastException here.
        XNoticeSendBean noticeBean = (XNoticeSendBean) xBean;
        Map<String, Object> details = new HashMap<>(2);
        details.put("input", Util.toMap(noticeBean.getDataModel()));
        return details;
    }
}
