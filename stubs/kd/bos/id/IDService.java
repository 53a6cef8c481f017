/*
 * Ids start at 1000001, shared process-wide.
 */
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the host platform: hands out unique increasing ids. */
public class IDService {

    private static final IDService INSTANCE = new IDService();

    private final AtomicLong next = new AtomicLong(1000000);

    public static IDService get() {
        return INSTANCE;
    }

    public long genLongId() {
        return next.incrementAndGet();
    }
}
