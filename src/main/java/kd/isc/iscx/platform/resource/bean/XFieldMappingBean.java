/*
 * Field mapping bean that holds input and output model ids and a list of rows, besides the shared
 * keys. Each row is wrapped in a MappingFieldItem, which builds its own value conversion rule
 * bean. XFieldMappingSaveHandler saves those rules through getMapping_entries and then stores the
 * rows built by getMappingEntriesList.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.resource.bean.item.MappingFieldItem;

/**
 * 数据融合-字段映射
 *
 */
public class XFieldMappingBean extends IscxBean {
	private String remark;
	private long catalog;
	private long input;
	private long output;
	private List<MappingFieldItem> mapping_entries = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public XFieldMappingBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		List<Map<String, Object>> entries = (List<Map<String, Object>>) map.get("mapping_entries");
		// Without mapping_entries the list stays empty rather than null.
		if (entries != null) {
			for (Map<String, Object> entry : entries) {
				this.mapping_entries.add(new MappingFieldItem(entry));
			}
		}
	}

	public static String getResourceType() {
		return ResTypeEnum.DataMapping_FieldMapping.getType();
	}

	@Override
	public String getResType() {
		return getResourceType();
	}

	@Override
	public String getRemark() {
		return this.remark;
	}

	@Override
	public long getCatalog() {
		return this.catalog;
	}

	public long getInput() {
		return this.input;
	}

	public void setInput(long input) {
		this.input = input;
	}

	public long getOutput() {
		return this.output;
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<MappingFieldItem> getMapping_entries() {
		return this.mapping_entries;
	}

	public List<Map<String, Object>> getMappingEntriesList() {
		// Each call builds new row maps from the items. Changes made to those maps, such as the
		// seq and id that Util.setSeqAndID adds, never reach the items.
		List<Map<String, Object>> list = new ArrayList<>(this.mapping_entries.size());
		for (MappingFieldItem entry : this.mapping_entries) {
			list.add(entry.toMap());
		}
		return list;
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(9);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("mapping_entries", getMappingEntriesList());
		map.put("is_referenced", isReferenced());
		return map;
	}
}
