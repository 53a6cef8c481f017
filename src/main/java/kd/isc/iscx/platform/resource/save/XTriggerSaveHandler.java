/*
 * Saves a data-flow trigger (start plan) as its own iscx_data_flow_trigger record rather than
 * through a details map. check requires a valid number and a non-zero id. saveReferences saves the
 * data flow and any inline success or error notice, pointing each notice's data model at the
 * flow's query input. saveMain creates the record or updates it, refusing when the stored record
 * is enabled. saveTrigger copies the scalar settings, rebuilds the connector and parameter child
 * rows from the stored data flow and its event model, and persists everything through
 * ConnectorUtil.save.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.isc.iscb.platform.core.cache.data.ConnectionConfig;
import kd.isc.iscb.platform.core.connector.ConnectorUtil;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;
import kd.isc.iscb.util.misc.StringUtil;
import kd.isc.iscx.platform.core.res.ResourceUtil;
import kd.isc.iscx.platform.core.res.meta.dt.Field;
import kd.isc.iscx.platform.core.res.meta.dt.StructSchema;
import kd.isc.iscx.platform.core.res.meta.dw.ConnectorInfo;
import kd.isc.iscx.platform.core.res.meta.dw.DataFlow;
import kd.isc.iscx.platform.core.res.meta.event.AbstractEventModel;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XAutoResBean;
import kd.isc.iscx.platform.resource.bean.XManualResBean;
import kd.isc.iscx.platform.resource.bean.XNoticeSendBean;
import kd.isc.iscx.platform.resource.bean.XTriggerBean;

public class XTriggerSaveHandler extends AbstractHandler {

    /**
     * Overrides the base save so the trigger is written to its own entity. The returned map comes
     * from the bean, not from the stored object.
     */
    @Override
    public Map<String, Object> save(IscxBean xBean) {
        XTriggerBean trigger = (XTriggerBean) xBean;
        check(trigger);
        // References are saved before the main record because saveTrigger looks up the data flow
        // by id through ResourceUtil and reads its connectors and event model, and because the
        // notice ids it writes belong to notices saved here.
        saveReferences(trigger);
        saveMain(trigger);
        return trigger.toResultMap();
    }

    @Override
    void check(IscxBean xBean) {
        Util.checkXTriggerBeanNumber(xBean);
        // The id is not generated here. The caller must supply it, and create uses it as the id of
        // a new record.
        if(xBean.getId() == 0) {
            throw new IscBizException(ResManager.loadKDString("需要指定启动方案的id", "XTriggerSaveHandler_0", "isc-iscx-platform-resource", new Object[0]));
        }
    }

    @Override
    void saveReferences(IscxBean xBean) {
        XTriggerBean trigger = (XTriggerBean) xBean;
        ResourceTypeEnum.DataWeaver_DataFlow.save(trigger.getDataFlow());
        // A notice marked as referenced is left unchanged. Only inline notices get their data
        // model set and are saved.
        if(null != trigger.getSuccessNotice() && !trigger.getSuccessNotice().isReferenced()) {
            setNoticeInput(trigger, trigger.getSuccessNotice());
            ResourceTypeEnum.DataLoad_NoticeSend.save(trigger.getSuccessNotice());
        }
        if(null != trigger.getErrorNotice() && !trigger.getErrorNotice().isReferenced()){
            setNoticeInput(trigger, trigger.getErrorNotice());
            ResourceTypeEnum.DataLoad_NoticeSend.save(trigger.getErrorNotice());
        }
    }

    @Override
    protected void saveMain(IscxBean xBean) {
        XTriggerBean trigger = (XTriggerBean) xBean;
        DynamicObject dy = BusinessDataServiceHelper.loadSingle("iscx_data_flow_trigger", new QFilter[]{new QFilter("id", "=", trigger.getId())});
        if (dy != null) {
            // An enabled trigger cannot be edited and must be disabled first. saveTrigger also
            // writes enable as 0, so a successful save always leaves the trigger disabled.
            if (D.x(dy.get("enable"))) {
                throw new IscBizException(ResManager.loadKDString("修改启动方案之前需要先禁用启动方案", "XTriggerSaveHandler_1", "isc-iscx-platform-resource", new Object[0]));
            }
            this.update(dy, trigger);
        } else {
            this.create(trigger);
        }
    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        // save here goes through saveMain and never calls this, so any direct caller gets an
        // exception.
        throw new UnsupportedOperationException();
    }

    private void setNoticeInput(XTriggerBean triggerBean, XNoticeSendBean noticeSendBean){
        //automatic resource
        if (triggerBean.getDataFlow().getNodes().get(XAutoResBean.getResourceType()) != null) {//automatic resource
            XAutoResBean autoResBean = (XAutoResBean) triggerBean.getDataFlow().getNodes().get(XAutoResBean.getResourceType());
            if(null == autoResBean.getDataQueryBean()){//ScriptQuery
                noticeSendBean.setDataModel(autoResBean.getScriptQueryBean().getInput());
            } else {//DataQuery
                noticeSendBean.setDataModel(autoResBean.getDataQueryBean().getInput());
            }
            //manual resource
        } else if (triggerBean.getDataFlow().getNodes().get(XManualResBean.getResourceType()) != null) {
            XManualResBean manualResBean = (XManualResBean) triggerBean.getDataFlow().getNodes().get(XManualResBean.getResourceType());
            if (null == manualResBean.getDataQueryBean()) {//ScriptQuery
                noticeSendBean.setDataModel(manualResBean
                                .getScriptQueryBean()
                                .getInput());
            } else {//DataQuery
                noticeSendBean.setDataModel(manualResBean
                                .getDataQueryBean()
                                .getInput());
            }
        }
    }

    public void create(final XTriggerBean trigger) {
        final DynamicObject dy = BusinessDataServiceHelper.newDynamicObject("iscx_data_flow_trigger");
        // The caller-supplied id that check required is set explicitly, so the new record is
        // stored under that id.
        dy.set("id", trigger.getId());
        this.saveTrigger(trigger, dy);
    }

    private void saveTrigger(final XTriggerBean trigger, final DynamicObject dy) {
        dy.set("data_flow_id", trigger.getDataFlow().getId());
        dy.set("event_model_id", getEventModelID(trigger));
        dy.set("name", trigger.getName());
        dy.set("number", trigger.getNumber());
        dy.set("max_threads", trigger.getMaxThreads());
        dy.set("work_area_size", trigger.getWorkAreaSize());
        dy.set("log_level", trigger.getLogLevel());
        dy.set("checkpoint", trigger.getCheckpoint());
        dy.set("retry_interval", trigger.getRetryInterval());
        dy.set("max_retry_times", trigger.getMaxRetryTimes());
        // Written on both create and update, so saving always turns the trigger off.
        dy.set("enable", "0");
        // The remark is passed through StringUtil.trim with a limit of 250 before it is stored.
        dy.set("remark", StringUtil.trim(trigger.getRemark(), 250));
        // creator is overwritten with the current user on every save, updates included.
        dy.set("creator", RequestContext.get().getCurrUserId());
        dy.set("event_type", trigger.getEventType());
        dy.set("start_mq_topic_id",trigger.getStartMqTopic());
        dy.set("end_mq_topic_id",trigger.getEndMqTopic());
        // An id of 0 records that there is no notice for this outcome; the success notice below
        // follows the same rule.
        if (trigger.getErrorNotice() != null) {
            dy.set("failed_notice_id", trigger.getErrorNotice().getId());
        } else {
            dy.set("failed_notice_id", 0);
        }
        if (trigger.getSuccessNotice() != null) {
            dy.set("success_notice_id", trigger.getSuccessNotice().getId());
        } else {
            dy.set("success_notice_id", 0);
        }
        DynamicObjectCollection entities = dy.getDynamicObjectCollection("connectors");
        // The child rows are cleared and rebuilt on every save, so connectors or parameters that
        // were removed are not left behind.
        entities.clear();
        // Connectors are read from the stored data flow resource, not from the bean. Each one
        // needs a usable connectorRef entry, and the first failure aborts the save before
        // ConnectorUtil.save runs.
        DataFlow dataFlow = ResourceUtil.getResource(trigger.getDataFlow().getId());
        List<ConnectorInfo> connectors = dataFlow.getConnectors();
        for (ConnectorInfo cn : connectors) {
            DynamicObject connector = entities.addNew();
            connector.set("connector_type", cn.getType());
            connector.set("connector_number", cn.getNumber());
            connector.set("connector_name", cn.getName());
            connector.set("connector_ref_id", getConnectorRefId(trigger, cn.getNumber()));
        }
        DynamicObjectCollection params = dy.getDynamicObjectCollection("params");
        params.clear();
        // The event node is found among the bean's data flow nodes by event type, and its stored
        // event model supplies the parameter schema. One param row is written for each schema
        // field, in field order, with its value taken from paramsRef by field name.
        AbstractEventModel meta = ResourceUtil.getResource(trigger.getDataFlow().getNodes().get(trigger.getEventType()).getId());
        StructSchema schema = meta.getParams().getDataType();
        for (int i = 0; i < schema.fieldCount(); i++) {
            DynamicObject param = params.addNew();
            Field field = schema.getField(i);
            param.set("param_number", field.getName());
            // The display name falls back to the field name when there is no label, while
            // param_desc keeps the label as it is.
            param.set("param_name", field.getLabel() == null ? field.getName() : field.getLabel());
            param.set("param_type", field.getType().toString());
            param.set("param_value", trigger.getParamsRef().get(field.getName()));
            param.set("param_desc", field.getLabel());
        }
        // The scalar fields and both child collections are stored in this one call.
        ConnectorUtil.save(dy);
    }

    /**
     * connectorRef maps the connector number to a connection id, and the returned value is the id
     * of the iscx_connector built on that connection. A zero id, or a connection with no
     * connector, throws.
     */
    private long getConnectorRefId(XTriggerBean triggerBean, String connectorNumber) {
        Map<String, Object> map = triggerBean.getConnectorRef();
        long id = D.l(map.get(connectorNumber));
        // For example, if connectorRef maps connector number crm to 0, the save stops here with
        // crm named in the message.
        if(id == 0){
            throw new IscBizException(String.format(ResManager.loadKDString("启动方案connectorRef未设置%s", "XTriggerSaveHandler_2", "isc-iscx-platform-resource", new Object[0]), connectorNumber));
        }
        // The mapped id is matched against connection.id on iscx_connector, and the id of the
        // connector row that is found is returned.
        DynamicObject obj = QueryServiceHelper.queryOne("iscx_connector", "id", new QFilter[]{new QFilter("connection.id", "=", id)});
        if(obj == null){
            // The connection config is loaded only so its number can be named in the error
            // message.
            DynamicObject link = ConnectionConfig.getConfig(id);
            throw new IscBizException(
                    String.format(ResManager.loadKDString("编码为%s的连接配置未创建数据流中的连接器。", "XTriggerSaveHandler_3", "isc-iscx-platform-resource", new Object[0]), link.getString("number")));
        }
        return obj.getLong("id");
    }

    /**
     * The event model id comes from the stored data flow, not the bean. A flow without an event
     * model cannot be saved as a trigger.
     */
    private long getEventModelID(XTriggerBean trigger) {
        DataFlow dataFlow = ResourceUtil.getResource(trigger.getDataFlow().getId());
        AbstractEventModel eventModel = dataFlow.getEventModel();
        if (eventModel != null) {
            return eventModel.getId();
        }
        throw  new IscBizException(ResManager.loadKDString("数据流的事件模型为空", "XTriggerSaveHandler_4", "isc-iscx-platform-resource", new Object[0]));
    }

    /**
     * Update shares saveTrigger with create but does not set the id, so the loaded record keeps
     * its own.
     */
    public void update(DynamicObject dy, final XTriggerBean trigger) {
        this.saveTrigger(trigger, dy);
    }

}
