/*
 * Describes a query-based data model: it keeps the table-model fields and details of its
 * superclass and adds the SQL text, which appears in two forms in the details map.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.HashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.misc.StringUtil;

/**
 * 数据模型 - 视图
 *
 */
public class XSqlViewBean extends XTableBean {
    @Override
    public String getResType() {
        return "DataModel.Query";
    }

    private String sql;

    public XSqlViewBean(Map<String, Object> map) {
        super(map);
        this.sql = D.s(map.get("sql"));
    }

    @Override
    public Map<String, Object> getDetails() {
        // The superclass builds a new map on each call, so adding keys here changes no shared
        // state; sql_tag carries the full text, while sql carries it after StringUtil.trim with a
        // limit of 50.
        Map<String, Object> map = super.getDetails();
        map.put("sql_tag", this.sql);
        map.put("sql", StringUtil.trim(this.sql, 50));
        return map;
    }

    @Override
    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", this.getId());
        map.put("number", this.getNumber());
        map.put("name", this.getName());
        return map;
    }
}
