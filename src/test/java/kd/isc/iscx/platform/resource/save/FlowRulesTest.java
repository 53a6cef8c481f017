/*
 * Checks defaults and refusals of ResourceTypeEnum saves. Each test saves maps built with the
 * ResourceTestSupport helpers, reads the stored details back by id, and asserts on them or on the
 * exception thrown. The flow and trigger tests reuse ResourceJobsTest.Flow, whose field
 * initializers store catalogs, models and two connectors, so every new Flow brings fresh rows.
 * trigger(id) then builds a trigger map on top of that flow.
 */
package kd.isc.iscx.platform.resource.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.id.IDService;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

/** The fall-backs of the queries and loads, and the rules of data flows and their triggers. */
class FlowRulesTest extends ResourceTestSupport {

    @Test
    void dataQueryFallsBackOnEmptyParamsAndFirstQueryField() {
        long catalog = catalog("ERP");
        long noKey = saveStruct(catalog, "s_out", "code");
        // No input_param is given, so the saved details point at a parameter model numbered
        // EMPTY_QUERY_PARAMS, and the id in the save result's "input" must be that same model.
        Map<String, Object> result = ResourceTypeEnum.DataExtract_DataQuery.save(map("number", "q", "catalog", catalog,
                "output", noKey, "query_fields", list(map("field_name", "code"), map("field_name", "name"))));
        Map<String, Object> details = details(id(result));
        assertEquals("EMPTY_QUERY_PARAMS", at(details, "input").get("number"));
        assertEquals(D.l(at(details, "input").get("id")), D.l(result.get("input")));
        // With no ts_field given, the first query field is taken: "code" out of ["code", "name"].
        assertEquals("code", details.get("ts_field"));
        // An explicit ts_field is kept as given, here "modified", even when no query fields are
        // listed.
        long explicit = id(ResourceTypeEnum.DataExtract_DataQuery.save(map("number", "q2", "catalog", catalog,
                "output", noKey, "ts_field", "modified")));
        assertEquals("modified", details(explicit).get("ts_field"));
    }

