/*
 * Expands one CHIR instruction into CLIR instructions, which are appended to that instruction's
 * own nested code list. For ComplexCondition, execCond walks the condition tree recursively and
 * emits label, compare and conditional-jump groups aimed at numbered isTrue/isFalse labels,
 * building a readable expression string as it goes. execAsm then places the body instruction
 * between those labels. StartFln, EndFln and ZeroFln emit fixed register writes or barriers, and
 * the instance fields carry the output list, label counter and expression text across the
 * recursive calls.
 */
package lynx.assembler;

import asminstruction.BarrierCode;
import asminstruction.CSMAddresses;
import asminstruction.ClirHwOpcodeSet;

import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.Conditions.ConditionLogic;
import torvoVik.model.codeRepresentation.Elements.Conditions.complexCondition;
import torvoVik.model.codeRepresentation.Elements.Conditions.complexConditionElement;
import torvoVik.model.codeRepresentation.Elements.Conditions.condition;
import torvoVik.model.codeRepresentation.Elements.Conditions.simpleCondition;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import controlResources.lynx.ChirOpCodeEnum;

import dsp.common.TestOptions;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class chirAssembler {
	/**
	 * Readable form of the condition, grown by execCond from X labels, operators and parentheses;
	 * for example, two AND conditions give " X0  && X1 ".
	 */
	private String chirExpression = "";
	private asmCode asmC;
	private asmModel asmM;
	/**
	 * Scratch holder for the instruction being built; each one is added to a list right after it
	 * is constructed.
	 */
	private asmCode tempAsmC;
	/**
	 * Numbers the X label of each simple condition, starting at 0 per instance and rising by one
	 * for each simple condition, nested ones included.
	 */
	private int condCount = 0;
	private List<asmCode> clirCodeList = new ArrayList<>();

	public chirAssembler(asmModel asmM, asmCode asmC) {
		this.asmC = asmC;
		this.asmM = asmM;
		clirCodeList = new ArrayList<>();
	}
	public void execAsm() {
		ChirOpCodeEnum chirOpcode;
		clirCodeList = new ArrayList<>();
		// A CHIR instruction's opcode element holds a ChirOpCodeEnum, and this cast depends on
		// that.
		chirOpcode = (ChirOpCodeEnum) asmC.getElementObject(opCodeElement.class).getElement();

		switch (chirOpcode) {
		case ComplexCondition:

			// execute all conditions
			List<condition> condList = (List) asmC.getElementObject(complexConditionElement.class).getElement();
			// Fresh numbers from the shared counters for this condition's top-level isTrue/isFalse
			// labels; nested groups take further numbers from them.
			int parentIsTrue = complexConditionElement.incIsTrueCounter();
			// The true and false counters are class-level and separate, so the numbers differ from
			// those of other complex conditions but need not equal each other.
			int parentIsFalse = complexConditionElement.incIsFalseCounter();
			// Example with counters giving 5 and 5 and the list [A AND, B AND]: X0, opposite of A,
			// jump-if to isFalse5; X1, opposite of B, jump-if to isFalse5; then control falls
			// through to the isTrue5 label added below.
			execCond(condList, clirCodeList, parentIsTrue, parentIsFalse);

			// add isTrue label
			tempAsmC = new asmCode(
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.Label),
							new opcodeDescription("isTrue" + parentIsTrue)
					});
			clirCodeList.add(tempAsmC);

			// execute next asmCode for this complex condition
			asmCode execAsmCode = ((complexConditionElement) asmC.getElementObject(complexConditionElement.class))
					.getAsmC();
			// The body sits between the isTrue and isFalse labels, so a false result jumps past
			// it, while a true result reaches it by a jump or by falling through.
			clirCodeList.add(execAsmCode);

			// add isFalse jump end label
			tempAsmC = new asmCode(
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.Label),
							new opcodeDescription("isFalse" + parentIsFalse)
					});
			clirCodeList.add(tempAsmC);
			tempAsmC = new asmCode(
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.Label),
							new opcodeDescription("ComplexCondition: " + chirExpression)
					});
			// The header label goes to index 0, ahead of the condition code, because the
			// expression text is complete only after execCond has run.
			clirCodeList.add(0, tempAsmC);
			break;
		case StartFln:
			addCleanFlnStartCode();
			break;
		case EndFln:
			// clear the RMA enable flag, then wait at the idle barrier
			tempAsmC = new asmCode(								
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.ClrDir),
							new destinationOperand(CSMAddresses.CONTROL_RMA_EN),
							new sourceOperand(CSMAddresses.CONTROL_WINNER),
							new opcodeDescription("RMA_EN_ADDR")
					});
			clirCodeList.add(tempAsmC);
			// The barrier operand ORs the IDLE and ALL_RMA_DONE bit values into one immediate.
			tempAsmC = new asmCode(								
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.BrrImm),
							new sourceOperand(BarrierCode.IDLE.getValue() | BarrierCode.ALL_RMA_DONE.getValue()),
							new opcodeDescription("IDLE")
					});
			clirCodeList.add(tempAsmC);
			break;
		case ZeroFln:
			// The barrier is emitted only in debug mode when the model's zeroFln is 1; otherwise
			// ZeroFln adds no code.
			if (TestOptions.getInstance().isDebugMode() && asmM.zeroFln == 1) {
				tempAsmC = new asmCode(								
						new CodeElement[] {
								new clirOpCode(ClirHwOpcodeSet.BrrImm),
								new sourceOperand(BarrierCode.IDLE.getValue() | BarrierCode.FLN_COUNT_UP.getValue() ),
								new opcodeDescription("IDLE")
						});
				
				clirCodeList.add(tempAsmC);
			}
			break;
		default:
			TestOptions.getInstance().assertion(false, "Assembler does not support this Opcode\n");
		}
		asmC.setChirExpression(chirExpression);
		// The CHIR instruction keeps its CLIR expansion as nested entries, and csmOptimizer walks
		// these nested lists.
		asmC.getAsmCodeList().addAll(clirCodeList);
	}



	/**
	 * Emits code for one level of a condition list and recurses into nested groups; parentIsTrue
	 * and parentIsFalse number the labels this level jumps to on success and on failure.
	 * Conditions are emitted grouped by logic, in the declaration order of ConditionLogic, keeping
	 * list order inside each group.
	 */
	private void execCond(List<condition> condList, List<asmCode> tempCodeList, int parentIsTrue, int parentIsFalse) {
		boolean condLogicANDExist = false;
		boolean firstSimpleCond = true;

		for (ConditionLogic condLogic : ConditionLogic.values()) {
			for (condition cond : condList) {
				if (cond.getCondLogic() == condLogic) {
					if (cond instanceof simpleCondition) {
						// An OR alternative jumps straight to isTrue when its compare holds, and
						// otherwise falls through to the next condition.
						if (cond.getCondLogic() == ConditionLogic.OR) {

							// add label
							tempAsmC = new asmCode(								
									new CodeElement[] {
											new clirOpCode(ClirHwOpcodeSet.Label),
											new opcodeDescription("X" + condCount)
									});
							tempCodeList.add(tempAsmC);
							// add written condition
							tempAsmC = new asmCode(								
									new CodeElement[] {
											new clirOpCode(((simpleCondition) cond).getCond()),
											new destinationOperand(((simpleCondition) cond).getOperandD()),
											new sourceOperand(((simpleCondition) cond).getOperandS()),
											new opcodeDescription("")
									});
							tempCodeList.add(tempAsmC);
							// add if dest is true jump
							tempAsmC = new asmCode(								
									new CodeElement[] {
											new clirOpCode(ClirHwOpcodeSet.JmpCndImmAbs),
											new destinationOperand(0),
											new sourceOperand(0),
											new absoluteAddressLabelToBeMapped("isTrue" + parentIsTrue),
											new opcodeDescription("isTrue" + parentIsTrue)
									});
							tempCodeList.add(tempAsmC);

							// firstSimpleCond only decides whether an operator is written before
							// this term in chirExpression.
							if (firstSimpleCond) {
								chirExpression = chirExpression + " X" + condCount + " ";
							} else {
								chirExpression = chirExpression + " || X" + condCount + " ";
							}

						} else {
							// add label
							tempAsmC = new asmCode(				
									new CodeElement[] {
											new clirOpCode(ClirHwOpcodeSet.Label),
											new opcodeDescription("X" + condCount)
									});
							// Any condition that is not OR is handled as AND: the opposite compare
							// from condition.getOppositeCond() holds when the condition fails, so
							// the jump goes to isFalse and a pass falls through.
							tempCodeList.add(tempAsmC);
							// add written condition opposite
							ClirHwOpcodeSet oppositeCond = condition.getOppositeCond()
									.get(((simpleCondition) cond).getCond());
							tempAsmC = new asmCode(								
									new CodeElement[] {
											new clirOpCode(oppositeCond),
											new destinationOperand(((simpleCondition) cond).getOperandD()),
											new sourceOperand(((simpleCondition) cond).getOperandS()),
											new opcodeDescription("")
									});
							tempCodeList.add(tempAsmC);
							// add if isFalse jump
							tempAsmC = new asmCode(
									new CodeElement[] {
											new clirOpCode(ClirHwOpcodeSet.JmpCndImmAbs),
											new destinationOperand(0),
											new sourceOperand(0),
											new absoluteAddressLabelToBeMapped("isFalse" + parentIsFalse),
											new opcodeDescription("isFalse" + parentIsFalse)
									});
							tempCodeList.add(tempAsmC);

							if (firstSimpleCond) {
								chirExpression = chirExpression + " X" + condCount + " ";
							} else {
								chirExpression = chirExpression + " && X" + condCount + " ";
							}
						}
						firstSimpleCond = false;
						condCount++;
					} else {
						int innerIsTrue;
						int innerIsFalse;
						String innerLabel;
						List<condition> complexCondList = ((complexCondition) cond).getConditionList();
						// An OR group shares the parent's true target but gets a fresh false label
						// placed right after it, so a failed group continues with the parent's
						// next condition.
						if (cond.getCondLogic() == ConditionLogic.OR) {
							innerIsTrue = parentIsTrue;
							innerIsFalse = complexConditionElement.incIsFalseCounter();
							innerLabel = "isFalse" + innerIsFalse;

							if (firstSimpleCond) {
								chirExpression = chirExpression + " ( ";
							} else {
								chirExpression = chirExpression + " || ( ";
							}
						} else {
							// An AND group shares the parent's false target but gets a fresh true
							// label placed right after it, so a group that succeeds through an OR
							// alternative resumes at the parent's next condition.
							innerIsTrue = complexConditionElement.incIsTrueCounter();
							innerIsFalse = parentIsFalse;
							innerLabel = "isTrue" + innerIsTrue;

							if (firstSimpleCond) {
								chirExpression = chirExpression + " ( ";
							} else {
								chirExpression = chirExpression + " && ( ";
							}
						}

						execCond(complexCondList, tempCodeList, innerIsTrue, innerIsFalse);

						// A successful OR group that reaches here by falling through jumps on to
						// the parent's isTrue.
						if (cond.getCondLogic() == ConditionLogic.OR) {
							// at end of OR condition
							// jump to isTrue
							tempAsmC = new asmCode(
									new CodeElement[] {
											new clirOpCode(ClirHwOpcodeSet.JmpImmAbs),
											new absoluteAddressLabelToBeMapped("isTrue" + parentIsTrue),
											new opcodeDescription("isTrue" + parentIsTrue)
									});
							tempCodeList.add(tempAsmC);
						}

						// add inner logic end label
						tempAsmC = new asmCode(
								new CodeElement[] {
										new clirOpCode(ClirHwOpcodeSet.Label),
										new opcodeDescription(innerLabel)
								});
						tempCodeList.add(tempAsmC);

						chirExpression = chirExpression + " ) ";
						firstSimpleCond = false;
					}
				}
			}
		}

		// check for AND condition
		for (condition tempCond : condList) {
			if (tempCond.getCondLogic() == ConditionLogic.AND) {
				condLogicANDExist = true;
			}
		}
		// With no AND condition at this level, every alternative has already jumped on success, so
		// reaching the end means failure and an unconditional jump to isFalse is added; for
		// example, [A OR, B OR] gives X0, A, jump-if isTrue; X1, B, jump-if isTrue; jump isFalse.
		if (condLogicANDExist == false) {
			tempAsmC = new asmCode(
					new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.JmpImmAbs),
							new absoluteAddressLabelToBeMapped("isFalse" + parentIsFalse),
							new opcodeDescription("isFalse" + parentIsFalse)
					});
			tempCodeList.add(tempAsmC);
		}
	}

	private void addZeroFlnUsage(asmModel asmM) {
		asmProc asmP = asmM.asmProcList.get(0);
		for (asmProc currentAsmP : asmM.asmProcList) {
			if (currentAsmP.sectionType == asmProc.SectionType.RMA_INIT_CODE) {
				if (currentAsmP.rmaId == 0) {
					asmP = currentAsmP;
					break;
				}
			}
		}

		List<asmCode> tempAsmCodeList = new ArrayList<>();
		asmCode asmOp = new asmCode(								
				new CodeElement[] {
						new clirOpCode(ClirHwOpcodeSet.ClrDir),
						new destinationOperand(CSMAddresses.CONTROL_RMA_EN),
						new sourceOperand(CSMAddresses.CONTROL_WINNER),
						new opcodeDescription("RMA_EN_ADDR")
				});
		tempAsmCodeList.add(asmOp);

		asmOp = new asmCode(								
				new CodeElement[] {
						new clirOpCode(ClirHwOpcodeSet.BrrImm),
						new sourceOperand(BarrierCode.IDLE.getValue()),
						new opcodeDescription("IDLE")
				});
		tempAsmCodeList.add(asmOp);
		asmP.asmCodeList.addAll(0, tempAsmCodeList);
	}

	private void addCleanFlnStartCode() {
		tempAsmC = new asmCode(
				new CodeElement[] {
							new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
							new destinationOperand(CSMAddresses.CONTROL_SOFT_RST),
							new sourceOperand(19),
							new opcodeDescription("RESET_REGISTER")
				});
		// write the soft reset register
		clirCodeList.add(tempAsmC);
	}
}
