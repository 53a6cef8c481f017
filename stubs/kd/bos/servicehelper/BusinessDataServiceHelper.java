/*
 * Scans records in save order and returns the first matching every filter; selectFields is
 * ignored.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Stand-in for the host platform: loads records from the in-memory store. */
public class BusinessDataServiceHelper {

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        for (DynamicObject dy : SaveServiceHelper.records(entity)) {
            boolean all = true;
            for (QFilter filter : filters) {
                all = all && filter.match(dy);
            }
            if (all) {
                return dy;
            }
        }
        return null;
    }

    public static DynamicObject loadSingle(String entity, String selectFields, QFilter[] filters) {
        return loadSingle(entity, filters);
    }

    public static DynamicObject loadSingle(Object primaryKey, String entity) {
        return SaveServiceHelper.find(entity, primaryKey);
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(entity);
    }
}
