/*
 * Saves resources through ResourceTypeEnum.save and checks both the maps it returns and the
 * records it leaves in iscx_resource, whose details_tag JSON is read back as maps and lists. Each
 * test builds fresh catalogs through ResourceTestSupport, so a resave only meets records made in
 * the same test. Refusals are told apart by exception class: KDBizException for a missing or
 * doubled start query and an incomplete script query, IscBizException for the other checks. The
 * tenant test switches the one shared RequestContext and must put "tenant" back, since every other
 * test assumes it.
 */
package kd.isc.iscx.platform.resource.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

/** The rules that the jobs rest on: the save template, the starts, the ranges and the field trees. */
class ResourceRulesTest extends ResourceTestSupport {

    @Test
    void resaveUpdatesInPlaceOnlyWithinTheSameCatalog() {
        long catalog = catalog("ERP");
        long first = table(catalog, "t_customer");
        // Resaving the number in the same catalog with no fields must return the first id; the
        // name changes from t_customer to Customers and the two saved columns are gone, so a
        // resave replaces details instead of merging them.
        long again = id(ResourceTypeEnum.DataModel_Table.save(map("number", "t_customer", "name", "Customers",
                "catalog", catalog)));
        assertEquals(first, again);
        assertEquals("Customers", record(first).getString("name"));
        assertEquals(0, rows(details(first), "fields").size());
        // A new catalog with the same number gets a new record, so the match needs the catalog as
        // well as the number.
        assertNotEquals(first, table(catalog("CRM"), "t_customer"));
    }

