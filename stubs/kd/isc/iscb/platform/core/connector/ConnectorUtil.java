/*
 * Saves just the one record.
 */
package kd.isc.iscb.platform.core.connector;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Stand-in for the host platform: saves a trigger record with its child rows. */
public class ConnectorUtil {

    public static void save(DynamicObject dy) {
        SaveServiceHelper.save(new DynamicObject[] {dy});
    }
}