    @Test
    void unknownWebApiIsRefused() {
        long catalog = catalog("ERP");
        // web_api_id 1 is an id this test never stores as a web API, so any save naming it in
        // web_api_depends must be refused.
        List<Object> depends = list(map("api_alias", "x", "web_api_id", 1));
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.DataExtract_ScriptQuery.save(map("number", "sq",
                "catalog", catalog, "ts_field", "ts", "web_api_depends", depends)));
        // The same refusal applies to a script load, not only to a script query.
        assertThrows(KDBizException.class, () -> ResourceTypeEnum.DataLoad_ScriptLoad.save(map("number", "sl",
                "catalog", catalog, "input", table(catalog, "t_in"), "web_api_depends", depends)));
    }

    @Test
    void dataFlowChainsNodesInFlowOrderToTheEnd() {
        // Saves the whole Flow fixture and reads back the generated "define" graph.
        Map<String, Object> define = at(details(id(ResourceTypeEnum.DataWeaver_DataFlow.save(
                new ResourceJobsTest.Flow().map))), "define");
        List<Map<String, Object>> nodes = rows(define, "nodes");
        // The starter has id 1 and the end node id 2, with the handlers at 3 and 4, yet nodes are
        // listed in flow order, so id 2 comes last.
        assertEquals(list(1, 3, 4, 2), list(nodes.stream().map(n -> n.get("id")).toArray()));
        // Each node must sit to the right of the one before it, so pos_x grows strictly along the
        // chain.
        for (int i = 1; i < nodes.size(); i++) {
            assertTrue(D.i(nodes.get(i).get("pos_x")) > D.i(nodes.get(i - 1).get("pos_x")));
        }
        List<Map<String, Object>> edges = rows(define, "edges");
        // Edge ids continue after the four node ids, so the first edge gets 5.
        assertEquals(5, D.i(edges.get(0).get("id")));
        // Edge i joins node i to node i+1; four nodes give three edges, so nodes.get(i + 1) stays
        // in range.
        for (int i = 0; i < edges.size(); i++) {
            assertEquals(nodes.get(i).get("id"), edges.get(i).get("src_node_id"));
            assertEquals(nodes.get(i + 1).get("id"), edges.get(i).get("dst_node_id"));
        }
        // count is nodes plus edges plus 10: 4 + 3 + 10 = 17 for this flow.
        assertEquals(nodes.size() + edges.size() + 10, D.i(define.get("count")));
        Map<String, Object> mapping = at(nodes.get(1), "details");
        // The field-mapping node's binding follows connector_setting: its $src crm_db comes first,
        // then its $tar erp_api.
        List<Map<String, Object>> binding = rows(mapping, "connctor_binding");
        assertEquals("crm_db", binding.get(0).get("system_connector"));
        assertEquals("erp_api", binding.get(1).get("system_connector"));
    }

    @Test
    void scriptQueryOutputBecomesTheMappingsInput() {
        long erp = catalog("ERP");
        long output = table(erp, "t_out");
        // Neither mapping nor the nested rule gets an input of its own, and connector_setting
        // lists both mapping types with empty settings.
        long flow = id(ResourceTypeEnum.DataWeaver_DataFlow.save(map("number", "flow", "catalog", erp,
                "connector_setting", map("DataMapping.FieldMapping", map(), "DataMapping.ScriptMapping", map()),
                "nodes", map("EventModel.Manual", map("number", "manual", "catalog", erp,
                                "DataExtract.ScriptQuery", map("number", "sq", "catalog", erp, "ts_field", "ts",
                                        "output_result", struct(erp, "sq_out", "code"))),
                        "DataMapping.FieldMapping", map("number", "fm", "catalog", erp, "output", output,
                                "mapping_entries", list(map("src_field", "code", "tar_field", "name",
                                        "ValueConvert.ScriptRule", map("number", "rule", "catalog", erp)))),
                        "DataMapping.ScriptMapping", map("number", "sm", "catalog", erp, "output", output)))));
        // nodes.get(0) is the manual starter, so the field mapping and the script mapping sit at
        // indexes 1 and 2.
        List<Map<String, Object>> nodes = rows(at(details(flow), "define"), "nodes");
        long fieldMapping = D.l(at(at(nodes.get(1), "details"), "resource").get("id"));
        long scriptMapping = D.l(at(at(nodes.get(2), "details"), "resource").get("id"));
        Map<String, Object> fieldMappingDetails = details(fieldMapping);
        // The rule nested in the first mapping row was saved as its own resource; its id is read
        // from vc_rule.
        long rule = D.l(at(rows(fieldMappingDetails, "mapping_entries").get(0), "vc_rule").get("id"));
        // The field mapping, the script mapping and the rule all take the script query's
        // output_result struct sq_out as their input.
        assertEquals("sq_out", at(fieldMappingDetails, "input").get("number"));
        assertEquals("sq_out", at(details(scriptMapping), "input").get("number"));
        assertEquals("sq_out", at(details(rule), "input").get("number"));
        // A second flow holds only a script mapping, to show that the input is passed on even
        // without a field mapping in between.
        long scriptOnly = id(ResourceTypeEnum.DataWeaver_DataFlow.save(map("number", "flow2", "catalog", erp,
                "connector_setting", map("DataMapping.ScriptMapping", map()),
                "nodes", map("EventModel.Manual", map("number", "manual2", "catalog", erp,
                                "DataExtract.ScriptQuery", map("number", "sq2", "catalog", erp, "ts_field", "ts",
                                        "output_result", struct(erp, "sq2_out", "code"))),
                        "DataMapping.ScriptMapping", map("number", "sm2", "catalog", erp, "output", output)))));
        nodes = rows(at(details(scriptOnly), "define"), "nodes");
        long onlyMapping = D.l(at(at(nodes.get(1), "details"), "resource").get("id"));
        assertEquals("sq2_out", at(details(onlyMapping), "input").get("number"));
    }

    @Test
    void triggerNeedsIdAndItsOwnNumber() {
        ResourceJobsTest.Flow flow = new ResourceJobsTest.Flow();
        // An id of 0 counts as no id and is refused.
        Map<String, Object> noId = flow.trigger(0);
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(noId));
        Map<String, Object> noNumber = flow.trigger(IDService.get().genLongId());
        // A trigger with its number removed is refused too.
        noNumber.remove("number");
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(noNumber));
        Map<String, Object> first = flow.trigger(IDService.get().genLongId());
        // Saving the same map twice passes: a number already held by the same id is not a clash.
        ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(first);
        ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(first);
        Map<String, Object> taken = flow.trigger(IDService.get().genLongId());
        // A new id that reuses first's number is refused as a duplicate.
        taken.put("number", first.get("number"));
        assertThrows(IscBizException.class, () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(taken));
    }

    @Test
    void triggerNeedsAConnectorForEveryFlowConnector() {
        ResourceJobsTest.Flow flow = new ResourceJobsTest.Flow();
        Map<String, Object> unset = flow.trigger(IDService.get().genLongId());
        // Dropping erp_api leaves one flow connector without a connection, and the error message
        // must name it.
        at(unset, "connector_ref").remove("erp_api");
        IscBizException e = assertThrows(IscBizException.class,
                () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(unset));
        assertTrue(e.getMessage().contains("erp_api"));
        Map<String, Object> noConnector = flow.trigger(IDService.get().genLongId());
        // Flow.connection("bare") stores a connection with no connector built on it, so mapping
        // erp_api to it is refused and the message names "bare".
        at(noConnector, "connector_ref").put("erp_api", ResourceJobsTest.Flow.connection("bare").get("id"));
        e = assertThrows(IscBizException.class, () -> ResourceTypeEnum.ISCX_DATA_FLOW_TRIGGER.save(noConnector));
        assertTrue(e.getMessage().contains("bare"));
    }
}
