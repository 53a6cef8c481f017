/*
 * Contract for saving one resource bean and returning the saved resource's result map.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.isc.iscx.platform.resource.bean.IscxBean;

public interface SaveHandler {

    /**
     * 保存资源，返回资源的结果集
     *
     * @param iscxBean IscxBean
     * @return Map
     */
    Map<String, Object> save(IscxBean iscxBean);
}
