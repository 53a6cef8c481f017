/*
 * Describes a database-table data model built from a map: the superclass's base keys, plus remark,
 * catalog, digest format and a list of column items. The constructor turns each entry of the
 * fields list into an XTableFieldItem, and that item's own checks can reject the whole model.
 * getDetails combines basic info and a column list into a fresh map, which subclasses then extend.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kd.bos.id.IDService;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.core.res.meta.build.util.CommonUtil;
import kd.isc.iscx.platform.resource.bean.item.XTableFieldItem;

/**
 * 基础模型 - 数据库表模型
 *
 */
public class XTableBean extends IscxBean {
    private String remark;
    private String digest_format;//摘要格式
    private long catalog;
    private List<XTableFieldItem> list;

    @Override
    public String getResType() {
        return "DataModel.Table";
    }

    public XTableBean(Map<String, Object> map) {
        super(map);
        this.remark = D.s(map.get("remark"));
        this.catalog = D.l(map.get("catalog"));
        this.digest_format = D.s(map.get("digest_format"));
        // The cast is unchecked, so a list element that is not a map surfaces as a
        // ClassCastException only inside the loop below.
        List<Map<String, Object>> fields = (List<Map<String, Object>>) map.get("fields");
        // A missing list and an empty list both yield an empty mutable list, so returnFields can
        // iterate without a null check.
        if (fields == null || fields.isEmpty()) {
            this.list = new ArrayList<XTableFieldItem>();
        } else {
            List<XTableFieldItem> fieldList = new ArrayList<XTableFieldItem>(fields.size());
            for (Map<String, Object> field : fields) {
                fieldList.add(new XTableFieldItem(field));
            }
            this.list = fieldList;
        }
    }

    public Map<String, Object> getDetails() {
        Map<String, Object> map = new HashMap<String, Object>();
        this.returnBasicInfo(map);
        this.returnFields(map);

        return map;
    }

    private void returnBasicInfo(Map<String, Object> map) {
        map.put("id", this.getId());
        map.put("field", this.getNumber());
        map.put("label", this.getName());
        // Tables are reported with data type STRUCT, the same marker that the struct model uses.
        map.put("data_type", "STRUCT");
        map.put("digest_format", this.getDigestFormat());
    }

    private void returnFields(Map<String, Object> map) {
        LinkedList<Map<String, Object>> fields = new LinkedList<>();
        for (XTableFieldItem entry : list) {
            Map<String, Object> field = new HashMap<String, Object>();
            // A new id is drawn on every call instead of the item's stored id, so two getDetails
            // calls give the same column different ids.
            field.put("id", IDService.get().genLongId());
            field.put("field", D.s(entry.getField()));
            field.put("data_type", D.s(entry.getDataType()));
            field.put("label", D.s(entry.getLabel()));

            // Each flag is handed to CommonUtil.putIfValueIsTrue together with its key, instead of
            // being put into the map directly.
            CommonUtil.putIfValueIsTrue(entry.isRequired(), field, "is_required");
            CommonUtil.putIfValueIsTrue(entry.isPrimaryKey(), field, "is_primary_key");
            CommonUtil.putIfValueIsTrue(entry.isPrivate(), field, "is_private");

            fields.add(field);
        }
        map.put("fields", fields);
    }

    public String getRemark() {
        return remark;
    }

    public String getDigestFormat() {
        return digest_format;
    }

    public long getCatalog() {
        return catalog;
    }

    @Override
    public Map<String, Object> toResultMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", this.getId());
        map.put("number", this.getNumber());
        map.put("name", this.getName());
        return map;
    }
}
