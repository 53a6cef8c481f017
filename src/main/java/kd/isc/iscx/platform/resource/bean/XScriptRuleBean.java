/*
 * Carries a value-conversion rule whose conversion is a script, read from a property map and
 * written back as a result map. The constructor reads each setting from its snake_case key,
 * including the source and target field names, default value, script and its title. toResultMap
 * emits the same keys in a fixed order, followed by is_referenced. Getters and setters expose each
 * setting for editing between the two steps.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

public class XScriptRuleBean extends IscxRuleBean {
	private String srcField;
	private String tarField;
	private String scriptTitle;
	private String script;
	private String default_value;
	private String remark;
	private long catalog;

	public XScriptRuleBean(Map<String, Object> data) {
		super(data);
		this.srcField = D.s(data.get("src_field"));
		this.tarField = D.s(data.get("tar_field"));
		this.default_value = D.s(data.get("default_value"));
		this.catalog = D.l(data.get("catalog"));
		// input and output are not declared here. They are fields inherited from IscxRuleBean, and
		// both this constructor and the setters below write them.
		this.input = D.l(data.get("input"));
		this.output = D.l(data.get("output"));
		this.scriptTitle = D.s(data.get("script_title"));
		this.script = D.s(data.get("script"));
		this.remark = D.s(data.get("remark"));
	}

	public Map<String, Object> toResultMap() {
		// Insertion order is preserved, so consumers see id, number and name first and
		// is_referenced last.
		Map<String, Object> map = new LinkedHashMap<>(11);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("src_field", this.srcField);
		map.put("tar_field", this.tarField);
		map.put("default_value", this.default_value);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("script_title", this.scriptTitle);
		map.put("script", this.script);
		map.put("remark", this.remark);
		map.put("is_referenced", isReferenced());
		return map;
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

	public String getScriptTitle() {
		return this.scriptTitle;
	}

	public void setScriptTitle(String scriptTitle) {
		this.scriptTitle = scriptTitle;
	}

	public String getScript() {
		return this.script;
	}

	public void setScript(String script) {
		this.script = script;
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

	/**
	 * getResType delegates here, so an instance and the class report the same type string.
	 */
	public static String getResourceType() {
		return "ValueConvert.ScriptRule";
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
