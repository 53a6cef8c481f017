/*
 * Describes one column of a group-and-aggregate transfer: its target and source columns, their
 * descriptions, and whether the column is a grouping key or carries an aggregation expression. The
 * constructor reads six keys from a map and rejects bad combinations. toMap writes the same six
 * keys back, so a valid item round-trips through its map form.
 */
package kd.isc.iscx.platform.resource.bean.item;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

public class XTransferGroupItem {
    private String tar_column;
    private String tar_desc;
    private String src_column;
    private String src_desc;
    private boolean is_group_by;

    /**
     * 支持以下9种聚合运算
     * 1.SUM，即总和
     * 2.COUNT，即计数
     * 3.AVG，即平均值
     * 4.MAX,即最大值
     * 5.MIN，即最小值
     * 6.CONCAT(,),即用,连接
     * 7.CONCAT(;)，即用;连接
     * 8.CONCAT(-)，即用-连接
     * 9.CONCAT(_)，即用_连接
     */
    private static final List<String> aggr_expr_list =Arrays.asList("SUM","COUNT","AVG","MAX","MIN","CONCAT(,)","CONCAT(;)","CONCAT(-)","CONCAT(_)");
    /**
     * Null means the column has no aggregation; otherwise it must equal one of the list entries
     * exactly.
     */
    private String aggr_expr;

    public XTransferGroupItem(Map<String, Object> map) {
        this.tar_column = D.s(map.get("tar_column"));
        this.tar_desc = D.s(map.get("tar_desc"));
        this.src_column = D.s(map.get("src_column"));
        this.src_desc = D.s(map.get("src_desc"));
        this.is_group_by = D.x(map.get("is_group_by"));
        this.aggr_expr = D.s(map.get("aggr_expr"));
        // Only the two column names are required; both descriptions may be null.
        if (this.tar_column == null || this.src_column == null) {
            throw new IscBizException(ResManager.loadKDString("分组聚合目标数据字段和源数据字段不能为空。", "XTransferGroupItem_0", "isc-iscx-platform-resource"));
        }
        // List.contains compares with equals, so case and spacing matter: "SUM" passes, while
        // "sum" or "CONCAT( , )" is rejected, and the message shows the whole allowed list.
        if (this.aggr_expr != null && !(aggr_expr_list.contains(this.aggr_expr))) {
            throw new IscBizException(String.format(ResManager.loadKDString("分组聚合-聚合运算不在允许范围%s", "XTransferGroupItem_1", "isc-iscx-platform-resource"), aggr_expr_list));
        }
        // A column with is_group_by false and no aggr_expr passes all three checks, so neither
        // role is required.
        if (this.is_group_by && this.aggr_expr != null) {
            throw new IscBizException(ResManager.loadKDString("分组聚合-不能同时设置“分组字段”和选择“聚合运算”", "XTransferGroupItem_2", "isc-iscx-platform-resource"));
        }
    }

    /**
     * Builds a new map on each call; is_group_by is stored boxed as a Boolean and a null
     * expression stays null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("tar_column", this.tar_column);
        map.put("tar_desc", this.tar_desc);
        map.put("src_column", this.src_column);
        map.put("src_desc", this.src_desc);
        map.put("is_group_by", this.is_group_by);
        map.put("aggr_expr", this.aggr_expr);
        return map;
    }
}
