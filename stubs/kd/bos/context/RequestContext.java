/*
 * A single shared instance; tenant and user changes persist for all callers.
 */
package kd.bos.context;

/** Stand-in for the host platform: the current tenant and user. */
public class RequestContext {

    private static final RequestContext INSTANCE = new RequestContext();

    private String tenantId = "tenant";
    private long currUserId = 1;

    public static RequestContext get() {
        return INSTANCE;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}
