/*
 * Carries a value-conversion rule backed by a Java class, read from a property map and written
 * back as a result map. The constructor reads each setting from its snake_case key, and
 * toResultMap writes the same keys back in a fixed order, so both use one key vocabulary.
 * getResType returns the static resource type, so an instance and the class report the same
 * string.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

public class XJavaRuleBean extends IscxRuleBean {
	private String srcField;
	private String tarField;
	private String default_value;
	private long catalog;
	private String class_name;
	private String remark;

	public XJavaRuleBean(Map<String, Object> data) {
		super(data);
		this.srcField = D.s(data.get("src_field"));
		this.tarField = D.s(data.get("tar_field"));
		this.default_value = D.s(data.get("default_value"));
		this.catalog = D.l(data.get("catalog"));
		// input and output are not declared in this class. They are inherited fields from
		// IscxRuleBean, which the setters below also write.
		this.input = D.l(data.get("input"));
		this.output = D.l(data.get("output"));
		this.class_name = D.s(data.get("class_name"));
		this.remark = D.s(data.get("remark"));
	}

	public Map<String, Object> toResultMap() {
		// LinkedHashMap keeps insertion order, so the output keys always appear in the order
		// below, with is_referenced last.
		Map<String, Object> map = new LinkedHashMap<>(10);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("src_field", this.srcField);
		map.put("tar_field", this.tarField);
		map.put("default_value", this.default_value);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("class_name", this.class_name);
		map.put("remark", this.remark);
		map.put("is_referenced", isReferenced());
		return map;
	}

	public String getSrcField() {
		return this.srcField;
	}

	public void setSrcField(String srcField) {
		this.srcField = srcField;
	}

	public String getTarField() {
		return this.tarField;
	}

	public void setTarField(String tarField) {
		this.tarField = tarField;
	}

	public String getDefaultValue() {
		return this.default_value;
	}

	public void setDefaultValue(String default_value) {
		this.default_value = default_value;
	}

	public long getCatalog() {
		return this.catalog;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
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

	public void setOutput(long output) {
		this.output = output;
	}

	public String getClassName() {
		return this.class_name;
	}

	public void setClassName(String class_name) {
		this.class_name = class_name;
	}

	public static String getResourceType() {
		return "ValueConvert.JavaRule";
	}

	public String getResType() {
		return getResourceType();
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
