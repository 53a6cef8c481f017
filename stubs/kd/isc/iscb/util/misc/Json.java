/*
 * Null text gives null; Jackson read and write errors become IscBizException.
 */
package kd.isc.iscb.util.misc;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.isc.iscb.util.except.IscBizException;

/** Stand-in for the host platform: JSON through Jackson. */
public class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static Object toObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return MAPPER.readValue(text, Object.class);
        } catch (IOException e) {
            throw new IscBizException(e.getMessage());
        }
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IscBizException(e.getMessage());
        }
    }
}
