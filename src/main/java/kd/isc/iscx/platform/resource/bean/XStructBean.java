/*
 * Describes a struct model: the superclass reads its parameters and this class adds a digest
 * format, exposing a short id/number/name map and a details map marked STRUCT.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.HashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 基础模型 - 结构体
 *
 */
public class XStructBean  extends XFilterParamsBean {
    private String digest_format;//摘要格式

    public XStructBean(Map<String, Object> map) {
        super(map);
        this.digest_format = D.s(map.get("digest_format"));
    }

    @Override
    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new HashMap<String, Object>(10);
        map.put("id", this.getId());
        map.put("number", this.getNumber());
        map.put("name", this.getName());
        return map;
    }

    public Map<String, Object> getDetails() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("field", this.getNumber());
        map.put("data_type", "STRUCT");
        map.put("id", this.getId());
        map.put("label", this.getName());
        map.put("digest_format", this.digest_format);
        // putAll runs last, so any key that the field-list details also contain replaces the value
        // set above.
        map.putAll(this.getFieldListDetails());
        return map;
    }
}