    @Test
    void anotherTenantsRecordOrAnotherTypeIsNotChanged() {
        long catalog = catalog("ERP");
        long id = table(catalog, "t_customer");
        // RequestContext is one shared instance, so the tenant has to be put back in finally or
        // every later test would run as other.
        RequestContext.get().setTenantId("other");
        try {
            // Under another tenant the existing record for this number and catalog is not reused;
            // the save is refused.
            assertThrows(IscBizException.class, () -> table(catalog, "t_customer"));
        } finally {
            RequestContext.get().setTenantId("tenant");
        }
        // A query with the table's number and catalog is refused too, and the type check after it
        // shows the table record was not turned into a query.
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataModel_Query.save(map("number", "t_customer",
                "catalog", catalog, "sql", "select 1")));
        assertEquals("DataModel.Table", record(id).getDynamicObject("type").getString("id"));
    }

    @Test
    void referencedBeanIsCheckedButNotWritten() {
        long catalog = catalog("ERP");
        // With is_referenced the caller's id 42 comes back as the result id.
        Map<String, Object> result = ResourceTypeEnum.DataModel_Struct.save(map("number", "s_ref", "catalog", catalog,
                "is_referenced", true, "id", 42));
        assertEquals(42L, D.l(result.get("id")));
        // Nothing was stored under s_ref, so a referenced bean is only checked.
        assertNull(BusinessDataServiceHelper.loadSingle("iscx_resource", new QFilter[]{
                new QFilter("number", "=", "s_ref")}));
        // A manual event with is_referenced still goes through the start check and fails without a
        // query.
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.EventModel_Manual.save(map("number", "m_ref",
                "catalog", catalog, "is_referenced", true)));
    }

    @Test
    void startsTakeExactlyOneQuery() {
        long catalog = catalog("ERP");
        // Only scriptQuery carries ts_field; a script query with just number and catalog is
        // refused, as the last check shows.
        Map<String, Object> dataQuery = map("number", "q", "catalog", catalog);
        Map<String, Object> scriptQuery = map("number", "sq", "catalog", catalog, "ts_field", "ts");
        // No query and both query kinds are refused alike for timers and manual events, so exactly
        // one of DataExtract.DataQuery and DataExtract.ScriptQuery must be set.
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.EventModel_Timer.save(map("number", "t",
                "catalog", catalog, "schedule", "0 * * * *")));
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.EventModel_Timer.save(map("number", "t",
                "catalog", catalog, "schedule", "0 * * * *",
                "DataExtract.DataQuery", dataQuery, "DataExtract.ScriptQuery", scriptQuery)));
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.EventModel_Manual.save(map("number", "m",
                "catalog", catalog)));
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.EventModel_Manual.save(map("number", "m",
                "catalog", catalog, "DataExtract.DataQuery", dataQuery, "DataExtract.ScriptQuery", scriptQuery)));
        // A timer with one query but no schedule fails with IscBizException, not the
        // KDBizException of the query count, so the schedule is checked on its own.
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.EventModel_Timer.save(map("number", "t",
                "catalog", catalog, "DataExtract.DataQuery", dataQuery)));
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.DataExtract_ScriptQuery.save(map("number", "sq",
                "catalog", catalog)));
    }

    @Test
    void scriptRangesAreInclusive() {
        long catalog = catalog("ERP");
        long input = table(catalog, "t_in");
        // Timeouts -1 and 301 are refused while 300 is kept as given, so 300 itself lies inside
        // the allowed range.
        for (int timeout : new int[]{-1, 301}) {
            assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataLoad_ScriptLoad.save(map("number", "sl",
                    "catalog", catalog, "input", input, "timeout", timeout)));
        }
        assertEquals(300, D.i(details(id(ResourceTypeEnum.DataLoad_ScriptLoad.save(map("number", "sl",
                "catalog", catalog, "input", input, "timeout", 300)))).get("timeout")));
        // With input set, batch sizes 1 and 3001 are refused for batch script loads.
        for (int size : new int[]{1, 3001}) {
            assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataLoad_ScriptBatchLoad.save(map(
                    "number", "sbl", "catalog", catalog, "input", input, "batch_size", size)));
        }
        for (int size : new int[]{1, 1001}) {
            assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataMapping_ScriptMappingX.save(map(
                    "number", "smx", "catalog", catalog, "batch_size", size)));
        }
        // ScriptMappingX takes batch size 2 once input and output are set, and stores it
        // unchanged.
        assertEquals(2, D.i(details(id(ResourceTypeEnum.DataMapping_ScriptMappingX.save(map("number", "smx",
                "catalog", catalog, "input", input, "output", input, "batch_size", 2)))).get("batch_size")));
    }

    @Test
    void groupingAggregationAllowListsAndLimits() {
        long catalog = catalog("ERP");
        long model = table(catalog, "t_in");
        // A valid base map; each refusal below changes one key in a copy, so the failure belongs
        // to that key.
        Map<String, Object> group = map("number", "ga", "catalog", catalog, "input", model, "output", model,
                "max_entries_size", 1);
        // Left out, batch_id_algo is stored as NONE.
        assertEquals("NONE", details(id(ResourceTypeEnum.DataMapping_GroupingAggr.save(group))).get("batch_id_algo"));
        assertRefused(group, "batch_id_algo", "new_uuid");
        // max_entries_size 1 passes in the base map, while 0 and 15001 are refused.
        assertRefused(group, "max_entries_size", 0);
        assertRefused(group, "max_entries_size", 15001);
        // An entry needs tar_column; of the two aggregated entries, one has lower-case sum and the
        // other is also marked is_group_by, and both are refused.
        assertRefused(group, "mapping_entries", list(map("src_column", "qty")));
        assertRefused(group, "mapping_entries", list(map("src_column", "qty", "tar_column", "t", "aggr_expr", "sum")));
        assertRefused(group, "mapping_entries", list(map("src_column", "qty", "tar_column", "t",
                "aggr_expr", "SUM", "is_group_by", true)));
    }

    /**
     * Copies group before the change, so the shared base map stays valid for the next case.
     */
    private static void assertRefused(Map<String, Object> group, String key, Object value) {
        Map<String, Object> bad = map();
        bad.putAll(group);
        bad.put(key, value);
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataMapping_GroupingAggr.save(bad));
    }

    @Test
    void fieldItemsCheckTheirTypes() {
        long catalog = catalog("ERP");
        // Each row pairs a type with one field item it must refuse. varchar passes for Table
        // columns but not for Entity, nor does ENTRIES; lower-case string passes for StructParams
        // but String does not; Entity needs a label though StructParams items pass without one,
        // and a Table column needs field.
        Object[][] refused = {
                {ResourceTypeEnum.DataModel_Entity, map("field", "a", "label", "A", "data_type", "varchar")},
                {ResourceTypeEnum.DataModel_Entity, map("field", "a", "label", "A", "data_type", "ENTRIES")},
                {ResourceTypeEnum.DataModel_Entity, map("field", "a", "data_type", "string")},
                {ResourceTypeEnum.DataModel_Table, map("label", "A", "data_type", "int")},
                {ResourceTypeEnum.DataModel_StructParams, map("field", "a", "label", "A", "data_type", "String")}};
        for (Object[] row : refused) {
            assertThrows(IscBizException.class, () -> ((ResourceTypeEnum) row[0]).save(map("number", "m",
                    "catalog", catalog, "fields", list(row[1]))));
        }
    }

    @Test
    void entityFieldTreeNestsContainersAndDropsOrphans() {
        // Items form a tree by id and pid: addr (STRUCT) holds city (REF(?)), which holds code;
        // name is a string leaf with under_leaf beneath it; orphan points at the missing id 99;
        // kind is an ENUM whose values come as JSON text.
        long id = id(ResourceTypeEnum.DataModel_Entity.save(map("number", "e", "name", "E", "catalog", catalog("ERP"),
                "fields", list(map("id", 1, "field", "addr", "label", "Addr", "data_type", "STRUCT"),
                        map("id", 2, "pid", 1, "field", "city", "label", "City", "data_type", "REF(?)"),
                        map("id", 3, "pid", 2, "field", "code", "label", "Code", "data_type", "string"),
                        map("id", 4, "field", "name", "label", "Name", "data_type", "string"),
                        map("id", 5, "pid", 4, "field", "under_leaf", "label", "X", "data_type", "string"),
                        map("id", 6, "pid", 99, "field", "orphan", "label", "X", "data_type", "string"),
                        map("id", 7, "field", "kind", "label", "Kind", "data_type", "ENUM",
                                "enum_values", "{\"A\":\"a\"}")))));
        Map<String, Object> details = details(id);
        // The entity's own details carry data_type REF.
        assertEquals("REF", details.get("data_type"));
        List<Map<String, Object>> fields = rows(details, "fields");
        // Only addr, name and kind stay at the top; the orphan is dropped rather than promoted.
        assertEquals(3, fields.size());
        // code sits two levels down, so both STRUCT and REF items keep their children.
        assertEquals("code", rows(rows(fields.get(0), "fields").get(0), "fields").get(0).get("field"));
        // A string item keeps no children: under_leaf is dropped and name has no fields value.
        assertNull(fields.get(1).get("fields"));
        // The enum_values text is stored parsed, here as a map from A to a.
        assertEquals("a", at(fields.get(2), "enum_values").get("A"));
    }

    @Test
    void structParamsFieldTreeNestsStructsAndDropsOrphans() {
        // head (STRUCT) holds org; the orphan points at id 7, which no item has; kind carries a
        // JSON array as text. StructParams items need no label.
        long id = id(ResourceTypeEnum.DataModel_StructParams.save(map("number", "p", "catalog", catalog("ERP"),
                "fields", list(map("id", 1, "field", "head", "data_type", "STRUCT"),
                        map("id", 2, "pid", 1, "field", "org", "data_type", "string", "is_required", true),
                        map("id", 3, "pid", 7, "field", "orphan", "data_type", "string"),
                        map("id", 4, "field", "kind", "data_type", "ENUM", "enum_values", "[\"A\",\"B\"]")))));
        List<Map<String, Object>> fields = rows(details(id), "fields");
        // Only head and kind stay at the top.
        assertEquals(2, fields.size());
        Map<String, Object> org = rows(fields.get(0), "fields").get(0);
        assertEquals(true, org.get("is_required"));
        // is_primary_key is not added for struct params; it stays null, not false.
        assertNull(org.get("is_primary_key"));
        // The parsed array is a List, and List equality compares elements, so it matches
        // Arrays.asList.
        assertEquals(list("A", "B"), fields.get(1).get("enum_values"));
    }
}
