/*
 * Node n sits at x = 100 + (n-1)*200, y = 100; getForm gives its right-edge midpoint (260, 130 for
 * n = 1), getTo its left (100, 130).
 */
package kd.isc.iscx.platform.core.res.meta.build;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host platform: the layout data of one data flow node. */
public class XFlowNodeParam {

    private static final int START_X = 100;
    private static final int START_Y = 100;
    private static final int STEP_X = 200;
    private static final int NODE_WIDTH = 160;
    private static final int NODE_HEIGHT = 60;

    private final Map<String, Object> dataModel;
    private final String resType;
    private final String nodeType;
    private final int nodeId;
    private final int nodeIndex;

    public XFlowNodeParam(Map<String, Object> dataModel, String resType, String nodeType, int nodeId, int nodeIndex) {
        this.dataModel = dataModel;
        this.resType = resType;
        this.nodeType = nodeType;
        this.nodeId = nodeId;
        this.nodeIndex = nodeIndex;
    }

    public Map<String, Object> getDataModel() {
        return dataModel;
    }

    public String getResType() {
        return resType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getPos_X() {
        return START_X + (nodeIndex - 1) * STEP_X;
    }

    public int getPos_Y() {
        return START_Y;
    }

    public Map<String, Object> getForm() {
        return point(getPos_X() + NODE_WIDTH, getPos_Y() + NODE_HEIGHT / 2);
    }

    public Map<String, Object> getTo() {
        return point(getPos_X(), getPos_Y() + NODE_HEIGHT / 2);
    }

    private static Map<String, Object> point(int x, int y) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("x", x);
        p.put("y", y);
        return p;
    }
}
