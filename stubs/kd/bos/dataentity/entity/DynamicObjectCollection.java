/*
 * addNew appends a blank row named after the collection.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Stand-in for the host platform: the child rows of a record. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private final String entityName;

    public DynamicObjectCollection(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(entityName);
        add(row);
        return row;
    }
}
