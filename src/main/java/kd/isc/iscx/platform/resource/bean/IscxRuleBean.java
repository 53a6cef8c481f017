/*
 * Base for value conversion rules that adds input and output model ids. This constructor leaves
 * both at 0, so subclasses or the setters must fill them.
 */
package kd.isc.iscx.platform.resource.bean;

import java.util.Map;

/**
 * 值转换规则的基类
 *
 */
public abstract class IscxRuleBean extends IscxBean {

	protected long input;
	protected long output;

	public IscxRuleBean(Map<String, Object> map) {
		super(map);
	}

	public long getInput() {
		return input;
	}

	public void setInput(long input) {
		this.input = input;
	}

	public long getOutput() {
		return output;
	}

	public void setOutput(long output) {
		this.output = output;
	}
}
