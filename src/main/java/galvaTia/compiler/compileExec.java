/*
 * Turns a network bank config into an asmModel of instructions that are not yet assembled. exec
 * runs execInitCommand first, so the direct code section is the first proc. It then runs execCfgM,
 * which adds each RMA's init proc and its procedures. Each config entry becomes one instruction,
 * picked by substrings of its address name, and a closing command adds an execution barrier.
 */
package galvaTia.compiler;

import asminstruction.BarrierCode;
import asminstruction.ClirHwOpcodeSet;

import cfgModel.Command;
import cfgModel.Config;
import cfgModel.ConfigList;
import cfgModel.FlnBankCfg;
import cfgModel.NwBankCfg;
import cfgModel.Queue;
import cfgModel.RmaCfg;

import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

public class compileExec {

	private FlnBankCfg cfgM;
	private asmModel  asmM;
	
	public compileExec(NwBankCfg nwBankCfg){
		cfgM  = nwBankCfg.getNwUnifiedBank();
		// The network id set here is the key the serializer groups active configs by.
		asmM = new asmModel(nwBankCfg.getNetId());
	}

	public asmModel exec(){
		execInitCommand();
		
		execCfgM();
		
		return asmM;
	}
	
	private void execCfgM(){
		int rmaId;
		asmProc asmP;
		asmCode asmOp;
		for (RmaCfg rma : cfgM.rmaCfgList){
			rmaId = rma.resourceAllocId;
			// Level 0 makes the linker use queue 2*rmaId for this init code.
			asmP = new asmProc(0, rmaId, rmaId, asmProc.SectionType.RMA_INIT_CODE);
			asmM.asmProcList.add(asmP);
			for (Queue queue: rma.queues){
				for (Command command: queue.commandList){
					// Skipping here also drops the command's closing barrier.
					if (command.engCfgList.isEmpty())
						continue;
					for (ConfigList cfgList : command.engCfgList){
						if (!cfgList.cfgList.isEmpty()){
							for (Config config : cfgList.cfgList){
								// STORE_HANDLER is tested first, so a name that also contains
								// CALL_PROC still opens a new PROCEDURE proc. Its own write goes
								// into that new proc.
								if (config.addrStr.contains("STORE_HANDLER")){
									asmP = new asmProc(queue.nestLevel, rmaId, config.value, asmProc.SectionType.PROCEDURE);
									asmM.asmProcList.add(asmP);
									asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.WrImm2Imm), new destinationOperand(config.addr), new sourceOperand(config.value), new opcodeDescription(config.addrStr)});
								}else if (config.addrStr.contains("CALL_PROC")){
									asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.CallProcImm), new destinationOperand(config.addr), new sourceOperand(config.value), new opcodeDescription(config.addrStr)});
								}else if (config.addrStr.contains("RETURN_PROC")){
									// The value goes in the destination operand, which is where
									// the assembler reads RetProc's procedure value from.
									asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.RetProc), new destinationOperand(config.value), new opcodeDescription(config.addrStr)});
								}else{
									asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.WrImm2Imm), new destinationOperand(config.addr), new sourceOperand(config.value), new opcodeDescription(config.addrStr)});
								}
								// Appends to the most recently opened proc. That is the RMA init
								// proc until the first store handler, then that handler's
								// procedure across later commands and queues of the same RMA.
								asmP.asmCodeList.add(asmOp);
							}
						} 
					}
					//Execution barrier when the command closes
					if (command.closeCmnd){
						asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.BrrImm), new sourceOperand(BarrierCode.EXECUTION.getValue()), new opcodeDescription(BarrierCode.EXECUTION.toString())});
						asmP.asmCodeList.add(asmOp);
					}
				}
			}
		}
	}

	private void execInitCommand(){
		asmCode asmOp;
		// The linker skips this section, so its words stay as bare destination and source.
		asmProc asmP = new asmProc(-1, -1, -1, asmProc.SectionType.DIRECT_CODE_SECTION);
		asmM.asmProcList.add(asmP);
		for (ConfigList cfgList : cfgM.initCommand.engCfgList){
			if (!cfgList.cfgList.isEmpty()){
				for (Config config : cfgList.cfgList){
					asmOp = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.WrImm2Imm), new destinationOperand(config.addr), new sourceOperand(config.value), new opcodeDescription(config.addrStr)});
					asmP.asmCodeList.add(asmOp);
				}
			}
		}
	}
}
