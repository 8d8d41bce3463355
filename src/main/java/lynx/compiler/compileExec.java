/*
 * Turns one network's bank configuration into an assembler model of per-RMA instruction sections.
 * exec calls five steps in a fixed order. First comes the activation section, then the per-RMA
 * init and procedure code, then the merge into the model, then the control RMA's closing code, and
 * last the per-RMA prologue and epilogue. State is shared between steps through fields.
 * rmaEnableBitMask is filled while building activation code and written out again in the control
 * RMA's ending. controlProcInitCode is set while compiling and appended to afterwards, so at least
 * one RMA must carry the control id.
 */
package lynx.compiler;

import addrSpace.common.AddressMapper;
import addrSpace.common.AddressMapperBuilder;

import asminstruction.BarrierCode;
import asminstruction.CSMAddresses;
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
import torvoVik.model.codeRepresentation.Elements.OpCodes.chirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import controlResources.common.RmaId;

import dsp.common.chip.Consts;
import dsp.common.enums.EtdType;
import dsp.common.enums.ProcTypes;

import hwDescManager.common.HwDescApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lynxWorkInProcess.WorkInProcess;

public class compileExec {

	private FlnBankCfg cfgM;
	private asmModel asmM;
	/**
	 * Reverse key order puts higher RMA ids first and the -1 bucket of store-handler procedures
	 * last. For example, keys 3, 0 and -1 are merged in the order 3, 0, -1.
	 */
	private Map<Integer, asmModel> asmProcListPerRma = new TreeMap<Integer, asmModel>(Collections.reverseOrder());
	/**
	 * Set in compileCfgM when the control RMA is reached and extended by endControlRma; it stays
	 * null if no RMA has the control id.
	 */
	private asmProc controlProcInitCode; 
	private Integer netId;
	/**
	 * One bit per distinct RMA id. For example, RMAs 0 and 2 give 1 + 4 = 5. When rmaMasterFeature
	 * is on, the control RMA is left out.
	 */
	private Integer rmaEnableBitMask = 0;
	/**
	 * Guards the mask, because the bits are added rather than ORed. Adding 1 << 2 twice would give
	 * 8 and set the wrong bit.
	 */
	private Set<Integer> rmaInNw  = new HashSet<Integer>();
	private static AddressMapper addressMapper = (new AddressMapperBuilder()).build(Consts.systemHwInterfaceStr);
	/**
	 * Never reset, so PROC_LOOP_n labels stay unique across all RMAs and queues of this instance.
	 */
	private int procLoopCounter = 0;

	public compileExec(NwBankCfg nwBankCfg) {
		this.cfgM = nwBankCfg.getNwUnifiedBank();
		this.netId = nwBankCfg.getNetId();
		this.asmM = new asmModel(this.netId); 
		// Takes zeroFln from the first FLN bank, so the bank list must not be empty.
		this.asmM.zeroFln = nwBankCfg.getFlnBankCfgList().get(0).flnIndex;
	}

	/**
	 * The order is required. The mask must exist before endControlRma, and the per-RMA procs must
	 * be merged before codeAtStartEndNwAllRMA scans asmM. A second call would append everything
	 * again.
	 */
	public asmModel exec() {
	
		this.addActivationCode(); // add rma initial code and enable RMAs
		this.compileCfgM();       // convert network from cfgModel to asm code and add RMA_PROC code
		this.addAllAsmPToAsmM();  // add asmPList per RMA to asmModel
		this.endControlRma(); 	  // add rma end code for control rma and enable RMA mask
		this.codeAtStartEndNwAllRMA(); // add code at start and end of network, for all RMA
				
		return this.asmM;
		
	}

	/**
	 * Keeps only the low byte. Values 100 to 103 first become "Copy", but any non-null EtdType for
	 * that byte overrides it. For example, 0x1265 is masked to 101, which gives "Copy" unless
	 * EtdType maps 101.
	 */
	private String getEtdTypeInfo(int breakPointValue) {
		String etd = "";
		breakPointValue = breakPointValue & 0xFF;
		if (breakPointValue >= 100 && breakPointValue <= 103)
			etd = "Copy";
		if (EtdType.valueOf(breakPointValue) != null) {
			etd = EtdType.valueOf(breakPointValue).toString();
		}
		
		return etd;
	}

