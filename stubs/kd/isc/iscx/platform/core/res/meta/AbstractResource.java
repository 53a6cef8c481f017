/*
 * Parses details_tag once at construction; a null tag gives an empty map.
 */
package kd.isc.iscx.platform.core.res.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscb.util.misc.Json;

/** Stand-in for the host platform: the common base of the resource metadata objects. */
public abstract class AbstractResource {

    private final DynamicObject record;
    private final Map<String, Object> details;

    @SuppressWarnings("unchecked")
    public AbstractResource(DynamicObject record) {
        this.record = record;
        Object parsed = Json.toObject(record.getString("details_tag"));
        this.details = parsed == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) parsed;
    }

    public long getId() {
        return record.getLong("id");
    }

    public String getScopeName() {
        DynamicObject catalog = record.getDynamicObject("catalog");
        return catalog == null ? null : catalog.getString("name");
    }

    protected Map<String, Object> getDetails() {
        return details;
    }
}
