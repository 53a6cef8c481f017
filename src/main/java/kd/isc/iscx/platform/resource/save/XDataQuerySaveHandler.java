/*
 * Saves a data-query resource and builds its details. saveReferences saves the input parameter
 * model when one is given and writes its id back as the bean's input. findDetails falls back to
 * the EMPTY_QUERY_PARAMS resource when the input yields no map, and writes that id back too, so
 * later saves see an input id.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.core.res.meta.dm.AbstractDataModel;
import kd.isc.iscx.platform.core.res.meta.dt.Field;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XDataQueryBean;

public class XDataQuerySaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean me) {
    }

    @Override
    void saveReferences(IscxBean me) {
        XDataQueryBean meBean = (XDataQueryBean) me;
        // 数据查询只要保存input字段
        if (meBean.getInputParam() != null) {
            ResourceTypeEnum.DataModel_StructParams.save(meBean.getInputParam());
            meBean.setInput(meBean.getInputParam().getId());
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XDataQueryBean meConfig = (XDataQueryBean) meBean;
        Map<String, Object> details = new HashMap<>();
        Map<String, Object> inputMap = Util.toMap(meConfig.getInput());
        if (inputMap == null) {//没有输入参数时，输入使用空数据模型
            long id = ResourceUtil.getResource("EMPTY_QUERY_PARAMS").getId();
            inputMap = Util.toMap(id);
            meConfig.setInput(id);//把id回写
        }
        details.put("input", inputMap);
        details.put("output", Util.toMap(meConfig.getOutput()));
        details.put("filters", Util.setSeqAndID(meConfig.getFilterFieldsList()));
        details.put("result_fields", Util.setSeqAndID(meConfig.getQueryFieldsList()));
        details.put("order_by_fields", Util.setSeqAndID(meConfig.getOrderByFieldsList()));
        // ts_field is chosen in this order: the bean's own ts field, then the primary key name of
        // the output model's data type, then the name of the first query field.
        if (meConfig.getTsField() != null) {
            details.put("ts_field", meConfig.getTsField());
        } else {
            AbstractDataModel resource = ResourceUtil.getResource(meConfig.getOutput()); // 查询输出 output 的信息
            Field primary = resource.getDataType().getPrimaryKey();
            if (primary != null) {
                details.put("ts_field", primary.getName());
            } else {
                details.put("ts_field", meConfig.getQueryFields().get(0).getFieldName());
            }
        }

        return details;
    }

}
