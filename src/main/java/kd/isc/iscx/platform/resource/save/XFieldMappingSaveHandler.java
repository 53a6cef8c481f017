/*
 * Saves a field mapping with no checks. Each row's value conversion rule is first saved as a
 * resource of its own, and the details then hold input/output references plus the numbered rows.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.IscxRuleBean;
import kd.isc.iscx.platform.resource.bean.XFieldMappingBean;
import kd.isc.iscx.platform.resource.bean.item.MappingFieldItem;

public class XFieldMappingSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    /**
     * 先保存各行的值转换规则，行的引用才有规则的id
     */
    @Override
    void saveReferences(IscxBean xBean) {
        XFieldMappingBean mappingBean = (XFieldMappingBean) xBean;
        for (MappingFieldItem entry : mappingBean.getMapping_entries()) {
            IscxRuleBean rule = entry.getVcRule();
            if (rule != null) {
                // The rule's dotted type becomes the ResourceTypeEnum constant name by swapping
                // dots for underscores. The bean itself is passed to that constant's save.
                ResourceTypeEnum.valueOf(rule.getResType().replace('.', '_')).save(rule);
            }
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XFieldMappingBean mappingBean = (XFieldMappingBean) xBean;
        Map<String, Object> details = Util.inputAndOutput(mappingBean.getInput(), mappingBean.getOutput());
        details.put("mapping_entries", Util.setSeqAndID(mappingBean.getMappingEntriesList()));
        return details;
    }
}
