/*
 * Lays out assembled code at absolute word addresses and then patches instructions that refer to
 * labels with those addresses. `linker` runs the two passes in order: `linkPass1` gives every
 * procedure and instruction its address and fills the model's label-to-address map, and
 * `linkPass2` reads that map to rewrite each label operand. The static `address` carries the size
 * of the previous model into the next call. That size is added to `nwActAddress`, so each linked
 * model gets a cumulative start address that `serializeNwActivation` later writes out.
 */
package lynx.linker;

import asminstruction.ClirHwOpcodeSet;

import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

import dsp.common.TestOptions;

import java.util.Map;
import java.util.TreeMap;

import lynx.assembler.clirAssembler;

//using absolute addressing
public class Linker {

	
	/**
	 * Next free word address within the model being linked; it restarts at 0 for each model.
	 */
	private static int address = 0;
	/**
	 * Start address of the current model, summed over all models linked before it.
	 */
	private static int nwActAddress = 0;
	/**
	 * Keyed by network id; a TreeMap, so its values come out in ascending id order.
	 */
	private static Map<Integer,Integer> nwActivationStartAddress = new TreeMap<Integer,Integer>();

	
	public static Map<Integer, Integer> getNwActivationStartAddress() {
		return nwActivationStartAddress;
	}


	public static void linker(asmModel asmM){
		// Must come before the reset, because `address` still holds the previous model's word
		// count here.
		nwActAddress += address;
		address = 0;
		linkPass1(asmM);
		linkPass2(asmM);
	}
	
	
	public static void linkPass1(asmModel asmM){
		for(asmProc asmP : asmM.asmProcList){
			if(asmP.sectionType == asmProc.SectionType.NW_ACTIVATION_CODE){
				// Records the model's cumulative start, not this procedure's address within the
				// model.
				nwActivationStartAddress.put(asmM.nwId, nwActAddress);
			}
			asmP.address = address;
			String labelString = asmP.sectionType.toString()+"_ID"+asmP.callProcId.toString();
			// A procedure label is kept only the first time it is seen; label instructions below
			// overwrite instead.
			if(!asmM.labelAddressMap.containsKey(labelString))
				asmM.labelAddressMap.put(labelString, address);
			
			for(asmCode asmCodeFull: asmP.asmCodeList){
				for(asmCode asmC: asmCodeFull.getAsmCodeList()){
					if(asmC.getElementObject(opCodeElement.class).getElement() == ClirHwOpcodeSet.Label){
						labelString = (String)asmC.getElementObject(opcodeDescription.class).getElement();
						asmM.labelAddressMap.put(labelString, address);
					}
					asmC.address = address;
					// The address advances by the encoded word count, so a label that has no words
					// shares its address with the next instruction.
					address += asmC.getAssemblerWordList().size();
				}
			}
		}

		
	}
	
	public static void linkPass2(asmModel asmM){
		for(asmProc asmP : asmM.asmProcList){
			for(asmCode asmCodeFull: asmP.asmCodeList){
				for(asmCode asmC: asmCodeFull.getAsmCodeList()){
					CodeElement ce = asmC.getElementObject(absoluteAddressLabelToBeMapped.class);
					// Only instructions that actually carry a label reference are patched.
					if(ce.getClass() == absoluteAddressLabelToBeMapped.class){
						String addressLabel = (String)ce.getElement();
						TestOptions.getInstance().assertion(addressLabel != null,"Label  Has Not Found");
						Integer labelAddress = asmM.labelAddressMap.get(addressLabel);
						TestOptions.getInstance().assertion(asmC.getAssemblerWordList().size() == 1,"Wrong Assembler Size");
			    		TestOptions.getInstance().assertion(labelAddress != null,"Address Of Label "+addressLabel+" Has Not Found");
			    		// the operand takes either the whole address or its low or high 16-bit half
			    		Integer opcodeAddress = labelAddress;
			    		if(((absoluteAddressLabelToBeMapped)ce).getAddressMode() == absoluteAddressLabelToBeMapped.AddressMode.LOW_ADDRESS){
			    			// For example, a label at 0x12345 gives a low half of 0x2345.
			    			opcodeAddress = labelAddress & 0x0000ffff; 
			    		}
			    		else if(((absoluteAddressLabelToBeMapped)ce).getAddressMode() == absoluteAddressLabelToBeMapped.AddressMode.HIGH_ADDRESS){
			    			// For the same 0x12345, the high half is 0x1.
			    			opcodeAddress = (labelAddress & 0xffff0000) >> 16; 
			    		}

			    		asmC.addReplaceCodeElement(sourceOperand.class, new sourceOperand(opcodeAddress));
			    		Integer newOpcode = clirAssembler.getBin(asmC);
			    		// If re-encoding yields null, the previously assembled word is kept.
			    		if(newOpcode != null){
			   				// new opcode is available for change  			    			
			    			asmC.getAssemblerWordList().set(0,newOpcode);
			    		}
					}
				}
			}
		}

	}

}
