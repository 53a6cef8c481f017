/*
 * Cuts text to max characters.
 */
package kd.isc.iscb.util.misc;

/** Stand-in for the host platform: string helpers. */
public class StringUtil {

    public static String trim(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }
}
