/*
 * One comparison: an opcode plus destination and source operand values. It defaults to OR logic,
 * and its parent constructor fills the shared opposite-opcode map.
 */
package torvoVik.model.codeRepresentation.Elements.Conditions;

import asminstruction.ClirHwOpcodeSet;

public class simpleCondition extends condition{

	private ClirHwOpcodeSet cond;
	private Integer operandD;
	private Integer operandS;
	
	public simpleCondition(ClirHwOpcodeSet cond, Integer operandD, Integer operandS) {
		super(ConditionLogic.OR);
		this.cond = cond;
		this.operandD = operandD;
		this.operandS = operandS;
	}
	
	public ClirHwOpcodeSet getCond() {
		return cond;
	}
	
	public Integer getOperandD() {
		return operandD;
	}
	
	public Integer getOperandS() {
		return operandS;
	}
	
	
	
}
