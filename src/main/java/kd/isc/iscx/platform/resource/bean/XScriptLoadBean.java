/*
 * Describes a script-based data load step read from a property map: input and output ids, catalog,
 * script text and title, a timeout and a list of web API dependencies. The constructor rejects a
 * timeout outside [0,300] with an IscBizException. toResultMap writes every field back under the
 * keys the constructor reads. XScriptBatchLoadBean reuses this constructor and this map.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

public class XScriptLoadBean extends IscxBean {
	private long input;
	private long output;
	private long catalog;
	private String remark;
	private String scriptTitle;
	private String script;
	private int timeout;
	/**
	 * Starts as an empty list, so getWebApiDepends and toResultMap have a list even when the map
	 * has no web_api_depends entry.
	 */
	private List<Map<String, Object>> web_api_depends = new ArrayList<>();

	public XScriptLoadBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		this.catalog = D.l(map.get("catalog"));
		this.script = D.s(map.get("script"));
		this.scriptTitle = D.s(map.get("script_title"));
		this.timeout = D.i(map.get("timeout"));
		// Both bounds are allowed, so 0 and 300 pass while -1 or 301 throw.
		if ((this.timeout < 0) || (this.timeout > 300)) {
			throw new IscBizException(String.format(
					ResManager.loadKDString("脚本加载的脚本执行超时不在允许范围[0,300],当前%s", "XScriptLoadBean_0", "isc-iscx-platform-resource",
							new Object[0]),
					this.timeout));
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("web_api_depends");
		// The caller's list object itself is kept, so later changes to it show up in this bean and
		// in its result map.
		if (list != null)
			this.web_api_depends = list;
	}

	public String getNodeType() {
		return "Handler";
	}

	public String getResType() {
		return getResourceType();
	}

	public static String getResourceType() {
		return ResTypeEnum.DataLoad_ScriptLoad.getType();
	}

	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(10);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("input", this.input);
		map.put("output", this.output);
		map.put("timeout", this.timeout);
		map.put("script_title", this.scriptTitle);
		map.put("script", this.script);
		map.put("is_referenced", isReferenced());
		map.put("web_api_depends", this.web_api_depends);
		return map;
	}

	public List<Map<String, Object>> getWebApiDepends() {
		return this.web_api_depends;
	}

	public long getInput() {
		return this.input;
	}

	public long getOutput() {
		return this.output;
	}

	public long getCatalog() {
		return this.catalog;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getScriptTitle() {
		return this.scriptTitle;
	}

	public String getScript() {
		return this.script;
	}

	public int getTimeout() {
		return this.timeout;
	}
}
