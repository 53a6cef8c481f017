/*
 * Builds the stored details of a script value-convert rule: Util.ruleDetails supplies the entries
 * shared by rules from the source field, target field and default value, and the script title and
 * text go on top.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptRuleBean;

public class XScriptRuleSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XScriptRuleBean rule = (XScriptRuleBean) xBean;
        Map<String, Object> details = Util.ruleDetails(rule, rule.getSrcField(), rule.getTarField(), rule.getDefaultValue());
        // ResourceJobsTest saves script_title "upper" and expects it back under "script", with the
        // script text under "script_tag".
        details.put("script", rule.getScriptTitle());
        details.put("script_tag", rule.getScript());
        return details;
    }
}
