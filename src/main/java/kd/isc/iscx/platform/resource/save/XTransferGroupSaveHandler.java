/*
 * Saves a transfer group resource with no validation and no referenced resources. findDetails
 * builds the details map from the bean's input and output references, the batching and aggregation
 * options, and the mapping entries as passed through Util.setSeqAndID.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XTransferGroupBean;

public class XTransferGroupSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        XTransferGroupBean groupBean = (XTransferGroupBean) xBean;
        Map<String, Object> details = new HashMap<String, Object>(8);
        details.put("input", Util.toMap(groupBean.getInput()));
        details.put("output", Util.toMap(groupBean.getOutput()));
        details.put("empty_aggr_supported", groupBean.isEmptyAggrSupported());
        // The source and target system names are not fields of the bean. Each is the scope name of
        // the resource found for the input or output id through ResourceUtil.
        details.put("src_system", ResourceUtil.getResource(groupBean.getInput()).getScopeName());
        details.put("tar_system", ResourceUtil.getResource(groupBean.getOutput()).getScopeName());
        details.put("max_entries_size", groupBean.getMaxEntriesSize());
        details.put("batch_id_algo", groupBean.getBatchIdAlgo());
        details.put("is_global", groupBean.isGlobal());
        details.put("mapping_entries", Util.setSeqAndID(groupBean.getMappingEntriesList()));
        return details;
    }
}
