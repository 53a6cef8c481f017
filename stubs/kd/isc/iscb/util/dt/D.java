/*
 * Null or blank text converts to 0 or false; other unparsable text throws NumberFormatException.
 */
package kd.isc.iscb.util.dt;

/** Stand-in for the host platform: null-safe value conversions. */
public class D {

    public static String s(Object o) {
        return o == null ? null : o.toString();
    }

    public static long l(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        String t = o == null ? "" : o.toString().trim();
        return t.isEmpty() ? 0 : Long.parseLong(t);
    }

    public static int i(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        String t = o == null ? "" : o.toString().trim();
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    public static boolean x(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue() != 0;
        }
        return o != null && ("true".equalsIgnoreCase(o.toString()) || "1".equals(o.toString()));
    }
}
