/*
 * Turns assembled models into padded hex address/value string pairs and passes them to the shared
 * deploy object, which writes two binary files under the test path. Every instruction with words
 * supplies word 0 as the address and word 1 as the value. Pairs from RMA_INIT_CODE sections are
 * also kept per network as active configs.
 */
package galvaTia.serializer;

import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;
import torvoVik.model.asmProc;

import dsp.common.Calc;
import dsp.common.TestOptions;
import dsp.common.Tuple2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class serializeCompAsm {
	
	/**
	 * Both lists are static and only appended to, so entries stay across calls, and configList
	 * holds every network's pairs in order.
	 */
	private static List<Tuple2<String, String>> configList = new ArrayList<Tuple2<String, String>>(); 
	private static Map<Integer, List<Tuple2<String, String>>> activeConfigList = new LinkedHashMap<Integer, List<Tuple2<String, String>>>();
	private static int networkId = 0;
	
	public static void serialize(asmModelList asmModL){
		List<Tuple2<String, String>> netActiveConfigList;
		Integer addr, value;
		String addrHex, valHex, addrHexPadded, valHexPadded;
		DeployCompilerAssembler deployCompAsm = DeployCompilerAssembler.getInstance();
	
		for(asmModel asmM: asmModL.getAsmModelList()){
			networkId = asmM.nwId;
			for(asmProc asmP:asmM.asmProcList){
				for(asmCode asmC: asmP.asmCodeList){
					if (asmC.getAssemblerWordList().isEmpty())
						continue;
					addr = asmC.getAssemblerWordList().get(0);
					value = asmC.getAssemblerWordList().get(1);
					addrHex = Integer.toHexString(addr);
					valHex = Integer.toHexString(value);
					// Pads to eight hex digits, e.g. 4012 becomes 0x00004012. An int's hex string
					// has at most eight digits, so the count is never negative.
					addrHexPadded = "0x"+new String(new char[8 - addrHex.length()]).replace('\0', '0') + addrHex.toUpperCase();
					valHexPadded = "0x"+new String(new char[8 - valHex.length()]).replace('\0', '0') + valHex.toUpperCase();
					configList.add(new Tuple2<String, String>(addrHexPadded.toUpperCase(), valHexPadded.toUpperCase()));
					if (asmP.sectionType == asmProc.SectionType.RMA_INIT_CODE){
						netActiveConfigList = activeConfigList.get(networkId);
						if(netActiveConfigList == null){
							netActiveConfigList = new ArrayList<Tuple2<String, String>>();
							activeConfigList.put(networkId, netActiveConfigList);
						}
						netActiveConfigList.add(new Tuple2<String, String>(addrHexPadded.toUpperCase(), valHexPadded.toUpperCase()));
					}
				}
			}
			// Runs once per model. The active list is null for a network with no RMA init words.
			deployCompAsm.init(networkId, false);
			deployCompAsm.setConfigList(configList);
			deployCompAsm.setActiveConfigList(activeConfigList.get(networkId));
		}
		// Both files are written once, after every model has been handled.
		deployCompAsm.toBin(Calc.fullfile(new String[]{TestOptions.getInstance().testPath,"cfgA_asm.bin"}), Calc.fullfile(new String[]{TestOptions.getInstance().testPath,"cfgC_asm.bin"}));		
	}
}
