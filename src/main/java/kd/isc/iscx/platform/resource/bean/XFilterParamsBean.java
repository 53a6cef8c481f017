/*
 * Holds a named set of parameter fields read from a property map and renders them in two shapes.
 * The constructor wraps each entry of the "fields" list in a ParamFieldItem. getFieldList returns
 * the items' own result maps as a flat list, and toResultMap uses that flat list.
 * getFieldListDetails instead builds a tree: coverToMap groups one plain map per item by parent
 * id, and returnJson nests those maps from parent id 0 down through STRUCT fields.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.script.Script;
import kd.isc.iscx.platform.core.res.meta.build.util.CommonUtil;
import kd.isc.iscx.platform.resource.bean.item.ParamFieldItem;

public class XFilterParamsBean extends IscxBean {
	private String remark;
	private long catalog;
	private List<ParamFieldItem> list;

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCatalog() {
		return this.catalog;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	public List<ParamFieldItem> getList() {
		return this.list;
	}

	public void setList(List<ParamFieldItem> list) {
		this.list = list;
	}

	public String getResType() {
		return "DataModel.Struct";
	}

	public static String getResourceType() {
		return "DataModel.StructParams";
	}

	public XFilterParamsBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		List<Map<String, Object>> fields = (List<Map<String, Object>>) map.get("fields");
		// A missing or empty "fields" entry leaves list as an empty list rather than null, so
		// getList always has something to iterate after construction.
		if ((fields == null) || (fields.isEmpty())) {
			this.list = new ArrayList<>();
		} else {
			List<ParamFieldItem> items = new ArrayList<>(fields.size());
			for (Map<String, Object> field : fields) {
				items.add(new ParamFieldItem(field));
			}
			this.list = items;
		}
	}

	public List<Map<String, Object>> getFieldList() {
		// list is null only after setList(null), and an empty list is returned in that case.
		if (this.list == null) {
			return new ArrayList<>();
		}
		List<Map<String, Object>> fields = new ArrayList<>(this.list.size());
		for (ParamFieldItem field : this.list) {
			fields.add(field.toResultMap());
		}
		return fields;
	}

	public Map<String, Object> getFieldListDetails() {
		if (this.list == null) {
			return new HashMap<>();
		}
		// Root fields are those whose parent id is 0. For example, items id 1 (STRUCT, pid 0) and
		// id 2 (pid 1) give {fields:[{id:1, ..., fields:[{id:2, ...}]}]}. With no root field the
		// returned map stays empty.
		Map<Long, List<Map<String, Object>>> coverToMap = coverToMap();
		Map<String, Object> details = new HashMap<>(1);
		returnJson(details, coverToMap, 0L);
		return details;
	}

	// Groups the field maps by their parent id.
	private Map<Long, List<Map<String, Object>>> coverToMap() {
		Map<Long, List<Map<String, Object>>> struct = new HashMap<>();

		for (ParamFieldItem item : this.list) {
			Long pid = item.getPid();
			Map<String, Object> map = new HashMap<>();
			map.put("id", item.getId());
			map.put("field", item.getField());
			map.put("label", item.getLabel());
			map.put("data_type", item.getDataType());
			CommonUtil.putIfValueIsTrue(item.isMultiple(), map, "is_multiple");
			CommonUtil.putIfValueIsTrue(item.isRequired(), map, "is_required");
			CommonUtil.putIfValueIsTrue(item.isPrimaryKey(), map, "is_primary_key");
			CommonUtil.putIfValueIsTrue(item.isPrivate(), map, "is_private");
			// enum_values holds the structure that Script.parseJson builds from the string form of
			// the item's value, not the raw value.
			if (item.getEnumValues() != null) {
				map.put("enum_values", Script.parseJson(D.s(item.getEnumValues())));
			}
			List<Map<String, Object>> list = struct.get(pid);
			if (list == null) {
				List<Map<String, Object>> newList = new ArrayList<>();
				newList.add(map);

				struct.put(pid, newList);
			} else {
				list.add(map);
			}
		}
		return struct;
	}

	// Recursively nests the children of each STRUCT field under its "fields" key.
	private void returnJson(Map<String, Object> details, Map<Long, List<Map<String, Object>>> coverToMap, Long pid) {
		List<Map<String, Object>> list = coverToMap.get(pid);
		if (list == null) {
			return;
		}
		List<Map<String, Object>> fields = new ArrayList<>(list.size());
		for (Map<String, Object> map : list) {
			Object data_type = map.get("data_type");
			// Recursing before the add puts the nested "fields" key on the child map itself. Items
			// whose parent id is never reached from a root STRUCT chain are left out of the tree.
			if ("STRUCT".equals(data_type)) {
				returnJson(map, coverToMap, D.l(map.get("id")));
			}
			fields.add(map);
		}
		if (!fields.isEmpty()) {
			details.put("fields", fields);
		}
	}

	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(10);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("catalog", this.catalog);
		map.put("remark", this.remark);
		map.put("fields", getFieldList());
		map.put("is_referenced", isReferenced());
		return map;
	}
}
