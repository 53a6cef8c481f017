/*
 * Static per-entity maps keyed by id; resaving an id replaces its record.
 */
package kd.bos.servicehelper.operation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/** Stand-in for the host platform: the one in-memory record store. */
public class SaveServiceHelper {

    private static final Map<String, LinkedHashMap<Object, DynamicObject>> STORE =
            new LinkedHashMap<String, LinkedHashMap<Object, DynamicObject>>();

    public static void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            LinkedHashMap<Object, DynamicObject> table = STORE.get(obj.getEntityName());
            if (table == null) {
                table = new LinkedHashMap<Object, DynamicObject>();
                STORE.put(obj.getEntityName(), table);
            }
            table.put(key(obj.get("id")), obj);
        }
    }

    public static Collection<DynamicObject> records(String entity) {
        LinkedHashMap<Object, DynamicObject> table = STORE.get(entity);
        return table == null ? Collections.<DynamicObject>emptyList() : table.values();
    }

    public static DynamicObject find(String entity, Object id) {
        LinkedHashMap<Object, DynamicObject> table = STORE.get(entity);
        return table == null ? null : table.get(key(id));
    }

    private static Object key(Object id) {
        // So 42 and 42L find the same record.
        return id instanceof Number ? (Object) ((Number) id).longValue() : id;
    }
}
