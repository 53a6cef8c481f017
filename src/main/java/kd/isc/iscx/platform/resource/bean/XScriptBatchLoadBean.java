/*
 * Extends the script load resource with a batch size that must lie in [2,3000]. The parent
 * constructor runs first, so its own checks apply before the batch size is read. toResultMap adds
 * batch_size to the parent's map.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

public class XScriptBatchLoadBean extends XScriptLoadBean {
    private int batch_size;

    public XScriptBatchLoadBean(Map<String, Object> map) {
        super(map);
        this.batch_size = D.i(map.get("batch_size"));
        // Both ends are allowed: 2 and 3000 pass, while 1 or 3001 throws an IscBizException whose
        // message includes the rejected value.
        if (this.batch_size < 2 || this.batch_size > 3000) {
            throw new IscBizException(String.format(ResManager.loadKDString("脚本批量加载的批量大小不在允许范围[2,3000],当前%s",
                    "XScriptBatchLoadBean_0", "isc-iscx-platform-resource", new Object[0]), this.batch_size));
        }
    }


    @Override
    public String getNodeType() {
        return "Handler";
    }

    @Override
    public String getResType() {
        return getResourceType();
    }


    public static String getResourceType() {
        return ResTypeEnum.DataLoad_ScriptBatchLoad.getType();
    }

    public int getBatchSize() {
        return this.batch_size;
    }

    public Map<String, Object> toResultMap() {
        Map<String, Object> map = super.toResultMap();
        map.put("batch_size", this.batch_size);
        return map;
    }
}
