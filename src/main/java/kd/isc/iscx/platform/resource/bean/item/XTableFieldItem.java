/*
 * Describes one column of a database-table model read from a map, and writes it back out as a map.
 * The constructor accepts only the ten column types listed and copies the name, label, flags and
 * id. It draws a fresh id from IDService when the id read is zero, and rejects a column missing
 * its name or label with IscBizException. XTableBean builds one instance per entry of its fields
 * list, so a single bad column stops the whole table from loading.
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

public class XTableFieldItem {
    private String field;//字段名字
    private String label;//字段描述
    private String data_type;//数据类型

    private boolean is_required = false;//是否必填
    private boolean is_primary_key = false;//是否主键
    private boolean is_private = false;//是否内部字段

    private long id;

    /**
     * The match is exact and case-sensitive on these lower-case names, so VARCHAR or nvarchar is
     * rejected.
     */
    private static final List<String> data_types = Arrays.asList("varchar", "int", "bigint", "decimal", "datetime",
            "date", "time", "bit", "varbinary", "float");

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

    public XTableFieldItem(Map<String, Object> map) {
        this.data_type = D.s(map.get("data_type"));
        if (!data_types.contains(data_type)) {
            throw new IscBizException(String
                    .format(
                            ResManager.loadKDString("数据表模型的属性字段类型不在允许范围:%1$s,当前类型：%2$s",
                                    "XTableFieldItem_0", "isc-iscx-platform-resource"),
                            Arrays.toString(data_types.toArray()),
                            data_type));
        }
        this.field = D.s(map.get("field"));
        this.label = D.s(map.get("label"));
        this.is_required = D.x(map.get("is_required"));
        this.is_primary_key = D.x(map.get("is_primary_key"));
        this.is_private = D.x(map.get("is_private"));
        // The id is generated before the name and label check, so a rejected column still consumes
        // one.
        this.id = D.l(map.get("id"));
        if (this.id == 0) {
            this.id = IDService.get().genLongId();
        }
        if (this.field == null || this.label == null) {
            throw new IscBizException(ResManager.loadKDString("字段名和标题必填", "XTableFieldItem_1",
                    "isc-iscx-platform-resource"));
        }
    }

    public Map<String, Object> toResultMap() {
        // Key order follows insertion, data_type first and id last; unlike the entity field item,
        // there is no pid key.
        Map<String, Object> map = new LinkedHashMap<String, Object>(16);
        map.put("data_type", this.data_type);
        map.put("field", this.field);
        map.put("label", this.label);
        map.put("is_required", this.is_required);
        map.put("is_primary_key", this.is_primary_key);
        map.put("is_private", this.is_private);
        map.put("id", this.id);
        return map;
    }

    public String getDataType() {
        return data_type;
    }

    /**
     * This setter skips the type check that the constructor performs, so any string can be stored
     * after construction.
     */
    public void setData_type(String data_type) {
        this.data_type = data_type;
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

    public long getId() {
        return id;
    }
    
    public void setId(long id) {
    	this.id = id;
    }
}
