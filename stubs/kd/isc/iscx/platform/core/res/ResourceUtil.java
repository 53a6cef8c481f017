/*
 * Loads iscx_resource records by id or by number and wraps each by its type id: DataModel and
 * EventModel prefixes get anonymous subclasses, DataWeaver.DataFlow a DataFlow, anything else a
 * bare AbstractResource. EMPTY_QUERY_PARAMS and RESPONSE_OF_DATA_LOAD, if missing, are created as
 * empty STRUCT models and loaded again.
 */
package kd.isc.iscx.platform.core.res;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.id.IDService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscx.platform.core.res.meta.AbstractResource;
import kd.isc.iscx.platform.core.res.meta.build.util.ResEditorUtil;
import kd.isc.iscx.platform.core.res.meta.dm.AbstractDataModel;
import kd.isc.iscx.platform.core.res.meta.dw.DataFlow;
import kd.isc.iscx.platform.core.res.meta.event.AbstractEventModel;

/** Stand-in for the host platform: reads stored resources as metadata objects. */
public class ResourceUtil {

    public static <T extends AbstractResource> T getResource(long id) {
        DynamicObject dy = BusinessDataServiceHelper.loadSingle(id, "iscx_resource");
        if (dy == null) {
            throw new IscBizException("Resource not found: " + id);
        }
        return toResource(dy);
    }

    public static <T extends AbstractResource> T getResource(String number) {
        DynamicObject dy = load(number);
        if (dy == null && ("EMPTY_QUERY_PARAMS".equals(number) || "RESPONSE_OF_DATA_LOAD".equals(number))) {
            createPreset(number);
            dy = load(number);
        }
        if (dy == null) {
            throw new IscBizException("Resource not found: " + number);
        }
        return toResource(dy);
    }

    private static DynamicObject load(String number) {
        return BusinessDataServiceHelper.loadSingle("iscx_resource", new QFilter[] {new QFilter("number", "=", number)});
    }

    private static void createPreset(String number) {
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        details.put("field", number);
        details.put("data_type", "STRUCT");
        details.put("fields", new ArrayList<Object>());
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("customResId", IDService.get().genLongId());
        ResEditorUtil.createResourceWithParam("DataModel.Struct", number, ResEditorUtil.toMap(number), null, null,
                details, params);
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractResource> T toResource(DynamicObject dy) {
        String type = dy.getDynamicObject("type").getString("id");
        AbstractResource res;
        if (type.startsWith("DataModel.")) {
            res = new AbstractDataModel(dy) {};
        } else if (type.startsWith("EventModel.")) {
            res = new AbstractEventModel(dy) {};
        } else if ("DataWeaver.DataFlow".equals(type)) {
            res = new DataFlow(dy);
        } else {
            res = new AbstractResource(dy) {};
        }
        return (T) res;
    }
}
