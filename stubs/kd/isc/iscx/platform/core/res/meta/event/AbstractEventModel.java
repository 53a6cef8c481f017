package kd.isc.iscx.platform.core.res.meta.event;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.core.res.meta.AbstractResource;
import kd.isc.iscx.platform.core.res.meta.dm.AbstractDataModel;

/** Stand-in for the host platform: an event model resource. */
public abstract class AbstractEventModel extends AbstractResource {

    public AbstractEventModel(DynamicObject record) {
        super(record);
    }

    @SuppressWarnings("unchecked")
    public AbstractDataModel getParams() {
        Map<String, Object> input = (Map<String, Object>) getDetails().get("input");
        return ResourceUtil.getResource(D.l(input.get("id")));
    }
}
