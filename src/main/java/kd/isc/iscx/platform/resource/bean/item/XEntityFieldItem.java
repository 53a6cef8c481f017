/*
 * Describes one attribute field of an entity model read from a map, and writes it back out as a
 * map. The constructor validates the data type against fourteen allowed names and copies the name,
 * label, flags and ids. It keeps data_model only for reference or struct types and enum_values
 * only for ENUM. It then enforces two rules: ENTRIES must be multi-valued, and field and label
 * must both be present. Every failure throws IscBizException with a localized message.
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

public class XEntityFieldItem {
    private String field;//字段名字
    private String label;//字段描述
    private String data_type;//数据类型

    private boolean is_multiple = false;//是否多值
    private boolean is_required = false;//是否必填
    private boolean is_primary_key = false;//是否主键
    private boolean is_private = false;//是否内部字段

    /**
     * Stays null for every other data type, even when the input map carries a data_model value.
     */
    private String data_model;//引用数据模型（REF、REF(?)、STRUCT类型时存在）
    private String enum_values;//枚举值（枚举类型时存在）

    private long id;
    private long pid;


    /**
     * The match is exact and case-sensitive, so REF(?) must be given with its parentheses and
     * question mark written literally.
     */
    private static final List<String> data_types = Arrays.asList("string", "datetime", "boolean", "decimal", "integer"
            , "long", "ml_string", "ENUM", "REF", "ENTRIES", "double", "REF(?)", "STRUCT", "unknown");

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

    public XEntityFieldItem(Map<String, Object> map) {

        this.data_type = D.s(map.get("data_type"));
        if (!data_types.contains(data_type)) {
            throw new IscBizException(String.format(
                    ResManager.loadKDString("实体模型的属性字段类型不在允许范围:%1$s,当前类型：%2$s", "XEntityFieldItem_0",
                            "isc-iscx-platform-resource"),
                    Arrays.toString(data_types.toArray()), data_type));
        }
        this.field = D.s(map.get("field"));
        this.label = D.s(map.get("label"));
        this.is_multiple = D.x(map.get("is_multiple"));
        this.is_required = D.x(map.get("is_required"));
        this.is_primary_key = D.x(map.get("is_primary_key"));
        this.is_private = D.x(map.get("is_private"));
        // The id is drawn before the rule checks below, so an input rejected there still consumes
        // a generated id.
        this.id = D.l(map.get("id"));
        if(this.id == 0) {
            this.id = IDService.get().genLongId();
        }
        this.pid = D.l(map.get("pid"));
        // Example: a map with data_type string and a data_model key produces a null data_model,
        // while the same map with REF keeps the value.
        if ("REF".equals(this.data_type) || "REF(?)".equals(this.data_type) || "STRUCT".equals(this.data_type)) {
            this.data_model = D.s(map.get("data_model"));
        }
        if ("ENUM".equals(this.data_type)) {
            this.enum_values = D.s(map.get("enum_values"));
        }
        // An ENTRIES field whose is_multiple does not read as true is rejected.
        if ("ENTRIES".equals(this.data_type)&& !this.is_multiple) {
            throw new IscBizException(ResManager.loadKDString("单据分录必须设置多值", "XEntityFieldItem_1",
                    "isc-iscx-platform-resource"));
        }
        // This check runs last, so a field that breaks both the ENTRIES rule and this one reports
        // the ENTRIES message.
        if (this.field == null || this.label == null) {
            throw new IscBizException(ResManager.loadKDString("字段名和字段描述必填", "XEntityFieldItem_2",
                    "isc-iscx-platform-resource"));
        }
    }

    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>(16);
        map.put("data_type", this.data_type);
        map.put("field", this.field);
        map.put("label", this.label);
        map.put("is_multiple", this.is_multiple);
        map.put("is_required", this.is_required);
        map.put("is_primary_key", this.is_primary_key);
        map.put("is_private", this.is_private);
        map.put("enum_values", this.enum_values);
        // data_model and enum_values are always written, and they are null when they did not apply
        // to the type.
        map.put("data_model", this.data_model);
        map.put("id", this.id);
        map.put("pid", this.pid);
        return map;
    }

    public String getDataType() {
        return data_type;
    }

    public boolean isMultiple() {
        return is_multiple;
    }

    public boolean isRequired() {
        return is_required;
    }

    public boolean isPrimaryKey() {
        return is_primary_key;
    }

    public boolean isPrivate() {
        return is_private;
    }

    public String getDataModel() {
        return data_model;
    }

    public String getEnumValues() {
        return enum_values;
    }

    public long getId() {
        return id;
    }
    
    /**
     * Unlike the constructor, the setters accept 0 without generating an id.
     */
    public void setId(long id) {
    	this.id = id;
    }

    public long getPid() {
        return pid;
    }
    
    public void setPid(long pid) {
    	this.pid = pid;
    }
}
