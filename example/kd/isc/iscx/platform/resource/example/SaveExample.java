/*
 * Runs the save path from start to finish. Each resource is built as an ordered map and passed to
 * the matching ResourceTypeEnum constant's save method. The map that save returns supplies the id
 * that later resources use as their catalog, input or output. The order matters: the table, the
 * struct and the load all refer to ids saved before them.
 */
package kd.isc.iscx.platform.resource.example;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscx.platform.resource.save.ResourceTypeEnum;

/**
 * A caller's part: saves a catalog, a table model and a parameter struct in it, and a script load
 * from the table to the struct, then prints the script load's stored details.
 */
public class SaveExample {

    public static void main(String[] args) {
        Map<String, Object> catalog = ResourceTypeEnum.iscx_catalog.save(map("number", "crm", "name", "CRM"));
        System.out.println(catalog);

        Map<String, Object> table = ResourceTypeEnum.DataModel_Table.save(map("number", "crm_customer",
                "name", "Customer", "catalog", catalog.get("id"), "fields", Arrays.asList(
                        map("field", "id", "label", "ID", "data_type", "bigint", "is_primary_key", true),
                        map("field", "name", "label", "Name", "data_type", "varchar"))));
        System.out.println(table);

        Map<String, Object> struct = ResourceTypeEnum.DataModel_StructParams.save(map("number", "crm_result",
                "name", "Result", "catalog", catalog.get("id"), "fields", Arrays.asList(
                        map("field", "code", "label", "Code", "data_type", "string"))));
        System.out.println(struct);

        Map<String, Object> load = ResourceTypeEnum.DataLoad_ScriptLoad.save(map("number", "crm_push",
                "name", "Push customers", "catalog", catalog.get("id"), "input", table.get("id"),
                "output", struct.get("id"), "script_title", "push", "script", "return rows;"));
        System.out.println(load);

        // Loads the stored iscx_resource row by the load's id and prints that row's details_tag
        // field.
        System.out.println(BusinessDataServiceHelper.loadSingle(load.get("id"), "iscx_resource").getString("details_tag"));
    }

    /**
     * Pairs alternate arguments as key then value, so map("number", "crm", "name", "CRM") gives
     * {number=crm, name=CRM} in that order. An odd count makes keysAndValues[i + 1] run past the
     * end, and a non-String key fails the cast.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
