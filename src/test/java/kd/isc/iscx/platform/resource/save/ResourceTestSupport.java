/*
 * Builds the loosely typed maps and lists that ResourceTypeEnum.save takes and reads saved
 * iscx_resource records back, turning their details_tag JSON into maps and lists for the
 * assertions. catalog draws its number from one static counter, so every call makes a new catalog
 * whatever name it is given.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.misc.Json;

/**
 * Builds callers' maps and reads back what the store holds. Each test works in catalogs of its
 * own, so numbers may repeat between tests.
 */
abstract class ResourceTestSupport {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Entries alternate key, value; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key ClassCastException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Fixed size: adding or removing throws UnsupportedOperationException.
     */
    static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    /**
     * The first call in a run with cat gives cat1; the counter never resets.
     */
    static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    /**
     * A result with no id gives 0, which D.l returns for null.
     */
    static long id(Map<String, Object> result) {
        return D.l(result.get("id"));
    }

    static long catalog(String name) {
        return id(ResourceTypeEnum.iscx_catalog.save(map("number", unique("cat"), "name", name)));
    }

    /**
     * Null for an unknown id, which makes details throw NullPointerException.
     */
    static DynamicObject record(long id) {
        return BusinessDataServiceHelper.loadSingle(id, "iscx_resource");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> details(long id) {
        return (Map<String, Object>) Json.toObject(record(id).getString("details_tag"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> at(Object map, String key) {
        return (Map<String, Object>) ((Map<String, Object>) map).get(key);
    }

    /**
     * Only the outer List is checked at runtime; a wrong element shape fails where it is used.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(Object map, String key) {
        return (List<Map<String, Object>>) ((Map<String, Object>) map).get(key);
    }

    /** A table model with a primary key column "id" and a column "name". */
    static long table(long catalog, String number) {
        return id(ResourceTypeEnum.DataModel_Table.save(map("number", number, "name", number, "catalog", catalog,
                "fields", list(map("field", "id", "label", "ID", "data_type", "bigint", "is_primary_key", true),
                        map("field", "name", "label", "Name", "data_type", "varchar")))));
    }

    /** A parameter struct with one string field. */
    static Map<String, Object> struct(long catalog, String number, String field) {
        return map("number", number, "name", number, "catalog", catalog,
                "fields", list(map("field", field, "label", field, "data_type", "string")));
    }

    static long saveStruct(long catalog, String number, String field) {
        return id(ResourceTypeEnum.DataModel_StructParams.save(struct(catalog, number, field)));
    }
}
