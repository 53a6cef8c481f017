/*
 * Describes one parameter field read from a map, and writes it back out as a map. The constructor
 * first checks the data type against a fixed list and throws IscBizException naming the allowed
 * types and the given one. It then copies the name, label, flags, enum values and ids. A zero id
 * is replaced by one from IDService.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.IDService;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

public class ParamFieldItem {
    private String data_type;//数据类型
    private String label;//字段名称
    private String field;//字段
    private boolean is_multiple;//是否多值
    private boolean is_required;//是否必须字段
    private boolean is_primary_key;//是否主键
    private boolean is_private;//是否内部字段
    private String enum_values;//枚举值
    private long id;
    private long pid;
    /**
     * The match is exact and case-sensitive: STRUCT and ENUM are upper case and the rest lower
     * case, so "String" or "struct" is rejected.
     */
    private static final List<String> data_types = Arrays.asList("string", "datetime", "boolean", "decimal", "integer",
            "long", "double", "STRUCT", "unknown", "ENUM");

    public boolean isRequired() {
        return is_required;
    }

    public boolean isPrimaryKey() {
        return is_primary_key;
    }

    public boolean isPrivate() {
        return is_private;
    }

    public String getEnumValues() {
        return enum_values;
    }

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public String getDataType() {
        return data_type;
    }

    public boolean isMultiple() {
        return is_multiple;
    }

    public void setIsMultiple(boolean is_multiple) {
        this.is_multiple = is_multiple;
    }

    public void setDataType(String data_type) {
        this.data_type = data_type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public ParamFieldItem(Map<String, Object> map) {
        this.data_type = D.s(map.get("data_type"));
        // The type is checked before any other key is read, so a bad type aborts construction
        // before any id is generated.
        if (!data_types.contains(data_type)) {
            throw new IscBizException(String.format(
                    ResManager.loadKDString("字段类型不在允许范围:%1$s,当前类型：%2$s", "ParamFieldItem_0",
                            "isc-iscx-platform-resource"),
                    Arrays.toString(data_types.toArray()), data_type));
        }
        this.field = D.s(map.get("field"));
        this.label = D.s(map.get("label"));
        this.is_multiple = D.x(map.get("is_multiple"));
        this.is_required = D.x(map.get("is_required"));
        this.is_primary_key = D.x(map.get("is_primary_key"));
        this.is_private = D.x(map.get("is_private"));
        this.enum_values = D.s(map.get("enum_values"));
        this.id = D.l(map.get("id"));
        // An id of 0 is replaced on each construction, so building the same id-less map twice
        // gives two different ids.
        if (this.id == 0) {
            this.id = IDService.get().genLongId();
        }
        // pid is copied as read; no parent lookup or check happens here.
        this.pid = D.l(map.get("pid"));
    }

    public Map<String, Object> toResultMap() {
        // Insertion order fixes the output key order, from data_type to pid; the initial capacity
        // of 3 only sizes the table, and the map grows to hold all ten keys.
        Map<String, Object> map = new LinkedHashMap<String, Object>(3);
        map.put("data_type", this.data_type);
        map.put("field", this.field);
        map.put("label", this.label);
        map.put("is_multiple", this.is_multiple);
        map.put("is_required", this.is_required);
        map.put("is_primary_key", this.is_primary_key);
        map.put("is_private", this.is_private);
        map.put("enum_values", this.enum_values);
        map.put("id", this.id);
        map.put("pid", this.pid);
        return map;
    }
}
