package kd.isc.iscx.platform.core.res.meta.dt;

import java.util.Map;

import kd.isc.iscb.util.dt.D;

/** Stand-in for the host platform: one field of a struct data type. */
public class Field {

    private final Map<String, Object> field;

    public Field(Map<String, Object> field) {
        this.field = field;
    }

    public String getName() {
        return D.s(field.get("field"));
    }

    public String getLabel() {
        return D.s(field.get("label"));
    }

    public String getType() {
        return D.s(field.get("data_type"));
    }
}
