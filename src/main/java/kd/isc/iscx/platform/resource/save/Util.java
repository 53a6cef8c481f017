/*
 * Static helpers shared by the save handlers. They turn stored resource ids into id, number and
 * name references, build the detail maps for input/output and value conversion rules, number
 * detail rows, and check a trigger's number before saving. Lookups read iscx_resource and
 * iscx_data_flow_trigger through BusinessDataServiceHelper. They throw IscBizException when a
 * referenced row is absent or a number clashes.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.IDService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.IscxRuleBean;

class Util {

    private Util() {
    }

    /**
     * 已保存资源的引用，id为0时返回null
     */
    static Map<String, Object> toMap(long id) {
        if (id == 0) {
            return null;
        }
        // A nonzero id must exist in iscx_resource; otherwise the exception message carries the
        // id.
        DynamicObject dy = BusinessDataServiceHelper.loadSingle(id, "iscx_resource");
        if (dy == null) {
            throw new IscBizException(String.format(ResManager.loadKDString("id为%s的资源不存在", "Util_0", "isc-iscx-platform-resource"), id));
        }
        Map<String, Object> map = new LinkedHashMap<>(3);
        map.put("id", id);
        map.put("number", dy.getString("number"));
        map.put("name", dy.getString("name"));
        return map;
    }

    /**
     * 输入输出的引用，源系统和目标系统取输入输出模型的所属范围
     */
    static Map<String, Object> inputAndOutput(long input, long output) {
        // A HashMap, so key order is not kept. Callers add their own keys to this map afterwards.
        Map<String, Object> details = new HashMap<>(8);
        details.put("input", toMap(input));
        details.put("output", toMap(output));
        // src_system and tar_system are the scope names of the input and output resources as
        // loaded by ResourceUtil.
        details.put("src_system", ResourceUtil.getResource(input).getScopeName());
        details.put("tar_system", ResourceUtil.getResource(output).getScopeName());
        return details;
    }

    /**
     * 值转换规则的公共明细
     */
    static Map<String, Object> ruleDetails(IscxRuleBean rule, String srcField, String tarField, String defaultValue) {
        Map<String, Object> details = new HashMap<>(8);
        details.put("input", toMap(rule.getInput()));
        details.put("output", toMap(rule.getOutput()));
        details.put("src_field", srcField);
        details.put("tar_field", tarField);
        details.put("default_value", defaultValue);
        return details;
    }

    /**
     * Numbers rows in list order starting from 1 and gives each a newly generated id. It changes
     * the given maps in place and returns the same list. For example, three rows get seq 1, 2 and
     * 3, and a repeated call gives them new ids each time.
     */
    static List<Map<String, Object>> setSeqAndID(List<Map<String, Object>> list) {
        int seq = 1;
        for (Map<String, Object> map : list) {
            map.put("seq", seq++);
            map.put("id", IDService.get().genLongId());
        }
        return list;
    }

    /**
     * 启动方案必须有编码，且编码不能与其他启动方案重复
     */
    static void checkXTriggerBeanNumber(IscxBean iscxBean) {
        if (iscxBean.getNumber() == null) {
            throw new IscBizException(ResManager.loadKDString("启动方案的编码不能为空", "Util_1", "isc-iscx-platform-resource"));
        }
        DynamicObject dy = BusinessDataServiceHelper.loadSingle("iscx_data_flow_trigger", new QFilter[]{
                new QFilter("number", "=", iscxBean.getNumber())});
        // A trigger with this number is a clash only if it is a different row. Saving a new bean
        // with id 0 and number t1 while row 42 holds t1 throws, but re-saving bean 42 passes.
        if (dy != null && dy.getLong("id") != iscxBean.getId()) {
            throw new IscBizException(String.format(ResManager.loadKDString("编码为%s的启动方案已存在", "Util_2", "isc-iscx-platform-resource"), iscxBean.getNumber()));
        }
    }
}
