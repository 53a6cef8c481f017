package kd.isc.iscx.platform.core.res.meta.dt;

import java.util.List;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/** Stand-in for the host platform: the fields of a struct data type. */
public class StructSchema {

    private final List<Map<String, Object>> fields;

    public StructSchema(List<Map<String, Object>> fields) {
        this.fields = fields;
    }

    public int fieldCount() {
        return fields.size();
    }

    public Field getField(int i) {
        return new Field(fields.get(i));
    }

    public Field getPrimaryKey() {
        for (Map<String, Object> field : fields) {
            if (D.x(field.get("is_primary_key"))) {
                return new Field(field);
            }
        }
        return null;
    }
}
