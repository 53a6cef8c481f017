package kd.isc.iscx.platform.core.res.meta.build.util;

import java.util.Map;

/** Stand-in for the host platform: small map helpers. */
public class CommonUtil {

    public static void putIfValueIsTrue(boolean value, Map<String, Object> map, String key) {
        if (value) {
            map.put(key, true);
        }
    }
}
