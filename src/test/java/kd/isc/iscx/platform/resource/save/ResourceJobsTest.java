/*
 * Saves a resource of each ResourceTypeEnum job and reads it back, through details(id) or the
 * stored record, to check what each save handler keeps. Most tests first create catalogs and
 * models with the ResourceTestSupport helpers, because the handlers resolve input, output and
 * catalog ids into stored references. Nested maps keyed by a type id, such as a data query inside
 * a timer or a rule inside a mapping row, are saved first and then referenced. The Flow fixture
 * builds connectors and a whole data-flow map, and FlowRulesTest reuses it.
 */
package kd.isc.iscx.platform.resource.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.id.IDService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

/** One test for each job of ResourceTypeEnum, through save(map) as a caller calls it. */
class ResourceJobsTest extends ResourceTestSupport {

    @Test
    void catalogIsStoredAndUpdatedBySameNumber() {
        long parent = catalog("Root");
        long first = id(ResourceTypeEnum.iscx_catalog.save(map("number", "crm", "name", "CRM", "catalog", parent)));
        // A second save with the same number returns the first id and overwrites the name, so the
        // number decides whether a catalog is inserted or updated.
        long again = id(ResourceTypeEnum.iscx_catalog.save(map("number", "crm", "name", "CRM 2", "catalog", parent)));
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(first, "iscx_catalog");
        assertEquals(first, again);
        assertEquals("CRM 2", stored.getString("name"));
        // The map's "catalog" entry is stored as the catalog's "parent" reference.
        assertEquals(parent, stored.getDynamicObject("parent").getLong("id"));
    }

    @Test
    void entityModelStoresFieldTreeOperationsAndEvents() {
        long catalog = catalog("ERP");
        // The fields are given flat and linked by id and pid: 11 names 10 as its parent, and 13
        // names 12.
        long id = id(ResourceTypeEnum.DataModel_Entity.save(map("number", "bd_customer", "name", "Customer",
                "catalog", catalog,
                "fields", list(map("id", 10, "field", "org", "label", "Org", "data_type", "REF", "data_model", "bd_org"),
                        map("id", 11, "pid", 10, "field", "number", "label", "Number", "data_type", "string"),
                        map("id", 12, "field", "lines", "label", "Lines", "data_type", "ENTRIES", "is_multiple", true),
                        map("id", 13, "pid", 12, "field", "qty", "label", "Qty", "data_type", "decimal")),
                "operations", list(map("operation_number", "save", "operation_label", "Save")),
                "events", list(map("event_number", "audit", "event_label", "Audit")))));
        Map<String, Object> details = details(id);
        // The stored type id of a DataModel_Entity save is "DataModel.Entity".
        assertEquals("DataModel.Entity", record(id).getDynamicObject("type").getString("id"));
        List<Map<String, Object>> fields = rows(details, "fields");
        assertEquals("bd_org", fields.get(0).get("data_model"));
        // Children come back nested under their parent's "fields": number under org and qty under
        // lines, while the top level keeps org first and lines second.
        assertEquals("number", rows(fields.get(0), "fields").get(0).get("field"));
        assertEquals("qty", rows(fields.get(1), "fields").get(0).get("field"));
        assertEquals("save", rows(details, "operations").get(0).get("operation_number"));
        assertEquals("audit", rows(details, "events").get(0).get("event_number"));
    }

