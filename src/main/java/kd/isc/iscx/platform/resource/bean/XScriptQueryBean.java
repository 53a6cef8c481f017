/*
 * Describes a script-driven data extraction step, read from a property map and written back as a
 * result map. Besides scalar settings, it can hold two XFilterParamsBean instances, one for input
 * parameters and one for the output result, each built from a nested map when present. The
 * constructor requires a ts_field and throws a KDBizException before building those nested beans
 * if it is null. toResultMap writes the scalars in a fixed order and appends each nested bean's
 * own result map only when that bean exists.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.isc.iscb.util.dt.D;

public class XScriptQueryBean extends IscxBean {
	private String remark;
	private long catalog;
	private long input;
	private XFilterParamsBean input_param;
	private XFilterParamsBean output_result;
	private long output;
	private String script_title;
	private String script;
	private String ts_field;
	/**
	 * Defaults to an empty list. When the map has a web_api_depends entry, it is replaced by the
	 * caller's list object itself.
	 */
	private List<Map<String, Object>> web_api_depends = new ArrayList<>();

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

	public String getScriptTitle() {
		return this.script_title;
	}

	public XFilterParamsBean getInputParam() {
		return this.input_param;
	}

	public XFilterParamsBean getOutputResult() {
		return this.output_result;
	}

	public void setInputParam(XFilterParamsBean input_param) {
		this.input_param = input_param;
	}

	public void setScriptTitle(String scriptTitle) {
		this.script_title = scriptTitle;
	}

	public List<Map<String, Object>> getWebApiDepends() {
		return this.web_api_depends;
	}

	public String getScript() {
		return this.script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public static String getResourceType() {
		return ResTypeEnum.DataExtract_ScriptQuery.getType();
	}

	public String getResType() {
		return getResourceType();
	}

	/**
	 * Reported as a Handler node, like the script load beans.
	 */
	public String getNodeType() {
		return "Handler";
	}

	public String getTsField() {
		return this.ts_field;
	}

	public void setTsField(String ts_field) {
		this.ts_field = ts_field;
	}

	public XScriptQueryBean(Map<String, Object> map) {
		super(map);

		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		this.script = D.s(map.get("script"));
		this.script_title = D.s(map.get("script_title"));
		this.ts_field = D.s(map.get("ts_field"));
		List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("web_api_depends");
		if (list != null) {
			this.web_api_depends = list;
		}
		if (this.ts_field == null) {
			throw new KDBizException(ResManager.loadKDString("脚本查询的时间戳字段不能为空", "XScriptQueryBean_0",
					"isc-iscx-platform-resource", new Object[0]));
		}
		// The nested maps are parsed by XFilterParamsBean, so a nested map with no fields entry
		// yields an empty field list rather than null.
		Map<String, Object> input_param = (Map<String, Object>) map.get("input_param");
		if (input_param != null) {
			this.input_param = new XFilterParamsBean(input_param);
		} else {
			// An explicit null keeps the field unset when the key is missing, and toResultMap
			// relies on that null to omit the entry.
			this.input_param = null;
		}
		Map<String, Object> outMap = (Map<String, Object>) map.get("output_result");
		if (outMap != null) {
			this.output_result = new XFilterParamsBean(outMap);
		} else {
			this.output_result = null;
		}
	}

	public Map<String, Object> toResultMap() {
		// The default-sized LinkedHashMap still fixes key order, so input_param and output_result,
		// when present, always come after web_api_depends.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("script_title", this.script_title);
		map.put("script", this.script);
		map.put("ts_field", this.ts_field);
		map.put("web_api_depends", this.web_api_depends);
		if (this.input_param != null) {
			map.put("input_param", this.input_param.toResultMap());
		}
		if (this.output_result != null) {
			map.put("output_result", this.output_result.toResultMap());
		}
		return map;
	}
}
