/*
 * Models a business query resource: input and output ids, a timestamp field, lists of query,
 * filter and order-by field items, and optional default filter and sort parameters. The
 * constructor turns each raw list of maps into item objects, leaving an empty list when the key is
 * missing or empty. It wraps input_param in an XFilterParamsBean only when present. toResultMap
 * reverses this through the list helpers, which call each item's toResultMap, so the output uses
 * the same keys the constructor reads. XAutoResBean embeds one of these under the
 * DataExtract.DataQuery key.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.isc.iscb.util.dt.D;
import kd.isc.iscx.platform.resource.bean.item.FilterFieldItem;
import kd.isc.iscx.platform.resource.bean.item.OrderFieldItem;
import kd.isc.iscx.platform.resource.bean.item.QueryFieldItem;

public class XDataQueryBean extends IscxBean {

	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * 目录
	 */
	private long catalog;
	
	/**
	 * 输入单据
	 */
	private long input;
	
	/**
	 * 默认查询条件及排序规则设置
	 */
	private XFilterParamsBean input_param;
	
	/**
	 * 输出单据
	 */
	private long output;

	/**
	 * 查询字段集合
	 */
	private List<QueryFieldItem> query_fields;

	/**
	 * 过滤字段集合
	 */
	private List<FilterFieldItem> filter_fields;

	/**
	 * 排序字段集合
	 */
	private List<OrderFieldItem> order_by_fields;

	/**
	 * 时间戳字段
	 */
	private String ts_field;

	public void setInput(long input) {
		this.input = input;
	}

	public void setOutput(long output) {
		this.output = output;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCatalog(long catalog) {
		this.catalog = catalog;
	}

	/**
	 * The list setters store the reference as given, null included, which is why the list helpers
	 * below still check for null.
	 */
	public void setQueryFields(List<QueryFieldItem> query_fields) {
		this.query_fields = query_fields;
	}

	public void setFilterFields(List<FilterFieldItem> filter_fields) {
		this.filter_fields = filter_fields;
	}

	public void setOrderByFields(List<OrderFieldItem> order_by_fields) {
		this.order_by_fields = order_by_fields;
	}

	@Override
	public String getRemark() {
		return this.remark;
	}

	@Override
	public long getCatalog() {
		return catalog;
	}

	public List<QueryFieldItem> getQueryFields() {
		return query_fields;
	}
	
	/**
	 * Converts each QueryFieldItem to its map form in list order; a null list gives a new empty
	 * list, so toResultMap never writes null for query_fields.
	 */
	public List<Map<String, Object>> getQueryFieldsList() {
		if (this.query_fields == null) {
			return new ArrayList<>();
		}

		List<Map<String, Object>> list = new ArrayList<>(query_fields.size());
		for (QueryFieldItem field : this.query_fields) {
			list.add(field.toResultMap());
		}
		return list;
	}

	public List<FilterFieldItem> getFilterFields() {
		return filter_fields;
	}
	
	/**
	 * Same conversion for filter items; the result is a newly built list, so changing it does not
	 * change the bean's own list.
	 */
	public List<Map<String, Object>> getFilterFieldsList() {
		if (this.filter_fields == null) {
			return new ArrayList<>();
		}

		List<Map<String, Object>> list = new ArrayList<>(filter_fields.size());
		for (FilterFieldItem field : this.filter_fields) {
			list.add(field.toResultMap());
		}
		return list;
	}

	public List<OrderFieldItem> getOrderByFields() {
		return order_by_fields;
	}

	/**
	 * Same conversion for order-by items, keeping list order.
	 */
	public List<Map<String, Object>> getOrderByFieldsList(){
		if (this.order_by_fields == null) {
			return new ArrayList<>();
		}

		List<Map<String, Object>> list = new ArrayList<>(order_by_fields.size());
		for (OrderFieldItem field : this.order_by_fields) {
			list.add(field.toResultMap());
		}
		return list;
	}

	public String getTsField() {
		return ts_field;
	}

	public XFilterParamsBean getInputParam() {
		return this.input_param;
	}

	public void setInputParam(XFilterParamsBean input_param) {
		this.input_param = input_param;
	}

	public long getInput() {
		return input;
	}

	public long getOutput() {
		return output;
	}

	public static String getResourceType() {
		return ResTypeEnum.DataExtract_DataQuery.getType();
	}

	@Override
	public String getResType() {
		return getResourceType();
	}

	public XDataQueryBean(Map<String, Object> map) {
		super(map);
		this.remark = D.s(map.get("remark"));
		this.catalog = D.l(map.get("catalog"));
		
		this.input = D.l(map.get("input"));
		this.output = D.l(map.get("output"));
		
		// ts_field has a getter but no setter, so it cannot be changed once the bean is built.
		this.ts_field = D.s(map.get("ts_field"));
		
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> query_fields = (List<Map<String, Object>>) map.get("query_fields");
		// A missing entry and an empty list both end up as a new empty list, so the field is not
		// null after construction. Example: a list of two maps yields two QueryFieldItem objects
		// in the same order.
		if (query_fields != null && !query_fields.isEmpty()) {
			List<QueryFieldItem> queryFields = new ArrayList<>(query_fields.size());
			for (Map<String, Object> field : query_fields) {
				queryFields.add(new QueryFieldItem(field));
			}
			this.query_fields = queryFields;
		} else {
			this.query_fields = new ArrayList<>();
		}

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> filter_fields = (List<Map<String, Object>>) map.get("filter_fields");
		// The filter and order-by lists below follow the same rule.
		if (filter_fields != null && !filter_fields.isEmpty()) {
			List<FilterFieldItem> filterFields = new ArrayList<>(filter_fields.size());
			for (Map<String, Object> field : filter_fields) {
				filterFields.add(new FilterFieldItem(field));
			}
			this.filter_fields = filterFields;
		} else {
			this.filter_fields = new ArrayList<>();
		}

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> order_by_fields = (List<Map<String, Object>>) map.get("order_by_fields");
		if (order_by_fields != null && !order_by_fields.isEmpty()) {
			List<OrderFieldItem> orderByFields = new ArrayList<>(order_by_fields.size());
			for (Map<String, Object> field : order_by_fields) {
				orderByFields.add(new OrderFieldItem(field));
			}
			this.order_by_fields = orderByFields;
		} else {
			this.order_by_fields = new ArrayList<>();
		}
		
		// Unlike the field lists, a missing input_param stays null, and toResultMap then leaves
		// that key out entirely instead of writing null.
		Map<String, Object> input_param = (Map<String, Object>) map.get("input_param");
		if (input_param != null) {
			this.input_param = new XFilterParamsBean(input_param);
		} else {
			this.input_param = null;
		}
	}

	@Override
	public Map<String, Object> toResultMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("id", getId());
		map.put("number", getNumber());
		map.put("name", getName());
		map.put("remark", remark);
		map.put("catalog", catalog);
		
		map.put("input", input);
		map.put("output", output);
		
		map.put("ts_field", this.ts_field);
		map.put("query_fields", getQueryFieldsList());
		map.put("filter_fields", getFilterFieldsList());
		map.put("order_by_fields", getOrderByFieldsList());
		if(this.input_param != null) {
			map.put("input_param", this.input_param.toResultMap());
		}
		// is_referenced is written last, after the optional input_param entry.
		map.put("is_referenced", isReferenced());
		return map;
	}

}
