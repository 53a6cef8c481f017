/*
 * Extends the script mapping resource with a batch size that the constructor limits to [2,1000],
 * and reports its own resource type and batch_size in the result map.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.isc.iscb.util.dt.D;
import kd.isc.iscb.util.except.IscBizException;

public class XScriptBatchMappingBean
  extends XScriptMappingBean
{
  private int batch_size;
  
  public static String getResourceType()
  {
    return ResTypeEnum.DataMapping_ScriptMappingX.getType();
  }
  
  public XScriptBatchMappingBean(Map<String, Object> map)
  {
    super(map);
    this.batch_size = D.i(map.get("batch_size"));
    // For example, 1000 passes while 1001 throws, with the value shown in the message.
    if ((this.batch_size < 2) || (this.batch_size > 1000)) {
      throw new IscBizException(String.format(ResManager.loadKDString("批量脚本转换的批量大小不在允许范围[2,1000],当前%s", "XScriptBatchMappingBean_0", "isc-iscx-platform-resource", new Object[0]), this.batch_size));
    }
  }
  
  /**
   * Values set here are not checked against the [2,1000] range that the constructor enforces.
   */
  public void setBatchSize(int batch_size)
  {
    this.batch_size = batch_size;
  }
  
  public String getResType()
  {
    return getResourceType();
  }
  
  public int getBatchSize()
  {
    return this.batch_size;
  }
  
  public Map<String, Object> toResultMap()
  {
    Map<String, Object> map = super.toResultMap();
    map.put("batch_size", this.batch_size);
    return map;
  }
}
