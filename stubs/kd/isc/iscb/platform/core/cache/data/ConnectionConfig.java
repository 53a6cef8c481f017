/*
 * Null for an unknown id.
 */
package kd.isc.iscb.platform.core.cache.data;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Stand-in for the host platform: stored connections (entity "isc_connection"). */
public class ConnectionConfig {

    public static DynamicObject getConfig(long id) {
        return SaveServiceHelper.find("isc_connection", id);
    }
}