    @Test
    void tableModelStoresColumnsAndRefusesBadType() {
        long catalog = catalog("ERP");
        // The table(...) support helper's table has an id primary key first and a varchar column
        // second.
        List<Map<String, Object>> fields = rows(details(table(catalog, "t_customer")), "fields");
        assertEquals("id", fields.get(0).get("field"));
        assertEquals(true, fields.get(0).get("is_primary_key"));
        assertEquals("varchar", fields.get(1).get("data_type"));
        // "string" is not accepted as a table column type, so this save throws IscBizException.
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.DataModel_Table.save(map("number", "t_bad",
                "catalog", catalog, "fields", list(map("field", "a", "label", "A", "data_type", "string")))));
    }

    @Test
    void queryModelStoresWholeSqlAndTitle() {
        String sql = "select id, name, number, org, created from t_customer where deleted = 0";
        long id = id(ResourceTypeEnum.DataModel_Query.save(map("number", "v_customer", "name", "Customers",
                "catalog", catalog("ERP"), "sql", sql,
                "fields", list(map("field", "id", "label", "ID", "data_type", "bigint")))));
        Map<String, Object> details = details(id);
        assertEquals(sql, details.get("sql_tag"));
        // The statement is longer than 50 characters: "sql_tag" keeps it whole, and "sql" keeps
        // its first 50 characters as a title.
        assertEquals(sql.substring(0, 50), details.get("sql"));
        assertEquals("id", rows(details, "fields").get(0).get("field"));
    }

    @Test
    void structModelStoresNestedFieldTree() {
        // digest_format is stored as given, and the pid link puts field 2 under field 1.
        long id = id(ResourceTypeEnum.DataModel_Struct.save(map("number", "s_order", "name", "Order",
                "catalog", catalog("ERP"), "digest_format", "{no}",
                "fields", list(map("id", 1, "field", "head", "label", "Head", "data_type", "STRUCT"),
                        map("id", 2, "pid", 1, "field", "no", "label", "No", "data_type", "string")))));
        Map<String, Object> details = details(id);
        assertEquals("{no}", details.get("digest_format"));
        assertEquals("no", rows(rows(details, "fields").get(0), "fields").get(0).get("field"));
    }

    @Test
    void structParamsAreStoredAsStruct() {
        // The saveStruct support helper saves a parameter struct with one field, here org.
        long id = saveStruct(catalog("ERP"), "p_query", "org");
        assertEquals("DataModel.Struct", record(id).getDynamicObject("type").getString("id"));
        Map<String, Object> details = details(id);
        // The record's type is DataModel.Struct, and the details also carry data_type STRUCT.
        assertEquals("STRUCT", details.get("data_type"));
        assertEquals("org", rows(details, "fields").get(0).get("field"));
    }

    @Test
    void dataQuerySavesInputParamFirstAndStoresItsParts() {
        long catalog = catalog("ERP");
        long output = table(catalog, "t_customer");
        // The nested input_param struct is saved before the query, and the query's details then
        // reference its id.
        Map<String, Object> result = ResourceTypeEnum.DataExtract_DataQuery.save(map("number", "q_customer",
                "catalog", catalog, "output", output, "input_param", struct(catalog, "p_customer", "org"),
                "query_fields", list(map("field_name", "name"), map("field_name", "id")),
                "filter_fields", list(map("field_name", "org", "compare", "=", "value", "1")),
                "order_by_fields", list(map("field_name", "id", "order", "DESC"))));
        Map<String, Object> details = details(id(result));
        assertEquals("p_customer", at(details, "input").get("number"));
        // The save result reports the id of that saved struct under "input".
        assertEquals(D.l(at(details, "input").get("id")), D.l(result.get("input")));
        assertEquals(output, D.l(at(details, "output").get("id")));
        assertEquals("=", rows(details, "filters").get(0).get("compare"));
        // query_fields are stored as result_fields, each with a 1-based seq and a generated row
        // id, so the second entry has seq 2.
        Map<String, Object> second = rows(details, "result_fields").get(1);
        assertEquals(2, D.i(second.get("seq")));
        assertNotNull(second.get("id"));
        assertEquals("DESC", rows(details, "order_by_fields").get(0).get("order"));
        // No ts_field is given, and the expected "id" is the output table's primary-key column
        // rather than the first query field, "name".
        assertEquals("id", details.get("ts_field"));
    }

    @Test
    void scriptQuerySavesStructsFirstAndKeepsDependsOnUpdate() {
        long catalog = catalog("ERP");
        DynamicObject api = BusinessDataServiceHelper.newDynamicObject("isc_web_api");
        api.set("id", IDService.get().genLongId());
        api.set("number", "api_customer");
        api.set("name", "Customer API");
        // A web API row is stored directly so that web_api_depends can refer to an existing id.
        SaveServiceHelper.save(new DynamicObject[]{api});
        Map<String, Object> query = map("number", "sq_customer", "catalog", catalog, "ts_field", "modified",
                "script_title", "read", "script", "return query();",
                "input_param", struct(catalog, "sq_in", "since"), "output_result", struct(catalog, "sq_out", "code"),
                "web_api_depends", list(map("api_alias", "c", "web_api_id", api.get("id"), "web_api_type", "GET")));
        long id = id(ResourceTypeEnum.DataExtract_ScriptQuery.save(query));
        DynamicObject stored = record(id);
        // The record's details_tag is edited so its depends list reads ["kept"]; the next save of
        // the same map must carry that list over rather than reset it.
        stored.set("details_tag", stored.getString("details_tag").replace("\"depends\":[]", "\"depends\":[\"kept\"]"));
        ResourceTypeEnum.DataExtract_ScriptQuery.save(query);
        Map<String, Object> details = details(id);
        assertEquals("sq_in", at(details, "input").get("number"));
        assertEquals("sq_out", at(details, "output").get("number"));
        assertEquals("read", details.get("script"));
        assertEquals("return query();", details.get("script_tag"));
        // After the second save, depends still shows the edited value.
        assertEquals(list("kept"), details.get("depends"));
        // The dependency's web_api holds the referenced API's number, and the given web_api_type
        // is stored under "type".
        Map<String, Object> webApi = at(rows(details, "web_api_depends").get(0), "web_api");
        assertEquals("api_customer", webApi.get("number"));
        assertEquals("GET", webApi.get("type"));
    }

    @Test
    void timerSavesItsQueryFirstAndTakesItsInputAndOutput() {
        long catalog = catalog("ERP");
        long output = table(catalog, "t_customer");
        // The timer's nested DataExtract.DataQuery map is saved as its own resource first and
        // becomes the timer's data_provider.
        long id = id(ResourceTypeEnum.EventModel_Timer.save(map("number", "timer", "catalog", catalog,
                "schedule", "0 0 * * *", "DataExtract.DataQuery", map("number", "q_timer", "catalog", catalog,
                        "output", output, "input_param", struct(catalog, "p_timer", "org")))));
        Map<String, Object> details = details(id);
        assertEquals("q_timer", at(details, "data_provider").get("number"));
        // The timer takes its input and output from that query: the input is the input_param
        // struct and the output is the query's output table.
        assertEquals("p_timer", at(details, "input").get("number"));
        assertEquals(output, D.l(at(details, "output").get("id")));
        assertEquals("0 0 * * *", details.get("schedule"));
    }

    @Test
    void manualStartSavesItsScriptQueryFirst() {
        long catalog = catalog("ERP");
        // A manual start nests a script query instead of a data query and gives no schedule.
        long id = id(ResourceTypeEnum.EventModel_Manual.save(map("number", "manual", "catalog", catalog,
                "DataExtract.ScriptQuery", map("number", "sq_manual", "catalog", catalog, "ts_field", "ts",
                        "output_result", struct(catalog, "sq_manual_out", "code")))));
        Map<String, Object> details = details(id);
        assertEquals("sq_manual", at(details, "data_provider").get("number"));
        assertEquals("sq_manual_out", at(details, "output").get("number"));
        // The schedule key is absent from a manual start's details, not just empty.
        assertFalse(details.containsKey("schedule"));
    }

    @Test
    void constLookupRuleStoresTable() {
        // The extra content pairs go to saveRule, which merges them over the common rule map.
        Map<String, Object> details = saveRule(ResourceTypeEnum.ValueConvert_ConstLookupTable,
                "tlb", "A->1", "tlb_tag", "[[\"A\",\"1\"]]");
        assertEquals("A->1", details.get("tlb"));
        assertEquals("[[\"A\",\"1\"]]", details.get("tlb_tag"));
    }

    @Test
    void javaRuleStoresClassName() {
        assertEquals("com.acme.Convert",
                saveRule(ResourceTypeEnum.ValueConvert_JavaRule, "class_name", "com.acme.Convert").get("class_name"));
    }

    @Test
    void scriptRuleStoresScriptAndTitle() {
        Map<String, Object> details = saveRule(ResourceTypeEnum.ValueConvert_ScriptRule,
                "script_title", "upper", "script", "value.toUpperCase()");
        // The title given as script_title comes back as "script", and the text given as script
        // comes back as "script_tag".
        assertEquals("upper", details.get("script"));
        assertEquals("value.toUpperCase()", details.get("script_tag"));
    }

    @Test
    void sqlRuleStoresSqlAndTitle() {
        Map<String, Object> details = saveRule(ResourceTypeEnum.ValueConvert_SQLRule,
                "sql_title", "lookup", "sql", "select code from t where id = ?");
        // The SQL rule uses the same split: sql_title comes back under "sql" and the statement
        // under "sql_tag".
        assertEquals("lookup", details.get("sql"));
        assertEquals("select code from t where id = ?", details.get("sql_tag"));
    }

    /**
     * Saves a rule of the given type from a common map plus content, checks the entries that every
     * rule type shares, and returns the details for the caller's own checks. Because content is
     * merged last with putAll, a content key replaces the common key of the same name.
     */
    private Map<String, Object> saveRule(ResourceTypeEnum type, Object... content) {
        long catalog = catalog("ERP");
        long input = table(catalog, "t_in");
        // The input is a table and the output a struct, so the checks show that both kinds are
        // resolved: the input by id, the output by number.
        Map<String, Object> rule = map("number", "rule", "catalog", catalog, "input", input,
                "output", saveStruct(catalog, "s_out", "code"),
                "src_field", "name", "tar_field", "code", "default_value", "-");
        rule.putAll(map(content));
        Map<String, Object> details = details(id(type.save(rule)));
        assertEquals(input, D.l(at(details, "input").get("id")));
        assertEquals("s_out", at(details, "output").get("number"));
        assertEquals("name", details.get("src_field"));
        assertEquals("code", details.get("tar_field"));
        assertEquals("-", details.get("default_value"));
        return details;
    }

    @Test
    void fieldMappingSavesRowRulesFirst() {
        long crm = catalog("CRM");
        long erp = catalog("ERP");
        long input = table(crm, "t_customer");
        long output = saveStruct(erp, "s_customer", "code");
        // The first row nests a ValueConvert.JavaRule map, which is saved as its own resource; the
        // second row has no rule.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataMapping_FieldMapping.save(map("number", "fm",
                "catalog", erp, "input", input, "output", output, "mapping_entries", list(
                        map("src_field", "id", "tar_field", "code", "ValueConvert.JavaRule",
                                map("number", "fm_rule", "catalog", erp, "class_name", "com.acme.Code")),
                        map("src_field", "name", "tar_field", "name"))))));
        List<Map<String, Object>> entries = rows(details, "mapping_entries");
        Map<String, Object> rule = at(entries.get(0), "vc_rule");
        // vc_rule holds the nested rule's id, and loading that rule shows its class_name was
        // stored.
        assertEquals("com.acme.Code", details(D.l(rule.get("id"))).get("class_name"));
        // A row without a rule keeps vc_rule null.
        assertNull(entries.get(1).get("vc_rule"));
        // seq is 1-based, so the second row gets 2, and each row gets a generated id.
        assertEquals(2, D.i(entries.get(1).get("seq")));
        assertNotNull(entries.get(1).get("id"));
        // src_system and tar_system are the catalog names of the input and the output, CRM and
        // ERP, even though the mapping itself sits in ERP.
        assertEquals("CRM", details.get("src_system"));
        assertEquals("ERP", details.get("tar_system"));
    }

    @Test
    void scriptMappingStoresScriptInputAndOutput() {
        long catalog = catalog("ERP");
        Map<String, Object> details = details(id(ResourceTypeEnum.DataMapping_ScriptMapping.save(map("number", "sm",
                "catalog", catalog, "input", table(catalog, "t_in"), "output", saveStruct(catalog, "s_out", "code"),
                "script_title", "map", "script", "return row;"))));
        assertEquals("t_in", at(details, "input").get("number"));
        assertEquals("s_out", at(details, "output").get("number"));
        assertEquals("map", details.get("script"));
        assertEquals("return row;", details.get("script_tag"));
    }

    @Test
    void batchScriptMappingAddsBatchSize() {
        long catalog = catalog("ERP");
        // The batch variant takes the same script entries plus batch_size.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataMapping_ScriptMappingX.save(map("number", "smx",
                "catalog", catalog, "input", table(catalog, "t_in"), "output", saveStruct(catalog, "s_out", "code"),
                "script_title", "map", "script", "return rows;", "batch_size", 100))));
        assertEquals(100, D.i(details.get("batch_size")));
        assertEquals("return rows;", details.get("script_tag"));
    }

    @Test
    void groupingAggregationStoresRowsAndLimits() {
        long crm = catalog("CRM");
        long erp = catalog("ERP");
        // Of the two rows, org is grouped by and qty is summed into total; batch_id_algo and
        // max_entries_size are kept as given.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataMapping_GroupingAggr.save(map("number", "ga",
                "catalog", erp, "input", table(crm, "t_in"), "output", saveStruct(erp, "s_out", "total"),
                "max_entries_size", 500, "batch_id_algo", "NEW_UUID", "mapping_entries", list(
                        map("src_column", "org", "tar_column", "org", "is_group_by", true),
                        map("src_column", "qty", "tar_column", "total", "aggr_expr", "SUM"))))));
        assertEquals("NEW_UUID", details.get("batch_id_algo"));
        assertEquals(500, D.i(details.get("max_entries_size")));
        assertEquals("SUM", rows(details, "mapping_entries").get(1).get("aggr_expr"));
        assertEquals("CRM", details.get("src_system"));
        assertEquals("ERP", details.get("tar_system"));
    }

    @Test
    void entityActionStoresOperation() {
        long crm = catalog("CRM");
        long erp = catalog("ERP");
        // The input struct is in CRM and the output table in ERP, so the systems come out as CRM
        // to ERP.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataLoad_EntityAction.save(map("number", "ea",
                "catalog", erp, "input", saveStruct(crm, "s_in", "code"), "output", table(erp, "t_out"),
                "operation", "save"))));
        assertEquals("save", details.get("operation"));
        assertEquals("t_out", at(details, "output").get("number"));
        assertEquals("CRM", details.get("src_system"));
        assertEquals("ERP", details.get("tar_system"));
    }

    @Test
    void tableActionStoresInputOutputAndSystems() {
        long crm = catalog("CRM");
        long erp = catalog("ERP");
        // Here too the systems come from the catalogs of the input and the output: CRM and ERP.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataLoad_TableAction.save(map("number", "ta",
                "catalog", erp, "input", saveStruct(crm, "s_in", "code"), "output", table(erp, "t_out")))));
        assertEquals("s_in", at(details, "input").get("number"));
        assertEquals("t_out", at(details, "output").get("number"));
        assertEquals("CRM", details.get("src_system"));
        assertEquals("ERP", details.get("tar_system"));
    }

    @Test
    void scriptLoadDefaultsOutputAndTimeout() {
        long catalog = catalog("ERP");
        // Neither an output nor a timeout is given.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataLoad_ScriptLoad.save(map("number", "sl",
                "catalog", catalog, "input", table(catalog, "t_in"), "script_title", "push", "script", "push();"))));
        // With no output given, it falls back to the model numbered RESPONSE_OF_DATA_LOAD, and the
        // timeout falls back to 30.
        assertEquals("RESPONSE_OF_DATA_LOAD", at(details, "output").get("number"));
        assertEquals(30, D.i(details.get("timeout")));
        // With only an input given, src_system is the catalog of the input table.
        assertEquals("ERP", details.get("src_system"));
        assertEquals("push();", details.get("script_tag"));
    }

    @Test
    void scriptBatchLoadAddsBatchSize() {
        long catalog = catalog("ERP");
        Map<String, Object> details = details(id(ResourceTypeEnum.DataLoad_ScriptBatchLoad.save(map("number", "sbl",
                "catalog", catalog, "input", table(catalog, "t_in"), "timeout", 60, "batch_size", 3000))));
        assertEquals(3000, D.i(details.get("batch_size")));
        assertEquals(60, D.i(details.get("timeout")));
    }

    @Test
    void noticeTakesItsDataModelAsInput() {
        long catalog = catalog("ERP");
        long model = table(catalog, "t_notice");
        // data_model is a table id, and the notice stores it as its input.
        Map<String, Object> details = details(id(ResourceTypeEnum.DataLoad_NoticeSend.save(map("number", "notice",
                "catalog", catalog, "data_model", model))));
        assertEquals(model, D.l(at(details, "input").get("id")));
    }

    @Test
    void dataFlowSavesEveryNodeAndStoresItsDefine() {
        Flow flow = new Flow();
        // Every nested node map is saved as its own resource while the flow is saved.
        long id = id(ResourceTypeEnum.DataWeaver_DataFlow.save(flow.map));
        Map<String, Object> define = at(details(id), "define");
        List<Map<String, Object>> nodes = rows(define, "nodes");
        // Node types follow the flow: the timer is the Starter, the mapping and the load are
        // Handlers, and an End node closes the chain.
        assertEquals(list("Starter", "Handler", "Handler", "End"), list(nodes.stream().map(n -> n.get("type")).toArray()));
        Map<String, Object> load = at(nodes.get(2), "details");
        // The load node's details reference the saved ScriptLoad by id, and its stored number is
        // flow_load.
        long loadId = D.l(at(load, "resource").get("id"));
        assertEquals("flow_load", record(loadId).getString("number"));
        // Its binding follows connector_setting for DataLoad.ScriptLoad, whose $src is erp_api.
        assertEquals("erp_api", rows(load, "connctor_binding").get(0).get("system_connector"));
        List<Map<String, Object>> edges = rows(define, "edges");
        // Four nodes give three edges, and the last edge ends at node id 2, the End node.
        assertEquals(3, edges.size());
        assertEquals(2, D.i(edges.get(2).get("dst_node_id")));
    }

    @Test
    void triggerIsWrittenWithConnectorAndParamRows() {
        Flow flow = new Flow();
        long triggerId = IDService.get().genLongId();
        // connector_ref maps each flow connector number to a connection id, and the trigger stores
        // the connector built on that connection.
        Map<String, Object> trigger = flow.trigger(triggerId);
        ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(trigger);
        DynamicObject row = BusinessDataServiceHelper.loadSingle(triggerId, "iscx_data_flow_trigger");
        DynamicObjectCollection connectors = row.getDynamicObjectCollection("connectors");
        assertEquals(2, connectors.size());
        // The second connector row points at the erp_api connector's id, not at the connection id
        // given in connector_ref.
        assertEquals(flow.connectors[1].getLong("id"), connectors.get(1).getLong("connector_ref_id"));
        DynamicObject param = row.getDynamicObjectCollection("params").get(0);
        assertEquals("org", param.getString("param_number"));
        // params_ref becomes param rows, and org keeps the string "100".
        assertEquals("100", param.get("param_value"));
        // The nested success_notice map is saved as a notice resource, and its id is stored on the
        // trigger.
        assertTrue(row.getLong("success_notice_id") != 0);
        // Once the loaded row is marked enabled, saving the same trigger map again is refused.
        row.set("enable", "1");
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(trigger));
    }

    /** A data flow of a timer with a data query, a field mapping with a rule and a script load. */
    static class Flow {
        /**
         * Field initializers run in order, so the catalogs, the table and the struct exist before
         * map refers to them.
         */
        final long crm = catalog("CRM");
        final long erp = catalog("ERP");
        final long table = table(crm, "t_customer");
        final long struct = saveStruct(erp, "s_customer", "code");
        /**
         * Index 0 is crm_db and index 1 is erp_api; connectionId(i) and the trigger's
         * connector_ref rely on this order.
         */
        final DynamicObject[] connectors = {connector("crm_db"), connector("erp_api")};
        /**
         * connectors declares the connector numbers, connector_setting gives each node type its
         * $src and $tar connector, and nodes holds each node's map keyed by its type id, with the
         * timer's data query nested inside the timer.
         */
        final Map<String, Object> map = map("number", unique("flow"), "name", "Flow", "catalog", erp,
                "connectors", list(map("number", "crm_db", "name", "CRM DB", "type", "database"),
                        map("number", "erp_api", "name", "ERP API", "type", "webapi")),
                "connector_setting", map("DataMapping.FieldMapping", map("$src", "crm_db", "$tar", "erp_api"),
                        "DataLoad.ScriptLoad", map("$src", "erp_api", "$tar", "erp_api")),
                "nodes", map("EventModel.Timer", map("number", "flow_timer", "name", "Timer", "catalog", erp,
                                "schedule", "0 * * * *", "DataExtract.DataQuery", map("number", "flow_query",
                                        "catalog", crm, "output", table, "input_param", struct(crm, "flow_params", "org"))),
                        "DataMapping.FieldMapping", map("number", "flow_mapping", "name", "Mapping", "catalog", erp,
                                "input", table, "output", struct, "mapping_entries", list(map("src_field", "id",
                                        "tar_field", "code", "ValueConvert.JavaRule",
                                        map("number", "flow_rule", "catalog", erp, "class_name", "com.acme.Code")))),
                        "DataLoad.ScriptLoad", map("number", "flow_load", "name", "Load", "catalog", erp,
                                "input", struct, "output", struct, "script", "push();")));

        Map<String, Object> trigger(long id) {
            // DataWeaver.DataFlow carries this fixture's flow map, and success_notice nests a
            // notice map in the ERP catalog.
            return map("id", id, "number", unique("trigger"), "name", "Trigger", "event_type", "EventModel.Timer",
                    "connector_ref", map("crm_db", connectionId(0), "erp_api", connectionId(1)),
                    "params_ref", map("org", "100"), "DataWeaver.DataFlow", map,
                    "success_notice", map("number", "flow_notice", "catalog", erp));
        }

        long connectionId(int i) {
            // Reads the connection under connector i, so i must be 0 or 1.
            return connectors[i].getDynamicObject("connection").getLong("id");
        }

        static DynamicObject connection(String number) {
            // Only a connection is stored here, with no connector on it; the "bare" test in
            // FlowRulesTest depends on that.
            DynamicObject connection = BusinessDataServiceHelper.newDynamicObject("isc_connection");
            connection.set("id", IDService.get().genLongId());
            connection.set("number", number);
            SaveServiceHelper.save(new DynamicObject[]{connection});
            return connection;
        }

        /** Stores a connection and the connector built on it. */
        static DynamicObject connector(String number) {
            DynamicObject connector = BusinessDataServiceHelper.newDynamicObject("iscx_connector");
            connector.set("id", IDService.get().genLongId());
            // connection(number) stores the connection before the connector that references it.
            connector.set("connection", connection(number));
            SaveServiceHelper.save(new DynamicObject[]{connector});
            return connector;
        }
    }
}
