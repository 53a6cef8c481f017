/*
 * Dispatches saving by resource type. Each constant overrides both save overloads: save(Map) turns
 * raw parameters into that type's bean and passes it to save(IscxBean). That overload creates a
 * new handler, runs its save and returns the handler's result map. Handlers also call constants
 * directly with ready-built beans to save nested models, skipping the map step, as
 * XAutoResSaveHandler does for its query.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XAutoResBean;
import kd.isc.iscx.platform.resource.bean.XCatalogBean;
import kd.isc.iscx.platform.resource.bean.XConstRuleBean;
import kd.isc.iscx.platform.resource.bean.XDataFlowBean;
import kd.isc.iscx.platform.resource.bean.XDataQueryBean;
import kd.isc.iscx.platform.resource.bean.XEntityActionBean;
import kd.isc.iscx.platform.resource.bean.XEntityBean;
import kd.isc.iscx.platform.resource.bean.XFieldMappingBean;
import kd.isc.iscx.platform.resource.bean.XFilterParamsBean;
import kd.isc.iscx.platform.resource.bean.XJavaRuleBean;
import kd.isc.iscx.platform.resource.bean.XManualResBean;
import kd.isc.iscx.platform.resource.bean.XNoticeSendBean;
import kd.isc.iscx.platform.resource.bean.XScriptBatchLoadBean;
import kd.isc.iscx.platform.resource.bean.XScriptBatchMappingBean;
import kd.isc.iscx.platform.resource.bean.XScriptLoadBean;
import kd.isc.iscx.platform.resource.bean.XScriptMappingBean;
import kd.isc.iscx.platform.resource.bean.XScriptQueryBean;
import kd.isc.iscx.platform.resource.bean.XScriptRuleBean;
import kd.isc.iscx.platform.resource.bean.XSqlRuleBean;
import kd.isc.iscx.platform.resource.bean.XSqlViewBean;
import kd.isc.iscx.platform.resource.bean.XStructBean;
import kd.isc.iscx.platform.resource.bean.XTableActionBean;
import kd.isc.iscx.platform.resource.bean.XTableBean;
import kd.isc.iscx.platform.resource.bean.XTransferGroupBean;
import kd.isc.iscx.platform.resource.bean.XTriggerBean;

/**
 * All 25 constants override both overloads, so none of them falls through to the null-returning
 * defaults at the bottom.
 */
public enum ResourceTypeEnum {
    /**
     * Timer event model; its handler refuses the save unless exactly one of a data query or a
     * script query is present, and saves that query before the model.
     */
    EventModel_Timer {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            // The new bean is statically an IscxBean subtype, so this resolves to save(IscxBean) of
            // this constant, not back to save(Map).
            return save(new XAutoResBean(param));
        }

