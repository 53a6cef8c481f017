/*
 * Holds a timer-started integration resource: its schedule, remark and catalog, plus an optional
 * nested business query and an optional script query. The constructor reads all of these from a
 * property map and refuses a map without a schedule. toResultMap writes them back in a fixed key
 * order and nests each sub-query under its resource type string. That is the same key the
 * constructor reads it from, so a result map can be passed back into the constructor.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

/**
 * 定时启动方式的集成资源
 * 
 */
public class XAutoResBean extends IscxBean {

	/**
	 * 执行计划
	 */
	private String schedule;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 分类
	 */
	private long catalog;

	/**
	 * 业务查询
	 */
	private XDataQueryBean dataQueryBean;
	
	/**
	 * 动态脚本查询
	 */
	private XScriptQueryBean scriptQueryBean;

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	public static String getResourceType() {
		return ResTypeEnum.EventModel_Timer.getType();
	}

	@Override
	public String getResType() {
		return getResourceType();
	}

	@Override
	public String getRemark() {
		return this.remark;
	}

	/**
	 * The setter accepts null, so the schedule rule is checked again here instead of relying on
	 * the constructor alone.
	 */
	public String getSchedule() {
		if (schedule == null)
			throw new IscBizException(ResManager.loadKDString("必须指定定时启动方式的执行计划。", "XAutoResBean_0", "isc-iscx-platform-resource", new Object[0]));
		return schedule;
	}

	@Override
	public long getCatalog() {
		return catalog;
	}

	@Override
	public String getNodeType() {
		return "Starter";
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public XDataQueryBean getDataQueryBean() {
		return dataQueryBean;
	}

	public void setDataQueryBean(XDataQueryBean dataQueryBean) {
		this.dataQueryBean = dataQueryBean;
	}

	public XScriptQueryBean getScriptQueryBean() {
		return scriptQueryBean;
	}

	public void setScriptQueryBean(XScriptQueryBean scriptQueryBean) {
		this.scriptQueryBean = scriptQueryBean;
	}

	public XAutoResBean(Map<String, Object> map) {
		super(map);
		this.catalog = D.l(map.get("catalog"));
		this.schedule = D.s(map.get("schedule"));
		// Construction fails with a localized IscBizException when no schedule is found, so no
		// instance starts out without one.
		if (schedule == null)
			throw new IscBizException(ResManager.loadKDString("必须指定定时启动方式的执行计划。", "XAutoResBean_0", "isc-iscx-platform-resource", new Object[0]));
		this.remark = D.s(map.get("remark"));
		// The nested query map is keyed by the query's type string, DataExtract.DataQuery; when
		// that key is absent the bean stays null.
		Map<String, Object> dataQuery = (Map<String, Object>) map.get(XDataQueryBean.getResourceType());
		if (dataQuery != null) {
			dataQueryBean = new XDataQueryBean(dataQuery);
		}
		Map<String, Object> scriptQuery = (Map<String, Object>) map.get(XScriptQueryBean.getResourceType());
		if (scriptQuery != null) {
			this.scriptQueryBean = new XScriptQueryBean(scriptQuery);
		}
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", remark);
		map.put("schedule", schedule);
		map.put("catalog", catalog);
		if (dataQueryBean != null) {
			map.put(XDataQueryBean.getResourceType(), dataQueryBean.toResultMap());
		}
		// LinkedHashMap keeps insertion order, so is_referenced lands between the two optional
		// query entries.
		map.put("is_referenced", isReferenced());
		if (this.scriptQueryBean != null) {
			map.put(XScriptQueryBean.getResourceType(), this.scriptQueryBean.toResultMap());
		}
		return map;
	}
}
