/*
 * Describes a data model entity and rebuilds its flat field list into a nested tree for
 * getDetails. The constructor wraps each raw field map in an XEntityFieldItem and replaces missing
 * operations or events with empty lists. getDetails fills in the root info, groups fields by
 * parent id in coverToMap, and copies operations and events through returnEntries. It then walks
 * the groups from parent id 0 in returnJson, hanging child fields under their container fields.
 * toResultMap, by contrast, gives only id, number and name.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.id.IDService;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.misc.Json;
import kd.isc.iscx.platform.core.res.meta.build.util.CommonUtil;
import kd.isc.iscx.platform.resource.bean.item.XEntityFieldItem;

public class XEntityBean extends IscxBean {

	private String remark;
	private String digest_format;
	private long catalog;
	private List<XEntityFieldItem> list;
	private List<Map<String, Object>> operations;
	private List<Map<String, Object>> events;

	@Override
	public String getResType() {
		return "DataModel.Entity";
	}

	public XEntityBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.digest_format = D.s(map.get("digest_format"));

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> fields = (List<Map<String, Object>>) map.get("fields");
		this.operations = (List<Map<String, Object>>) map.get("operations");
		this.events = (List<Map<String, Object>>) map.get("events");
		if (fields == null || fields.isEmpty()) {
			this.list = new ArrayList<>();
		} else {
			List<XEntityFieldItem> items = new ArrayList<>(fields.size());
			for (Map<String, Object> field : fields) {
				items.add(new XEntityFieldItem(field));
			}
			list = items;
		}

		if (operations == null)
			operations = new ArrayList<>();
		if (events == null)
			events = new ArrayList<>();
	}

	public Map<String, Object> getDetails() {
		Map<String, Object> details = new HashMap<>();

		this.setBasicInfo(details);

		// 转换fields字段
		Map<Long, List<Map<String, Object>>> mapsParent = this.coverToMap();

		this.returnEntries(operations, details, "operations", "operation_number", "operation_label");

		this.returnEntries(events, details, "events", "event_number", "event_label");

		// Top-level fields are those whose pid is 0; a field whose parent chain does not reach 0
		// never appears in the result.
		this.returnJson(details, mapsParent, 0L);

		return details;
	}

	/**
	 * Puts the children of pid under the fields key of details and recurses into the container
	 * types. Example: A (id 1, pid 0, STRUCT) and B (id 2, pid 1) give details.fields = [A] and
	 * A.fields = [B].
	 */
	private void returnJson(Map<String, Object> details, Map<Long, List<Map<String, Object>>> mapsParent, Long pid) {

		List<Map<String, Object>> subFields = mapsParent.get(pid);
		if (subFields == null) {
			return;
		}

		List<Map<String, Object>> values = new ArrayList<>(subFields.size());
		for (Map<String, Object> subField : subFields) {
			String data_type = D.s(subField.get("data_type"));
			if ("REF".equals(data_type) || "ENTRIES".equals(data_type) || "REF(?)".equals(data_type) || "STRUCT".equals(data_type)) {// 可含子字段的类型，递归处理
				this.returnJson(subField, mapsParent, D.l(subField.get("id")));
			}
			values.add(subField);
		}
		// The fields key is set only when there is at least one child.
		if (!values.isEmpty()) {
			details.put("fields", values);
		}
	}

	private void returnEntries(List<Map<String, Object>> entries, Map<String, Object> details, String detailsKey, String numberColm, String labelColm) {
		List<Map<String, Object>> returnValue = new ArrayList<>();
		for (Map<String, Object> map : entries) {
			String number = D.s(map.get(numberColm));
			// Entries without a number are dropped; each kept entry gets an id from IDService at
			// this call, not one stored with the entry.
			if (number == null) {
				continue;
			}
			Map<String, Object> data = new HashMap<>();
			data.put("id", IDService.get().genLongId());
			data.put(numberColm, number);
			data.put(labelColm, D.s(map.get(labelColm)));

			returnValue.add(data);
		}
		details.put(detailsKey, returnValue);
	}

	private void setBasicInfo(Map<String, Object> map) {
		map.put("id", this.getId());
		map.put("field", this.getNumber());
		map.put("label", this.getName());
		// The root is shaped like a REF field, with the entity number as field and its name as
		// label, so the tree below it reads like reference fields.
		map.put("data_type", "REF");
		map.put("digest_format", this.getDigestFormat());
	}

	private Map<Long, List<Map<String, Object>>> coverToMap() {
		Map<Long, List<Map<String, Object>>> struct = new HashMap<>();

		for (XEntityFieldItem item : this.list) {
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

			if (D.s(item.getDataModel()) != null) {
				map.put("data_model", item.getDataModel());
			}
			if (D.s(item.getEnumValues()) != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> maps = (Map<String, Object>) Json.toObject(D.s(item.getEnumValues()));
				map.put("enum_values", maps);
			}

			// Groups are keyed by pid and filled in the order of the fields list, so children keep
			// that order.
			List<Map<String, Object>> list = struct.get(pid);
			if (list == null) {// 该父结点下的首个字段-新建列表
				list = new ArrayList<>();
				list.add(map);
				struct.put(pid, list);
				continue;
			}

			list.add(map);
		}
		return struct;
	}

	@Override
	public String getRemark() {
		return this.remark;
	}

	public String getDigestFormat() {
		return digest_format;
	}

	@Override
	public long getCatalog() {
		return catalog;
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		return map;
	}
}