        // save(IscxBean) accepts any bean, but handlers such as XAutoResSaveHandler cast it to
        // their own bean type, so passing a bean of another type fails with ClassCastException.
        @Override
        public Map<String, Object> save(IscxBean bean) {
            // A fresh handler is made for each save; neither XAutoResSaveHandler nor
            // AbstractHandler keeps fields, so no state carries between calls.
            return new XAutoResSaveHandler().save(bean);
        }
    },
    /**
     * Raw parameters for this type become an XFilterParamsBean, not a bean named after the
     * constant.
     */
    DataModel_StructParams {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XFilterParamsBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XFilterParamsSaveHandler().save(bean);
        }
    },
    /**
     * Also reached from XAutoResSaveHandler.saveReferences with an already built XDataQueryBean,
     * entering directly at save(IscxBean).
     */
    DataExtract_DataQuery {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XDataQueryBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XDataQuerySaveHandler().save(bean);
        }
    },
    /**
     * Likewise used for the script-query source of a timer event model, which is saved before that
     * model.
     */
    DataExtract_ScriptQuery {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptQueryBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XScriptQuerySaveHandler().save(bean);
        }
    },
    /**
     * Manual event model, parsed into XManualResBean.
     */
    EventModel_Manual {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XManualResBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XManualResSaveHandler().save(bean);
        }
    },
    DataMapping_FieldMapping {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XFieldMappingBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XFieldMappingSaveHandler().save(bean);
        }
    },
    DataMapping_ScriptMapping {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptMappingBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XScriptMappingSaveHandler().save(bean);
        }
    },
    /**
     * The X suffix pairs this constant with the batch script-mapping bean and handler, unlike
     * DataMapping_ScriptMapping above.
     */
    DataMapping_ScriptMappingX {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptBatchMappingBean(param));
        }

        @Override

        public Map<String, Object> save(IscxBean bean) {
            return new XScriptBatchMappingSaveHandler().save(bean);
        }
    },
    /**
     * Entity-based load action, as opposed to the table-based DataLoad_TableAction that follows.
     */
    DataLoad_EntityAction {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XEntityActionBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XEntityActionSaveHandler().save(bean);
        }
    },
    DataLoad_TableAction {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XTableActionBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XTableActionSaveHandler().save(bean);
        }
    },
    DataWeaver_DataFlow {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XDataFlowBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XDataFlowSaveHandler().save(bean);
        }
    },
    /**
     * Trigger resources for data flows, saved through their own bean and handler.
     */
    ISCX_DATA_FLOW_TRIGGER {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XTriggerBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XTriggerSaveHandler().save(bean);
        }
    },
    /**
     * Constant lookup-table conversion rule, the first of four ValueConvert types each with its
     * own bean and handler.
     */
    ValueConvert_ConstLookupTable {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XConstRuleBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XConstRuleSaveHandler().save(bean);
        }
    },
    ValueConvert_JavaRule {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XJavaRuleBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XJavaRuleSaveHandler().save(bean);
        }
    },
    ValueConvert_ScriptRule {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptRuleBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XScriptRuleSaveHandler().save(bean);
        }
    },
    ValueConvert_SQLRule {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XSqlRuleBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XSqlRuleSaveHandler().save(bean);
        }
    },
    /**
     * Entity data model; its handler class name includes Bean, unlike most handlers here.
     */
    DataModel_Entity {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XEntityBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XEntityBeanSaveHandler().save(bean);
        }
    },
    DataModel_Table {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XTableBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XTableBeanSaveHandler().save(bean);
        }
    },
    /**
     * This query data model is backed by the SQL-view bean and handler, not by
     * DataExtract_DataQuery.
     */
    DataModel_Query {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XSqlViewBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XSqlViewSaveHandler().save(bean);
        }
    },
    DataModel_Struct {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XStructBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XStructBeanSaveHandler().save(bean);
        }
    },
    DataLoad_NoticeSend {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XNoticeSendBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XNoticeSendSaveHandler().save(bean);
        }
    },
    /**
     * Grouping-and-aggregation mapping, parsed into XTransferGroupBean.
     */
    DataMapping_GroupingAggr {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XTransferGroupBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XTransferGroupSaveHandler().save(bean);
        }
    },
    DataLoad_ScriptLoad {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptLoadBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XScriptLoadSaveHandler().save(bean);
        }
    },
    /**
     * Batch variant of DataLoad_ScriptLoad, using the batch-load bean and handler.
     */
    DataLoad_ScriptBatchLoad {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XScriptBatchLoadBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XScriptBatchLoadSaveHandler().save(bean);
        }
    },
    /**
     * Lower-case constant whose name matches the iscx_catalog entity that AbstractHandler loads
     * catalogs from.
     */
    iscx_catalog {
        @Override
        public Map<String, Object> save(Map<String, Object> param) {
            return save(new XCatalogBean(param));
        }

        @Override
        public Map<String, Object> save(IscxBean bean) {
            return new XCatalogSaveHandler().save(bean);
        }
    };

    /**
     * 默认实现，不做保存，返回null
     *
     * @param param Map
     * @return Map
     */
    public Map<String, Object> save(Map<String, Object> param) {
        // None of the 25 constants reach this; a new constant must override both overloads or its
        // saves quietly return null.
        return null;
    }

    public Map<String, Object> save(IscxBean bean) {
        // This is also what a constant would reach from its own save(Map) if it overrode only that
        // overload, since save(new Bean) resolves to save(IscxBean).
        return null;
    }
}
