/*
 * Holds a grouping-aggregation mapping built from an attribute map, and validates it while it is
 * constructed. After the superclass reads its keys, the constructor copies the scalar settings and
 * turns each mapping entry into an XTransferGroupItem. It then checks the batch id algorithm and
 * the maximum entries size, throwing IscBizException with a localized message when either is out
 * of range. toResultMap writes the settings back out with numbered mapping entries, and the
 * resource type comes from ResTypeEnum.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscx.platform.resource.bean.item.XTransferGroupItem;

public class XTransferGroupBean extends IscxBean {

    private String remark;
    private String batch_id_algo;
    /**
     * Allowed batch id algorithms; the match is exact and case-sensitive, so new_uuid is rejected.
     */
    private static final List<String> batch_id_algo_list = Arrays.asList("NONE", "NEW_INT_ID", "NEW_UUID");

    private long input;
    private long output;
    private long catalog;
    private int max_entries_size;
    private boolean empty_aggr_supported;
    private boolean is_global;
    /**
     * Initialised at declaration, so the constructor can append to it even when the map holds no
     * entries.
     */
    private List<XTransferGroupItem> mapping_entries = new ArrayList<>();

    public void setInput(long input) {
        this.input = input;
    }

    public XTransferGroupBean(Map<String, Object> map) {
        super(map);
        this.remark = D.s(map.get("remark"));
        this.batch_id_algo = D.s(map.get("batch_id_algo"));
        this.input = D.l(map.get("input"));
        this.output = D.l(map.get("output"));
        this.catalog = D.l(map.get("catalog"));
        this.max_entries_size = D.i(map.get("max_entries_size"));
        this.empty_aggr_supported = D.x(map.get("empty_aggr_supported"));
        this.is_global = D.x(map.get("is_global"));
        // Entries are converted before the range checks below run, so items are built even for a
        // map that those checks then reject.
        List<Map<String, Object>> entries = (List<Map<String, Object>>) map.get("mapping_entries");
        if (entries != null) {
            for (Map<String, Object> entry : entries) {
                this.mapping_entries.add(new XTransferGroupItem(entry));
            }
        }
        // A null algorithm passes this check and is then set to NONE; any other value outside the
        // list, such as "UUID", aborts construction.
        if (this.batch_id_algo != null && !batch_id_algo_list.contains(this.batch_id_algo)) {
            throw new IscBizException(String.format(ResManager
                    .loadKDString("分组聚合-分组批号算法不在允许范围%s", "XTransferGroupBean_0",
                            "isc-iscx-platform-resource"),
                    batch_id_algo_list));
        }
        if (this.batch_id_algo == null) {
            this.batch_id_algo = "NONE";
        }
        // Both bounds are inclusive: 1 and 15000 pass, while 0 and 15001 throw.
        if (this.max_entries_size < 1 || this.max_entries_size > 15000) {
            throw new IscBizException(ResManager.loadKDString("分组聚合-聚合结果分录最大行数不在允许范围[1,15000]",
                    "XTransferGroupBean_1", "isc-iscx-platform-resource"));
        }
    }

    public List<Map<String, Object>> getMappingEntriesList() {
        if (mapping_entries == null) {
            return new ArrayList<>();
        }
        // seq follows list position starting at 1, so three entries receive 1, 2 and 3, and the
        // key is added to each map that toMap returns.
        List<Map<String, Object>> list = new ArrayList<>(mapping_entries.size());
        int seq = 1;
        for (XTransferGroupItem field : mapping_entries) {
            Map<String, Object> map = field.toMap();
            map.put("seq", seq++);
            list.add(map);
        }
        return list;
    }

    @Override
    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", this.getId());
        map.put("number", this.getNumber());
        map.put("name", this.getName());
        map.put("remark", this.remark);
        map.put("catalog", this.catalog);
        map.put("input", this.input);
        map.put("output", this.output);
        map.put("max_entries_size", this.max_entries_size);
        map.put("empty_aggr_supported", this.empty_aggr_supported);
        map.put("mapping_entries", this.getMappingEntriesList());
        // The constructor either defaults this to NONE or has already checked it against the list,
        // and no other code assigns it, so it is never null here.
        map.put("batch_id_algo", batch_id_algo);
        map.put("is_global", this.is_global);
        return map;
    }

    public long getInput() {
        return input;
    }

    public long getOutput() {
        return output;
    }

    public String getBatchIdAlgo() {
        return batch_id_algo;
    }

    public boolean isGlobal() {
        return this.is_global;
    }

    public int getMaxEntriesSize() {
        return max_entries_size;
    }

    public boolean isEmptyAggrSupported() {
        return empty_aggr_supported;
    }

    public long getCatalog() {
        return catalog;
    }

    public String getRemark() {
        return remark;
    }

    public static String getResourceType() {
        return ResTypeEnum.DataMapping_GroupingAggr.getType();
    }

    @Override
    public String getResType() {
        return getResourceType();
    }
}
