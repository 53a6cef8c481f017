/*
 * Returns the stored record itself; fields ignored.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** Stand-in for the host platform: queries the in-memory store. */
public class QueryServiceHelper {

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        return BusinessDataServiceHelper.loadSingle(entity, filters);
    }
}
