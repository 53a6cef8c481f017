/*
 * Describes a manually started event resource that may embed a data query, a script query, or
 * both. The constructor builds each nested bean only when the map holds an entry under that bean's
 * resource type string. toResultMap writes each present bean back under the same key as its own
 * result map. getNodeType marks the resource as a Starter node.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

public class XManualResBean extends IscxBean {
	private String remark;
	private long catalog;
	private XDataQueryBean dataQueryBean;
	private XScriptQueryBean scriptQueryBean;

	public XScriptQueryBean getScriptQueryBean() {
		return this.scriptQueryBean;
	}

	public void setScriptQueryBean(XScriptQueryBean scriptQueryBean) {
		this.scriptQueryBean = scriptQueryBean;
	}

	public XDataQueryBean getDataQueryBean() {
		return this.dataQueryBean;
	}

	public void setDataQueryBean(XDataQueryBean dataQueryBean) {
		this.dataQueryBean = dataQueryBean;
	}

	public String getRemark() {
		return this.remark;
	}

	public long getCatalog() {
		return this.catalog;
	}

	public String getNodeType() {
		return "Starter";
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	public static String getResourceType() {
		return "EventModel.Manual";
	}

	public String getResType() {
		return getResourceType();
	}

	public XManualResBean(Map<String, Object> map) {
		super(map);
		this.catalog = D.l(map.get("catalog"));
		this.remark = D.s(map.get("remark"));
		// The nested keys are the resource type strings of the nested beans, not fixed literals,
		// so changing those types changes the expected map keys.
		Map<String, Object> dataQuery = (Map<String, Object>) map.get(XDataQueryBean.getResourceType());
		if (dataQuery != null) {
			this.dataQueryBean = new XDataQueryBean(dataQuery);
		}
		Map<String, Object> scriptQuery = (Map<String, Object>) map.get(XScriptQueryBean.getResourceType());
		if (scriptQuery != null) {
			this.scriptQueryBean = new XScriptQueryBean(scriptQuery);
		}
	}

	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(6);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		// An absent nested bean produces no key at all, rather than a null entry.
		if (this.dataQueryBean != null) {
			map.put(XDataQueryBean.getResourceType(), this.dataQueryBean.toResultMap());
		}
		if (this.scriptQueryBean != null) {
			map.put(XScriptQueryBean.getResourceType(), this.scriptQueryBean.toResultMap());
		}
		map.put("is_referenced", isReferenced());
		return map;
	}
}
