/*
 * One sort entry of a business query, holding a field name and an order read from the caller's
 * map. toResultMap returns both in a new map under the same keys.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 业务查询的排序字段
 */
public class OrderFieldItem {
    private String field_name;
    private String order;//ASC或DESC

    public OrderFieldItem(Map<String, Object> map) {
        this.field_name = D.s(map.get("field_name"));
        this.order = D.s(map.get("order"));
    }

    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>(4);
        map.put("field_name", this.field_name);
        map.put("order", this.order);
        return map;
    }
}
