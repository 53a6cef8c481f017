/*
 * Wraps a stored isc_web_api record; get returns null when absent.
 */
package kd.isc.iscb.platform.core.api.webapi;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Stand-in for the host platform: a stored web API (entity "isc_web_api"). */
public class WebApi {

    private final DynamicObject cfg;

    private WebApi(DynamicObject cfg) {
        this.cfg = cfg;
    }

    public static WebApi get(long id) {
        DynamicObject dy = SaveServiceHelper.find("isc_web_api", id);
        return dy == null ? null : new WebApi(dy);
    }

    public long getId() {
        return cfg.getLong("id");
    }

    public DynamicObject getCfg() {
        return cfg;
    }
}
