package kd.isc.iscx.platform.core.res.meta.dw;

import java.util.Map;

import kd.isc.iscb.util.dt.D;

/** Stand-in for the host platform: one connector used by a data flow. */
public class ConnectorInfo {

    private final Map<String, Object> info;

    public ConnectorInfo(Map<String, Object> info) {
        this.info = info;
    }

    public String getType() {
        return D.s(info.get("type"));
    }

    public String getNumber() {
        return D.s(info.get("number"));
    }

    public String getName() {
        return D.s(info.get("name"));
    }
}
