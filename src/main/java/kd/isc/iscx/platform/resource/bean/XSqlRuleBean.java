/*
 * Holds one SQL-based value-conversion rule read from an attribute map, and writes it back out as
 * a map. The constructor lets the superclass read its own keys first, then copies the rule's keys
 * into fields. toResultMap emits those fields in a fixed order after id, number and name from the
 * superclass, and getResType reports the constant type string.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

public class XSqlRuleBean extends IscxRuleBean {
	private String srcField;
	private String tarField;
	private String sqlTitle;
	private String sql;
	private String default_value;
	private String remark;
	private long catalog;

	public XSqlRuleBean(Map<String, Object> map) {
		super(map);
		this.srcField = D.s(map.get("src_field"));
		this.tarField = D.s(map.get("tar_field"));
		this.default_value = D.s(map.get("default_value"));
		// input and output are fields of the superclass, and here they are overwritten from the
		// same map after super(map) has run.
		this.catalog = D.l(map.get("catalog"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		this.remark = D.s(map.get("remark"));
		this.sqlTitle = D.s(map.get("sql_title"));
		this.sql = D.s(map.get("sql"));
	}
	
	/**
	 * getResType returns this same value, so lookups by class and by instance see the same type
	 * string.
	 */
	public static String getResourceType(){
		return  "ValueConvert.SQLRule";
	}

	@Override
	public Map<String, Object> toResultMap() {
		// A LinkedHashMap keeps insertion order, so callers see id, number and name first and
		// remark last.
		Map<String, Object> map = new LinkedHashMap<String, Object>(11);
		map.put("id", this.getId());
		map.put("number", this.getNumber());
		map.put("name", this.getName());
		map.put("src_field", this.srcField);
		map.put("tar_field", this.tarField);
		map.put("default_value", this.default_value);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("sql_title",this.sqlTitle);
		map.put("sql", this.sql);
		map.put("remark", this.remark);
		return map;
	}

	@Override
	public String getResType() {
		return XSqlRuleBean.getResourceType();
	}

	public long getInput() {
		return input;
	}

	public void setInput(long input) {
		this.input = input;
	}

	public long getOutput() {
		return output;
	}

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

	public String getSqlTitle() {
		return sqlTitle;
	}

	public void setSqlTitle(String sqlTitle) {
		this.sqlTitle = sqlTitle;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getDefaultValue() {
		return default_value;
	}

	public void setDefaultValue(String default_value) {
		this.default_value = default_value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCatalog() {
		return catalog;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}
}
