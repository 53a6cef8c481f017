/*
 * Unchecked, message only.
 */
package kd.isc.iscb.util.except;

/** Stand-in for the host platform: a business error. */
public class IscBizException extends RuntimeException {

    public IscBizException(String message) {
        super(message);
    }
}
