/*
 * Conditions keep only property and value; match requires all, comparing numbers by long value.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/** Stand-in for the host platform: a list of "property = value" conditions. */
public class QFilter {

    private final List<Object[]> conditions = new ArrayList<Object[]>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        conditions.add(new Object[] {property, value});
        return this;
    }

    public boolean match(DynamicObject dy) {
        for (Object[] c : conditions) {
            Object actual = read(dy, (String) c[0]);
            Object expected = c[1];
            boolean same = actual instanceof Number && expected instanceof Number
                    ? ((Number) actual).longValue() == ((Number) expected).longValue()
                    : actual == null ? expected == null : actual.equals(expected);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    private static Object read(DynamicObject dy, String property) {
        String[] parts = property.split("\\.");
        Object cur = dy;
        for (String part : parts) {
            if (cur == null) {
                // A broken path ending in id reads as 0L.
                return "id".equals(parts[parts.length - 1]) ? (Object) 0L : null;
            }
            cur = ((DynamicObject) cur).get(part);
        }
        return cur;
    }
}
