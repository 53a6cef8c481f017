/*
 * Saves a constant value rule with no checks and no references. Its details are the common rule
 * details plus the tlb and tlb_tag values.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XConstRuleBean;

public class XConstRuleSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        // The cast fails with ClassCastException for any other bean type.
        XConstRuleBean rule = (XConstRuleBean) xBean;
        Map<String, Object> details = Util.ruleDetails(rule, rule.getSrcField(), rule.getTarField(), rule.getDefaultValue());
        details.put("tlb", rule.getTlb());
        details.put("tlb_tag", rule.getTlbTag());
        return details;
    }
}
