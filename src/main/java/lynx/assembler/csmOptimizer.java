/*
 * Folds a barrier followed by a return into one final barrier, for each procedure of the model.
 * execCsmOpt scans each asmProc's nested CLIR instructions in order with a small state machine: a
 * BrrImm carrying the EXECUTION or IDLE bit is recorded, a RetProc right after it is recorded too,
 * and any other instruction resets the scan. When a procedure's scan ends in the sequence state,
 * optimizeAsmCodes deletes the recorded instructions and appends a BrrImm whose code adds the
 * LAST_BARRIER bit. The state, brrCode, toBeRemovedList and asmP are instance fields shared by
 * these methods and set again for each procedure.
 */
package lynx.assembler;

import asminstruction.BarrierCode;
import asminstruction.ClirHwOpcodeSet;

import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class csmOptimizer extends assemblerExec {

	/**
	 * INIT means nothing is recorded; IDLE_FOUND and EXECUTE_FOUND mean a barrier of that kind was
	 * the last instruction; SEQUENCE_FOUND means a RetProc has been seen.
	 */
	enum Barrier_Return_State {
		INIT_STATE,
		IDLE_FOUND_STATE,
		EXECUTE_FOUND_STATE,
		SEQUENCE_FOUND_STATE,
	};

	/**
	 * resetState runs at the start of each procedure, so the scan always begins from INIT_STATE.
	 */
	private Barrier_Return_State barrier_return_state = Barrier_Return_State.IDLE_FOUND_STATE;

	/**
	 * Code of the latest barrier read; the replacement barrier is built from it when RetProc is
	 * reached.
	 */
	private Integer brrCode;

	/**
	 * Instructions to delete for the current procedure, cleared by every reset.
	 */
	private List<asmCode> toBeRemovedList = new ArrayList<>();

	public csmOptimizer(assemblerExec asmExec)
	{
		super(asmExec);
	}

	public void execCsmOpt() {
		for (asmProc tempAsmP : asmM.asmProcList) {
			asmP = tempAsmP;
			prevAsmC = new asmCode(new CodeElement[] {
					new clirOpCode(ClirHwOpcodeSet.Nop)
					});
			resetState();

			// Stays an empty instruction unless a RetProc follows a recorded barrier.
			asmCode newAsmCToBeAdded = new asmCode();

			for (asmCode asmCodeFull : asmP.asmCodeList) {
				for (asmCode asmC : asmCodeFull.getAsmCodeList()) {
					ClirHwOpcodeSet clirCode = (ClirHwOpcodeSet) asmC.getElementObject(opCodeElement.class).getElement();
					switch (clirCode) {
					case BrrImm:
						// A barrier after a recorded one takes its place, so only the barrier right
						// before RetProc is folded; after a RetProc, later barriers keep the state.
						if (barrier_return_state != Barrier_Return_State.SEQUENCE_FOUND_STATE) {
							resetState();
						}
						brrCode = (Integer) asmC.getElementObject(sourceOperand.class).getElement();
						int isIdle = brrCode & BarrierCode.IDLE.getValue();
						int isExe = brrCode & BarrierCode.EXECUTION.getValue();

						// A barrier carrying both bits counts as EXECUTION, because continue skips
						// the IDLE check.
						if (isExe == BarrierCode.EXECUTION.getValue()) {
							if (barrier_return_state == Barrier_Return_State.INIT_STATE) {
								barrier_return_state = Barrier_Return_State.EXECUTE_FOUND_STATE;
								toBeRemovedList.add(asmC);
							}
							continue;
						}
						if (isIdle == BarrierCode.IDLE.getValue()) {
							if (barrier_return_state == Barrier_Return_State.INIT_STATE) {
								barrier_return_state = Barrier_Return_State.IDLE_FOUND_STATE;
								toBeRemovedList.add(asmC);
							}
						}
						break;
					case RetProc:
						if (barrier_return_state == Barrier_Return_State.IDLE_FOUND_STATE) {
							toBeRemovedList.add(asmC);
							newAsmCToBeAdded = new asmCode(
									true, 
									new CodeElement[] {
												new clirOpCode( ClirHwOpcodeSet.BrrImm),
												new sourceOperand(brrCode | BarrierCode.LAST_BARRIER.getValue()),
												new opcodeDescription(BarrierCode.IDLE.toString() + BarrierCode.LAST_BARRIER.toString())
										});
						}
						if (barrier_return_state == Barrier_Return_State.EXECUTE_FOUND_STATE) {
							toBeRemovedList.add(asmC);
							newAsmCToBeAdded = new asmCode(
										true, 
										new CodeElement[] {
													new clirOpCode(ClirHwOpcodeSet.BrrImm),
													new sourceOperand(brrCode | BarrierCode.LAST_BARRIER.getValue()),
													new opcodeDescription(BarrierCode.EXECUTION.toString() + BarrierCode.LAST_BARRIER.toString())							
										});
						}
						// After this, only further barriers keep the state, and any other
						// instruction resets it, so the fold applies only when nothing but
						// barriers follows the return.
						barrier_return_state = Barrier_Return_State.SEQUENCE_FOUND_STATE;
						break;
					default:
						// Any other instruction, labels included, breaks the adjacency between
						// barrier and return.
						resetState();
						break;
					}
				}
			}
			// For example, a procedure ending in BrrImm(IDLE) then RetProc loses both instructions
			// and gains BrrImm(IDLE | LAST_BARRIER) at its end.
			if (barrier_return_state == Barrier_Return_State.SEQUENCE_FOUND_STATE) {
				optimizeAsmCodes(newAsmCToBeAdded);
			}
		}
	}

	/**
	 * Deletion goes through the toBeRemoved flag: flagged nested instructions are removed from
	 * their container, and a top-level entry that is already flagged is dropped whole. The new
	 * barrier is appended as a top-level entry only after the removal pass.
	 */
	private void optimizeAsmCodes(asmCode newAsmCToBeAdded) {
		markAsmCodeToBeRemoved();
		ListIterator<asmCode> litrF = asmP.asmCodeList.listIterator();

		while (litrF.hasNext()) {
			asmCode asmCodeFull = litrF.next();
			if (asmCodeFull.isToBeRemoved()) {
				litrF.remove();
			} else {
				ListIterator<asmCode> litr = asmCodeFull.getAsmCodeList().listIterator();
				while (litr.hasNext()) {
					asmCode asmC = litr.next();
					if (asmC.isToBeRemoved()) {
						litr.remove();
					}
				}
			}
		}

		addNewAsmCode(newAsmCToBeAdded);
	}

	private void markAsmCodeToBeRemoved() {
		for (asmCode asmCodeFull : asmP.asmCodeList) {
			for (asmCode asmC : asmCodeFull.getAsmCodeList()) {
				if (toBeRemovedList.contains(asmC)) {
					asmC.setToBeRemoved(true);
				}
			}
		}
	}

	private void addNewAsmCode(asmCode newAsmCToBeAdded) {
		asmP.asmCodeList.add(newAsmCToBeAdded);
	}

	private void resetState() {
		barrier_return_state = Barrier_Return_State.INIT_STATE;
		toBeRemovedList = new ArrayList<>();
	}

}
