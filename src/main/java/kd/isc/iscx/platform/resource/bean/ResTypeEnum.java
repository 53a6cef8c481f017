/*
 * Maps each kind of integration resource or node to its dotted type string and to a factory that
 * builds the matching IscxBean from a raw property map. Each constant overrides getType, and all
 * but DataWeaver_DataFlow override toBean. Bean classes such as XAutoResBean and XDataQueryBean
 * call getType on their own constant, so each type string is defined in one place. Callers that
 * dispatch on a constant must handle the null that the base methods return.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.Map;

/**
 * 集成资源/节点的类型枚举值
 *
 */
public enum ResTypeEnum {

	// 执行计划——自动执行
	EventModel_Timer {
		@Override
		public String getType() {
			return "EventModel.Timer";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			// The whole map is passed on, and the timer bean then reads its nested query maps from
			// it under their own type keys.
			return new XAutoResBean(map);
		}
	},
	// 数据加载-单据操作
	DataLoad_EntityAction {
		@Override
		public String getType() {
			return "DataLoad.EntityAction";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XEntityActionBean(map);
		}
	},
	// 数据加工-数据流
	DataWeaver_DataFlow {
		// There is no toBean override here, so toBean on this constant falls through to the base
		// method and returns null.
		@Override
		public String getType() {
			return "DataWeaver.DataFlow";
		}
	},
	// 手动触发
	EventModel_Manual {
		@Override
		public String getType() {
			return "EventModel.Manual";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XManualResBean(map);
		}
	},
	// 数据加载-动态脚本
	DataLoad_ScriptLoad {
		@Override
		public String getType() {
			return "DataLoad.ScriptLoad";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XScriptLoadBean(map);
		}
	},
	// 数据加载-动态脚本批量加载
	DataLoad_ScriptBatchLoad {
		@Override
		public String getType() {
			return "DataLoad.ScriptBatchLoad";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XScriptBatchLoadBean(map);
		}
	}, 
	// 数据融合-分组聚合
	DataMapping_GroupingAggr {
		@Override
		public String getType() {
			return "DataMapping.GroupingAggr";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XTransferGroupBean(map);
		}
	},
	//数据融合-动态融合
	DataMapping_ScriptMapping {
		@Override
		public String getType() {
			return "DataMapping.ScriptMapping";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XScriptMappingBean(map);
		}
	},
	//数据融合-动态批量融合
	DataMapping_ScriptMappingX {
		@Override
		public String getType() {
			return "DataMapping.ScriptMappingX";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XScriptBatchMappingBean(map);
		}
	},
	//业务查询
	DataExtract_DataQuery {
		@Override
		public String getType() {
			return "DataExtract.DataQuery";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XDataQueryBean(map);
		}
	},
	// 动态脚本查询
	DataExtract_ScriptQuery {
		@Override
		public String getType() {
			return "DataExtract.ScriptQuery";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XScriptQueryBean(map);
		}
	},
	// 数据加载-数据表操作
	DataLoad_TableAction {
		@Override
		public String getType() {
			return "DataLoad.TableAction";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XTableActionBean(map);
		}
	},
	// 数据融合-字段映射
	DataMapping_FieldMapping {
		@Override
		public String getType() {
			return "DataMapping.FieldMapping";
		}

		@Override
		public IscxBean toBean(Map<String, Object> map) {
			return new XFieldMappingBean(map);
		}
	};

	/**
	 * Every constant shown overrides this, so this null is never returned for any of them.
	 */
	public String getType() {
		return null;
	}

	/**
	 * This null is returned for any constant without its own factory, which here is only
	 * DataWeaver_DataFlow.
	 */
	public IscxBean toBean(Map<String, Object> map) {
		return null;
	}
}
