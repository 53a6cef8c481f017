package kd.isc.iscx.platform.core.res.meta.dm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.core.res.meta.AbstractResource;
import kd.isc.iscx.platform.core.res.meta.dt.StructSchema;

/** Stand-in for the host platform: a data model resource. */
public abstract class AbstractDataModel extends AbstractResource {

    public AbstractDataModel(DynamicObject record) {
        super(record);
    }

    @SuppressWarnings("unchecked")
    public StructSchema getDataType() {
        List<Map<String, Object>> fields = (List<Map<String, Object>>) getDetails().get("fields");
        return new StructSchema(fields == null ? new ArrayList<Map<String, Object>>() : fields);
    }
}
