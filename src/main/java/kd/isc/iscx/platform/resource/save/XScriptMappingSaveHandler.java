/*
 * Builds the stored details of a script mapping: Util.inputAndOutput supplies the input and output
 * entries, and the script's title and full text are then added on top; check and saveReferences do
 * nothing for this type.
 */
package kd.isc.iscx.platform.resource.save;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.isc.iscx.platform.resource.bean.IscxBean;
import kd.isc.iscx.platform.resource.bean.XScriptMappingBean;

public class XScriptMappingSaveHandler extends AbstractHandler {
    @Override
    void check(IscxBean me) {

    }

    @Override
    void saveReferences(IscxBean me) {

    }

    @Override
    Map<String, Object> findDetails(DynamicObject me, IscxBean meBean) {
        XScriptMappingBean scriptMappingBean = (XScriptMappingBean) meBean;
        Map<String, Object> details = Util.inputAndOutput(scriptMappingBean.getInput(), scriptMappingBean.getOutput());
        // The map from inputAndOutput must accept puts, since both script keys are added to it:
        // the title goes under "script", the text under "script_tag".
        details.put("script", scriptMappingBean.getScriptTitle());
        details.put("script_tag", scriptMappingBean.getScript());
        return details;
    }
}
