/*
 * Catalog bean read from the caller's map, with remark and parent catalog added to the shared
 * keys. XCatalogSaveHandler stores it, and its result map echoes every field.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.isc.iscb.util.dt.D;

/**
 * 资源分类（目录），catalog为上级分类，根分类为0
 *
 */
public class XCatalogBean extends IscxBean {
	private String remark;
	private long catalog;

	public XCatalogBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
	}

	/**
	 * Returns the table name itself, spelled the same as the ResourceTypeEnum constant used to
	 * save catalogs.
	 */
	public static String getResourceType() {
		return "iscx_catalog";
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

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>(7);
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", this.remark);
		map.put("catalog", this.catalog);
		map.put("is_referenced", isReferenced());
		return map;
	}
}
