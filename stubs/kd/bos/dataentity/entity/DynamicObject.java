/*
 * Keeps values in an insertion-ordered map; getDynamicObjectCollection creates and stores an empty
 * collection on first access.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/** Stand-in for the host platform: one record of a named entity. */
public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public long getLong(String name) {
        return D.l(get(name));
    }

    public String getString(String name) {
        return D.s(get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        DynamicObjectCollection rows = (DynamicObjectCollection) get(name);
        if (rows == null) {
            rows = new DynamicObjectCollection(name);
            set(name, rows);
        }
        return rows;
    }
}
