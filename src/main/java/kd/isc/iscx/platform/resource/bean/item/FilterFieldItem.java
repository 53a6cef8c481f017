/*
 * One filter condition of a business query: field name, comparison operator and value. They are
 * read from the caller's map, and toResultMap writes them back under the same keys in a new map.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 业务查询的过滤字段
 */
public class FilterFieldItem {
    private String field_name;
    private String compare;//比较符
    private String value;

    public FilterFieldItem(Map<String, Object> map) {
        this.field_name = D.s(map.get("field_name"));
        this.compare = D.s(map.get("compare"));
        this.value = D.s(map.get("value"));
    }

    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>(5);
        map.put("field_name", this.field_name);
        map.put("compare", this.compare);
        map.put("value", this.value);
        return map;
    }
}
