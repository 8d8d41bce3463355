/*
 * Base for conditions: it records how each one joins its group (OR or AND) and builds groups
 * through the OR and AND factories. A class-wide map pairs each comparison opcode with its
 * opposite. Only the ConditionLogic constructor fills that map, so it stays empty until at least
 * one such condition is built. The exist flag marks a condition that has already been placed in a
 * group.
 */
package torvoVik.model.codeRepresentation.Elements.Conditions;

import asminstruction.ClirHwOpcodeSet;

import dsp.common.TestOptions;

import java.util.HashMap;
import java.util.Map;

public class condition {
	
	private ConditionLogic condLogic;
		
	/**
	 * Shared by all instances. Each pair is entered both ways, so IsGrtImm maps to IsSmEqImm and
	 * IsSmEqImm maps back to IsGrtImm.
	 */
	private static Map<ClirHwOpcodeSet, ClirHwOpcodeSet> oppositeCond = new HashMap<ClirHwOpcodeSet, ClirHwOpcodeSet>();

	/**
	 * Set by the group builders once the condition has been taken into a group.
	 */
	boolean exist = false;
	
	/**
	 * Leaves condLogic null and does not fill the opposite-opcode map.
	 */
	public condition() {
	}

	public condition(ConditionLogic condLogic) {
		this.condLogic = condLogic;
		initOppositeMap();
	}

	public ConditionLogic getCondLogic() {
		return condLogic;
	}

	public void setCondLogic(ConditionLogic condLogic) {
		this.condLogic = condLogic;
	}

	/**
	 * Runs again on every ConditionLogic constructor call. Since put only rewrites the same pairs,
	 * repeated runs leave the map unchanged.
	 */
	private void initOppositeMap(){
		oppositeCond.put(ClirHwOpcodeSet.IsEquImm, ClirHwOpcodeSet.IsDifImm);
		oppositeCond.put(ClirHwOpcodeSet.IsDifImm, ClirHwOpcodeSet.IsEquImm);
		oppositeCond.put(ClirHwOpcodeSet.IsGrtImm, ClirHwOpcodeSet.IsSmEqImm);
		oppositeCond.put(ClirHwOpcodeSet.IsSmEqImm, ClirHwOpcodeSet.IsGrtImm);
		oppositeCond.put(ClirHwOpcodeSet.IsGrEqImm, ClirHwOpcodeSet.IsSmImm);
		oppositeCond.put(ClirHwOpcodeSet.IsSmImm, ClirHwOpcodeSet.IsGrEqImm);

		oppositeCond.put(ClirHwOpcodeSet.IsEquDir, ClirHwOpcodeSet.IsDifDir);
		oppositeCond.put(ClirHwOpcodeSet.IsDifDir, ClirHwOpcodeSet.IsEquDir);

		oppositeCond.put(ClirHwOpcodeSet.IsEquImmSgn, ClirHwOpcodeSet.IsDifImmSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsDifImmSgn, ClirHwOpcodeSet.IsEquImmSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsGrtImmSgn, ClirHwOpcodeSet.IsSmEqImmSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsSmEqImmSgn, ClirHwOpcodeSet.IsGrtImmSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsGrEqImmSgn, ClirHwOpcodeSet.IsSmImmSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsSmImmSgn, ClirHwOpcodeSet.IsGrEqImmSgn);

		oppositeCond.put(ClirHwOpcodeSet.IsGrtDir, ClirHwOpcodeSet.IsSmEqDir);
		oppositeCond.put(ClirHwOpcodeSet.IsSmEqDir, ClirHwOpcodeSet.IsGrtDir);
		oppositeCond.put(ClirHwOpcodeSet.IsGrtDirSgn, ClirHwOpcodeSet.IsSmEqDirSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsSmEqDirSgn, ClirHwOpcodeSet.IsGrtDirSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsGrEqDir, ClirHwOpcodeSet.IsSmDir);
		oppositeCond.put(ClirHwOpcodeSet.IsSmDir, ClirHwOpcodeSet.IsGrEqDir);

		oppositeCond.put(ClirHwOpcodeSet.IsGrEqDirSgn, ClirHwOpcodeSet.IsSmDirSgn);
		oppositeCond.put(ClirHwOpcodeSet.IsSmDirSgn, ClirHwOpcodeSet.IsGrEqDirSgn);
	}

	public static Map<ClirHwOpcodeSet, ClirHwOpcodeSet> getOppositeCond() {
		return oppositeCond;
	}
	
	/**
	 * Asserts that each input is unused, sets its logic to OR, adds it in order and marks it
	 * taken. The returned group is itself unused, so groups can nest. For example, AND(a, OR(b,
	 * c)) first gives b and c OR logic, then gives a and the new group AND logic. With no inputs
	 * the group is empty.
	 */
	public static complexCondition OR_Multiple(condition... inputCondList){
		complexCondition compCondition = new complexCondition();
		for(condition cond : inputCondList){
			TestOptions.getInstance().assertion(!cond.exist, "Shall Not Reuse Condition");
			cond.setCondLogic(ConditionLogic.OR);
			compCondition.getConditionList().add(cond);
			cond.exist = true;
		}
		return compCondition;
	}
	
	/**
	 * Two-argument shorthand; the same no-reuse assertion applies.
	 */
	public static complexCondition OR(condition cond0, condition cond1){
		return OR_Multiple(cond0, cond1);
	}
	
	public static complexCondition AND_Multiple(condition... inputCondList){
		complexCondition compCondition = new complexCondition();
		for(condition cond : inputCondList){
			TestOptions.getInstance().assertion(!cond.exist, "Shall Not Reuse Condition");
			cond.setCondLogic(ConditionLogic.AND);
			compCondition.getConditionList().add(cond);
			cond.exist = true;
		}
		return compCondition;
	}
	
	public static complexCondition AND(condition cond0, condition cond1){
		return AND_Multiple(cond0, cond1);
	}	
}
