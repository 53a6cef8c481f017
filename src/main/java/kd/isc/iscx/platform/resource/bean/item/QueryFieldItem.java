/*
 * One selected field of a business query. Its only value is the field name, readable through
 * getFieldName or as a new one-key map from toResultMap.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 业务查询的查询字段
 */
public class QueryFieldItem {
    private String field_name;

    public QueryFieldItem(Map<String, Object> map) {
        this.field_name = D.s(map.get("field_name"));
    }

    public String getFieldName() {
        return field_name;
    }

    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>(3);
        map.put("field_name", this.field_name);
        return map;
    }
}
