/*
 * Carries a constant lookup-table value conversion rule: source and target field, lookup table and
 * tag, default value, remark, catalog, and the input and output ids. The input and output ids are
 * kept in fields inherited from IscxRuleBean. The constructor reads each value from a snake_case
 * key, and toResultMap writes the same keys back, plus id, number, name and is_referenced. Its
 * type string, ValueConvert.ConstLookupTable, is defined here rather than in ResTypeEnum.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

public class XConstRuleBean extends IscxRuleBean {

	private String srcField;
	private String tarField;
	private String tlb;
	private String tlb_tag;
	private String default_value;
	private String remark;
	private long catalog;

	public XConstRuleBean(Map<String, Object> data) {
		super(data);
		this.srcField = D.s(data.get("src_field"));
		this.tarField = D.s(data.get("tar_field"));
		this.default_value = D.s(data.get("default_value"));
		this.catalog = D.l(data.get("catalog"));
		// input and output are not declared in this class; they are fields of IscxRuleBean, which
		// this class fills and exposes through overridden accessors.
		this.input = D.l(data.get("input"));
		this.output = D.l(data.get("output"));
		this.tlb = D.s(data.get("tlb"));
		this.tlb_tag = D.s(data.get("tlb_tag"));
		this.remark = D.s(data.get("remark"));
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(11);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("src_field", srcField);
		map.put("tar_field", tarField);
		map.put("default_value", default_value);
		map.put("catalog", catalog);
		map.put("input", input);
		map.put("output", output);
		map.put("tlb", tlb);
		// Keys mirror the constructor's, so the tag is stored under tlb_tag even though its
		// accessors are named getTlbTag and setTlbTag.
		map.put("tlb_tag", tlb_tag);
		map.put("remark", remark);
		map.put("is_referenced", this.isReferenced());

		return map;
	}

	/**
	 * This is static so callers can get the type without an instance; getResType delegates here.
	 */
	public static String getResourceType() {
		return "ValueConvert.ConstLookupTable";
	}

	@Override
	public String getResType() {
		return getResourceType();
	}

	@Override
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public long getOutput() {
		return output;
	}

	@Override
	public void setOutput(long output) {
		this.output = output;
	}

	public String getSrcField() {
		return srcField;
	}

	public void setSrcField(String srcField) {
		this.srcField = srcField;
	}

	public String getTarField() {
		return tarField;
	}

	public void setTarField(String tarField) {
		this.tarField = tarField;
	}

	public String getTlb() {
		return tlb;
	}

	public void setTlb(String tlb) {
		this.tlb = tlb;
	}

	public String getTlbTag() {
		return tlb_tag;
	}

	public void setTlbTag(String tlb_tag) {
		this.tlb_tag = tlb_tag;
	}

	public String getDefaultValue() {
		return default_value;
	}

	public void setDefaultValue(String default_value) {
		this.default_value = default_value;
	}

	@Override
	public long getCatalog() {
		return catalog;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	@Override
	public long getInput() {
		return input;
	}

	@Override
	public void setInput(long input) {
		this.input = input;
	}

}
