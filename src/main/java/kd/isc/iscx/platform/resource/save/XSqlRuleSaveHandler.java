/*
 * Builds the stored details of a SQL value-convert rule: Util.ruleDetails supplies the shared rule
 * entries from the source field, target field and default value, and the SQL title and statement
 * are added after.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XSqlRuleBean;

public class XSqlRuleSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XSqlRuleBean rule = (XSqlRuleBean) xBean;
        Map<String, Object> details = Util.ruleDetails(rule, rule.getSrcField(), rule.getTarField(), rule.getDefaultValue());
        // The keys mirror the script rule: the title goes under "sql" and the full statement under
        // "sql_tag".
        details.put("sql", rule.getSqlTitle());
        details.put("sql_tag", rule.getSql());
        return details;
    }
}
