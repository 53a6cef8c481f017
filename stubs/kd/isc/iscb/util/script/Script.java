/*
 * Same parsing as Json.toObject.
 */
package kd.isc.iscb.util.script;

import kd.isc.iscb.util.misc.Json;

/** Stand-in for the host platform: script helpers (JSON parsing only). */
public class Script {

    public static Object parseJson(String text) {
        return Json.toObject(text);
    }
}