	private void addActivationCode() {

		// Indexed by RMA id, so every id must be below the hardware RMA count.
		boolean initRma[] = new boolean[HwDescApi.getInstance().getControlResourcesApi().getNumberOfRmas()] ;
		Arrays.fill(initRma, false);
		
		asmProc asmP = new asmProc(0, -1, netId, asmProc.SectionType.NW_ACTIVATION_CODE);
		asmM.asmProcList.add(asmP);

		asmCode asmOp = new asmCode();
		List<asmCode> tempAsmCodeList = new ArrayList<asmCode>(); // temp list to create activation code of assembler
		
		// For each distinct RMA, emits three instructions. The low and high halves of the
		// RMA_INIT_CODE_ID<id> address go into ARG0 and ARG1, and PushDir2Rma then hands them to
		// that RMA.
		for (RmaCfg rma: cfgM.rmaCfgList){
			
			Integer rmaId = rma.getResourceAllocId();

			if (!rmaInNw.contains(rmaId)) {
				rmaInNw.add(rmaId);
				if (WorkInProcess.rmaMasterFeature) {
					// With the master feature on, the control RMA is not enabled by the mask,
					// since it is made master below.
					if (! rma.resourceAllocId.equals(RmaId.getRmaId(ProcTypes.CONTROL))) 
					{	
						rmaEnableBitMask += (1 << rmaId);
					}
				} else {
					rmaEnableBitMask += (1 << rmaId);
				}
			}

			if (!initRma[rmaId]) {
				
				//activation code		
				asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Arg),
									new destinationOperand(0),
									new absoluteAddressLabelToBeMapped("RMA_INIT_CODE_ID" + rmaId.toString(), absoluteAddressLabelToBeMapped.AddressMode.LOW_ADDRESS),
									new opcodeDescription("ARG0 <-- Low Address")
									);
				tempAsmCodeList.add(asmOp);
				
				asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Arg),
									new destinationOperand(1),
									new absoluteAddressLabelToBeMapped("RMA_INIT_CODE_ID" + rmaId.toString(), absoluteAddressLabelToBeMapped.AddressMode.HIGH_ADDRESS),
									new opcodeDescription("ARG1 <-- High Address")
									);
				tempAsmCodeList.add(asmOp);
				
				asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.PushDir2Rma),
									new destinationOperand(rmaId),
									new sourceOperand(0),
									new opcodeDescription("RMA_"+ rmaId + "_STACK_POINTER")
									);
				tempAsmCodeList.add(asmOp);

				initRma[rmaId] = true;
				
			}
		}
		
		// Without the master feature, the mask is written now with master 0. With it, only the
		// master register is set here, and the mask write moves to endControlRma.
		if (! WorkInProcess.rmaMasterFeature) {
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
					new destinationOperand(CSMAddresses.CONTROL_RMA_EN), 
					new sourceOperand(rmaEnableBitMask), 
					new opcodeDescription("RMA_EN_ADDR"));
			tempAsmCodeList.add(asmOp);
			
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
					new destinationOperand(CSMAddresses.CONTROL_RMA_MSTR), 
					new sourceOperand(0), 
					new opcodeDescription("RMA_MSTR_ADDR"));
			tempAsmCodeList.add(asmOp);						
		} else {
			// Sets bit 0x10 on top of the control id. For example, control id 2 gives 0x12.
			int rmaMaster = RmaId.getRmaId(ProcTypes.CONTROL) | 0x10;

			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
					new destinationOperand(CSMAddresses.CONTROL_RMA_MSTR),
					new sourceOperand(rmaMaster),
					new opcodeDescription("RMA_MSTR_ADDR")
			);
			tempAsmCodeList.add(asmOp);
		}
		
		// When shadowing is off, the three region-to-shadow registers are zeroed.
		if (! WorkInProcess.isShadowEnable) {
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm)
				, new destinationOperand(CSMAddresses.CONTROL_RGN2SHDW0)
				, new sourceOperand(0)
				, new opcodeDescription("RGN2SHDW_ADR0")
			);
			tempAsmCodeList.add(asmOp);
			
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm)
				, new destinationOperand(CSMAddresses.CONTROL_RGN2SHDW1)
				, new sourceOperand(0)
				, new opcodeDescription("RGN2SHDW_ADR1")
			);
			tempAsmCodeList.add(asmOp);
			
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm)
				, new destinationOperand(CSMAddresses.CONTROL_RGN2SHDW2)
				, new sourceOperand(0)
				, new opcodeDescription("RGN2SHDW_ADR2")
			);
			tempAsmCodeList.add(asmOp);						
		}		
		asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm)
				, new destinationOperand(CSMAddresses.VLSU_CACHE_EN_P0_SDSPA + CSMAddresses.CAS_OFFSET_Duplicate)
				, new sourceOperand(0)
				, new opcodeDescription("VLSU_CACHE_EN_P0_SDSPA")
		);
		tempAsmCodeList.add(asmOp);
		
		// An IDLE|LAST barrier closes the activation section.
		asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
				new sourceOperand(BarrierCode.IDLE.getValue() | BarrierCode.LAST_BARRIER.getValue()),
				new opcodeDescription("IDLE LAST")
				);
		tempAsmCodeList.add(asmOp);
		
		asmP.asmCodeList.addAll(0,tempAsmCodeList);
		}

	/**
	 * Walks RMA, queue, command, config list and config in turn. Each RMA opens an RMA_INIT_CODE
	 * proc keyed by its id. A STORE_HANDLER config replaces asmP with a new PROCEDURE proc under
	 * key -1, and later configs land in that procedure until the next RMA.
	 */
	private void compileCfgM() {
		asmProc asmP;
		// Increments only at the control RMA, so RMAs listed before it get 0 and later ones get
		// the count reached so far.
		int flnNumber = 0; 
		for (RmaCfg rma: cfgM.rmaCfgList){
			//RMA loop
			//asm procedure init
			int rmaId = rma.resourceAllocId;
			asmP = new asmProc(0, flnNumber, rmaId, rmaId, asmProc.SectionType.RMA_INIT_CODE);
			addProcToRmaList(asmP, rmaId);

			
			if (rmaId == RmaId.getRmaId(ProcTypes.CONTROL)) {
				flnNumber++;
				controlProcInitCode = asmP;
			}
			

			for (Queue queue: (rma.queues)) {
				//Queue loop
				for ( Command command : queue.commandList ) {
					// Holds one value per command; the last breakpoint seen in the command labels
					// its closing barrier.
					String etdTypeInfo = "";
					if (command.engCfgList.isEmpty()) continue; // skip the command if it is empty

					for ( ConfigList cfgList :command.engCfgList) 
					{
						if (cfgList.cfgList.isEmpty())
						{
							continue;
						}
						// Reset for each config list, so a PROC_LOOP not followed by CALL_PROC in
						// the same list has no effect.
						boolean procLoop = false;
						asmCode asmOp = null;
						for ( Config config : cfgList.cfgList) 
						{
							// The checks use substring matches, so their order decides the
							// outcome. An address string containing RMA_CFG or EN_RGN is skipped
							// even if it also contains CALL_PROC.
							if (config.addrStr.contains("RMA_CFG"))
							{
								continue;
							} else {
								if (config.addrStr.contains("EN_RGN"))
								{
									continue;
								} else {										
									if (config.addrStr.contains("STORE_HANDLER"))
									{												
										/*asm procedure init */
										asmP = new asmProc(queue.nestLevel, rmaId, config.value, asmProc.SectionType.PROCEDURE);
										addProcToRmaList(asmP, -1);
										continue;
									} else {		
										if (config.addrStr.contains("CALL_PROC"))
										{
											// call proc
											asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.CallProcImm), //CallProcImm
													new absoluteAddressLabelToBeMapped("PROCEDURE_ID" + config.value.toString()), //source Operand
													new opcodeDescription(config.addrStr));
											// Under a pending loop the emitted order becomes
											// RptImm, Label PROC_LOOP_k, CallProcImm, RptEnd
											// PROC_LOOP_k. The RptEnd is left in asmOp and is
											// added by the shared add below.
											if (procLoop) {
												
												asmCode callProcOpcode = asmOp; //save call opcode for later
												
												String endLoopLabel = "PROC_LOOP_" + procLoopCounter;

												//add label
												asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.Label), //operand
														new opcodeDescription(endLoopLabel));
												asmP.asmCodeList.add(asmOp);
												
												//add call opcode
												asmP.asmCodeList.add(callProcOpcode);
												
												//add rpt_end
												asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.RptEnd),
														new absoluteAddressLabelToBeMapped(endLoopLabel),
														new opcodeDescription("PROC_LOOP_" + procLoopCounter + "_END")
													);
												
												procLoopCounter++;
												procLoop = false;
											}
										} else {
											if (config.addrStr.contains("RETURN_PROC"))
											{
												// return proc
												asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.RetProc),
														new destinationOperand(config.value), //return address
														new opcodeDescription(config.addrStr));
												
											} else {
												if (config.addrStr.contains("PROC_LOOP"))
												{
													//rpt
													asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.RptImm), //operand
															new sourceOperand(config.value+1), //repeat count
															new opcodeDescription(config.addrStr));
													procLoop = true;
												} else {
													// CHIR configs carry only a source value and no
													// destination address.
													if (config.getConfigType().isChir()) {
														
														asmOp = new asmCode(new chirOpCode(config.getConfigType().getChirOpcode()),
																new sourceOperand(config.value));
													} else {
														if (config.addrStr.contains("BREAKPOINT")) {
															// Computed before the removal check, so even dropped
															// breakpoints still name the command's closing
															// barrier.
															etdTypeInfo = getEtdTypeInfo(config.value);
															if (WorkInProcess.lynxHybridRemoveAllOldBreakpoints) {
																continue; //skip
															} else {
																// An address string of exactly "BREAKPOINT" goes to
																// the low breakpoint address; other breakpoint
																// strings go to the high one.
																if (config.addrStr.equals("BREAKPOINT")) {
																	config.addr = WorkInProcess.lynxDebugOldBreakpoint;
																} else {
																	config.addr = WorkInProcess.lynxDebugOldBreakpointHigh;
																}
																
																// skip breakpoints other than 0xFFFE when only the last one is kept or for selected codes
																if ((config.value != 0xFFFE) &&
																	(WorkInProcess.lynxHybridKeepOnlyLastBreakpointFFFE || 
																	   ((config.value & 0xFF) >= 0xF0) || 
																	   ((config.value & 0xFF) == 9) ||
																	   ((config.value & 0xFF) == 1))) {
																	continue;
																}
															}
														}
														asmOp = new asmCode(new clirOpCode(config.getConfigType().getClirOpcode()), //operand
																new destinationOperand(config.addr), //destinationOperand
																new sourceOperand(config.value), //source Operand
																new opcodeDescription(config.addrStr));
													}
												}
											}
										}
									}
								}
							}
							// Every branch that reaches this line has assigned asmOp, so it adds
							// exactly one instruction per kept config.
							asmP.asmCodeList.add(asmOp);
						}
					}
						
					// External commands also raise RMA_COUNT_UP on their execution barrier;
					// internal ones do not.
					if (command.closeCmnd) {
						asmCode asmOp;
						if (command.isInternalCommand()) {
							asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
									new sourceOperand(BarrierCode.EXECUTION.getValue()),
									new opcodeDescription(BarrierCode.EXECUTION + etdTypeInfo));
						} else {
							asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
									new sourceOperand(BarrierCode.EXECUTION.getValue() | BarrierCode.RMA_COUNT_UP.getValue()),
									new opcodeDescription(BarrierCode.EXECUTION.toString() + BarrierCode.RMA_COUNT_UP.toString() + etdTypeInfo));
						}
						
						asmP.asmCodeList.add(asmOp);
					}
				}
			}
		}
	}
	
	/**
	 * Appends to the control RMA's init code. With the master feature, it writes the deferred
	 * enable mask and waits on an IDLE barrier that also needs ALL_RMA_DONE and raises the FLN and
	 * RMA counts. It then clears CSM enable and places the END_OF_NETWORK label that the other
	 * RMAs jump to.
	 */
	private void endControlRma() {
		
		asmCode asmOp = new asmCode();
		List<asmCode> tempAsmCodeList = new ArrayList<asmCode>();
		
		if (WorkInProcess.rmaMasterFeature) {
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
				new destinationOperand(CSMAddresses.CONTROL_RMA_EN), 
				new sourceOperand(rmaEnableBitMask),
				new opcodeDescription("RMA_EN_ADDR"));
			tempAsmCodeList.add(asmOp);				
			
			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
					new sourceOperand(BarrierCode.IDLE.getValue() | BarrierCode.ALL_RMA_DONE.getValue() | BarrierCode.FLN_COUNT_UP.getValue() | BarrierCode.RMA_COUNT_UP.getValue() |
						(WorkInProcess.csmDisableBit ? BarrierCode.CSM_DISABLE.getValue() : 0)),
					new opcodeDescription("IDLE"));
			tempAsmCodeList.add(asmOp);			
		}
		
		asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.ClrImm),
				new destinationOperand(CSMAddresses.CONTROL_CSM_EN), 
				new sourceOperand(1),
				new opcodeDescription("CSM_EN_ADDR"));
		tempAsmCodeList.add(asmOp);
		
		asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.Label),
				new opcodeDescription("END_OF_NETWORK"));
		tempAsmCodeList.add(asmOp);
		
		controlProcInitCode.asmCodeList.addAll(tempAsmCodeList);
	}	

	private void codeAtStartEndNwAllRMA() {
		
		Map<Integer, asmProc> rmaAsmProcMap = new LinkedHashMap<Integer, asmProc>();
		// Receives the control code if no control init proc exists. It is never added to asmM, so
		// in that case the appended instructions are dropped.
		asmProc lastControlAsmProc = new asmProc(-1, -1, -1, asmProc.SectionType.NONE);
		for (asmProc asmP : asmM.asmProcList) {
			if (asmP.sectionType.equals(asmProc.SectionType.RMA_INIT_CODE)) {
				if (asmP.rmaId.equals(RmaId.getRmaId(ProcTypes.CONTROL))){
					// If several control init procs exist, only the last one gets the closing
					// code. Likewise, a later proc with the same non-control id replaces the
					// earlier one in the map.
					lastControlAsmProc = asmP;
				} else {
					rmaAsmProcMap.put(asmP.rmaId, asmP);
				}
			}
		}

		for (asmProc asmP : rmaAsmProcMap.values()) {  //for all asmProc per RMA
			asmCode asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.WrImm2Imm),
					new destinationOperand(CSMAddresses.CAS_OFFSET),
					new sourceOperand(CSMAddresses.CAS_OFFSET_value*controlResources.lynx.RmaId.getProcessIdx(asmP.rmaId)),
					new opcodeDescription("CAS_OFFSET"));
			asmP.asmCodeList.add(0, asmOp);
		 	
		
		}
		
		// These land after the END_OF_NETWORK label in the control proc, so every jump below runs
		// this shutdown before the final IDLE LAST barrier.
		asmCode asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.ClrDir),
				new destinationOperand(CSMAddresses.CONTROL_RMA_EN),
				new sourceOperand(CSMAddresses.CONTROL_WINNER),
				new opcodeDescription("RMA_EN_ADDR"));
		lastControlAsmProc.asmCodeList.add(asmOp);
		
		asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.BrrImm),
				new sourceOperand(BarrierCode.IDLE.getValue() | BarrierCode.LAST_BARRIER.getValue()),
				new opcodeDescription("IDLE LAST"));
		lastControlAsmProc.asmCodeList.add(asmOp);	
		
		// all asmProc except lastControlAsmProc , jump to END_OF_NETWORK
		
		for (asmProc asmP : rmaAsmProcMap.values()) {  //for all asmProc per RMA

			asmOp = new asmCode(new clirOpCode(ClirHwOpcodeSet.JmpImmAbs),         //operand
					new absoluteAddressLabelToBeMapped("END_OF_NETWORK"), //source operand
					new opcodeDescription("JUMP_END_OF_NETWORK")
					);
			asmP.asmCodeList.add(asmOp);
		}
	}

	/**
	 * Creates the bucket lazily on first use. A bucket is an asmModel(-1) used only as a list
	 * holder for its key.
	 */
	private void addProcToRmaList(asmProc asmP, int index) {
		asmModel tempAsmM = asmProcListPerRma.get(index);
		if (tempAsmM != null) {
			tempAsmM.asmProcList.add(asmP);
		} else {
			tempAsmM =new asmModel(-1);
			tempAsmM.asmProcList.add(asmP);
			asmProcListPerRma.put(index, tempAsmM);
		}
	}

	/**
	 * Merges the buckets in descending key order, so procedures under -1 follow all RMA init code.
	 */
	private void addAllAsmPToAsmM() {
		for (asmModel entry : asmProcListPerRma.values()) {
		    asmM.asmProcList.addAll(entry.asmProcList);
		}
	}
}
