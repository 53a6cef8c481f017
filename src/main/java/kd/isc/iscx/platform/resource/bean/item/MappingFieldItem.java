/*
 * One field mapping row: target and source field names plus an optional value conversion rule. The
 * rule is found by looking for a sub-map under each rule type's key. toMap returns the row with
 * the rule reduced to its id, number and name.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.resource.bean.IscxRuleBean;
import kd.isc.iscx.platform.resource.bean.XConstRuleBean;
import kd.isc.iscx.platform.resource.bean.XJavaRuleBean;
import kd.isc.iscx.platform.resource.bean.XScriptRuleBean;
import kd.isc.iscx.platform.resource.bean.XSqlRuleBean;

/**
 * 字段映射的一行，值转换规则按其资源类型嵌套
 */
public class MappingFieldItem {
    private String tar_field;
    private String src_field;
    private IscxRuleBean vc_rule;

    @SuppressWarnings("unchecked")
    public MappingFieldItem(Map<String, Object> map) {
        this.tar_field = D.s(map.get("tar_field"));
        this.src_field = D.s(map.get("src_field"));
        // Keys are tried in a fixed order (const, Java, script, then SQL), and the first non-null
        // one wins. If several are present the rest are ignored; with none, vc_rule stays null.
        if (map.get(XConstRuleBean.getResourceType()) != null) {
            this.vc_rule = new XConstRuleBean((Map<String, Object>) map.get(XConstRuleBean.getResourceType()));
        } else if (map.get(XJavaRuleBean.getResourceType()) != null) {
            this.vc_rule = new XJavaRuleBean((Map<String, Object>) map.get(XJavaRuleBean.getResourceType()));
        } else if (map.get(XScriptRuleBean.getResourceType()) != null) {
            this.vc_rule = new XScriptRuleBean((Map<String, Object>) map.get(XScriptRuleBean.getResourceType()));
        } else if (map.get(XSqlRuleBean.getResourceType()) != null) {
            this.vc_rule = new XSqlRuleBean((Map<String, Object>) map.get(XSqlRuleBean.getResourceType()));
        }
    }

    public IscxRuleBean getVcRule() {
        return vc_rule;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>(6);
        map.put("tar_field", this.tar_field);
        map.put("src_field", this.src_field);
        // A row without a rule still has the vc_rule key, with a null value.
        map.put("vc_rule", this.vc_rule == null ? null : this.vc_rule.toMap());
        return map;
    }
}
