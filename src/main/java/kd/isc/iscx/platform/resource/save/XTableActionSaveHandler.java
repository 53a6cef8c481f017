/*
 * Builds the stored details of a table action from just its input and output through
 * Util.inputAndOutput; check and saveReferences do nothing for this type.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XTableActionBean;

public class XTableActionSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean xBean) {

    }

    @Override
    void saveReferences(IscxBean xBean) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject dy, IscxBean xBean) {
        // A bean of any other type makes this cast throw ClassCastException.
        XTableActionBean actionBean = (XTableActionBean) xBean;
        return Util.inputAndOutput(actionBean.getInput(), actionBean.getOutput());
    }
}
