package galvaTia.assembler;

import asminstruction.BarrierCode;
import asminstruction.ClirHwOpcodeSet;

import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import configRegs.common.CfgConvRegisters;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;

/**
 * Turns the current instruction into 32-bit words; queue sections get one word per instruction,
 * which the linker then prefixes with a queue address.
 */
public class clirAssembler extends assemblerExec{

	public clirAssembler(assemblerExec asmExec) {
		super(asmExec);
	}

	public void execAsm(){
		Integer asmWord;
		ClirHwOpcodeSet clirHwOp = (ClirHwOpcodeSet)asmC.getElementObject(opCodeElement.class).getElement();
		switch (clirHwOp){
			case IsEquImm:
			case IsEquDir:
			case IsDifDir:
			case WrCndImm2Dir:
			case WrImm2Arg:
				{
					//No assembler word is emitted for these opcodes
				}break;
			case JmpCndImmAbs:
			case JmpImmAbs:{
					//No assembler word is emitted for these opcodes
				}break;
				
			case WrImm2Imm:{
					//WrImm2Imm
					if (asmP.sectionType == asmProc.SectionType.DIRECT_CODE_SECTION){
						asmC.getAssemblerWordList().add((Integer)asmC.getElementObject(destinationOperand.class).getElement());
						asmC.getAssemblerWordList().add((Integer)asmC.getElementObject(sourceOperand.class).getElement());
					}else{
						//Queue sections
						// Upper half is the destination byte address divided by 4, kept to 15
						// bits; lower half is the source value's low 16 bits. E.g. destination
						// 0x100, source 0x12 gives 0x00400012.
						asmWord = (((((Integer)asmC.getElementObject(destinationOperand.class).getElement()) >>2)&0x7fff)<<16)+(((int)asmC.getElementObject(sourceOperand.class).getElement())&0xffff);
						asmC.getAssemblerWordList().add(asmWord);
					}
			}break;

			case CallProcImm:{
					
					//CallProcImm
					// Same packing as WrImm2Imm, with the fixed call-procedure register as
					// destination.
					asmWord = (((HwDescApi.getInstance().getCrSysApi().getRegisterAddress(CfgConvRegisters.DNN_REST_CALL_PROC) >>2)&0x7fff)<<16)+(((int)asmC.getElementObject(sourceOperand.class).getElement())&0xffff);
					asmC.getAssemblerWordList().add(asmWord);
				}break;

			case RetProc:{
					//RetProc
					// Packs the return-procedure register with the destination operand, which
					// holds the procedure value.
					asmWord = (((HwDescApi.getInstance().getCrSysApi().getRegisterAddress(CfgConvRegisters.DNN_REST_RETURN_PROC)>>2)&0x7fff)<<16)+(((int)asmC.getElementObject(destinationOperand.class).getElement())&0xffff);
					asmC.getAssemblerWordList().add(asmWord);
				}break;
			
			case BrrImm:{
					//BrrImm
					int brrCode = ((int)asmC.getElementObject(sourceOperand.class).getElement());
					int isExe = brrCode & BarrierCode.EXECUTION.getValue();
					// The barrier emits no word of its own; it sets bit 31 of the previous
					// instruction's last word. After another barrier, or at the start of a
					// section, there is no such word and nothing is marked.
					if (isExe>0 && !prevAsmC.getAssemblerWordList().isEmpty()){
					    //se mappo exe devo seg alla fine del codice prima del modulo segnalato a quando no devo mettere a 1 il bit piu significativo in lui per segnalare la barriera
						int prevWordListSize = prevAsmC.getAssemblerWordList().size();
						Integer prevWord = (0x80000000 | (prevAsmC.getAssemblerWordList().get(prevWordListSize-1)));
						prevAsmC.getAssemblerWordList().set(prevWordListSize-1, prevWord);
					}
				}break;
		// Any opcode not listed above fails the assertion.
		default: TestOptions.getInstance().assertion(false, "Assembler does not support this Opcode\n");	
		}
	}
}
