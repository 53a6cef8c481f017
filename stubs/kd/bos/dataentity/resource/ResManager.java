/*
 * Key, bundle and args ignored.
 */
package kd.bos.dataentity.resource;

/** Stand-in for the host platform: localized texts (returns the text as is). */
public class ResManager {

    public static String loadKDString(String text, String key, String bundle, Object... args) {
        return text;
    }
}
