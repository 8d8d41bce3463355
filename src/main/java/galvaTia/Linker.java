/*
 * Puts its queue address in front of each non-empty word list outside the direct section, giving
 * address-then-data pairs.
 */
package galvaTia;

import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;

import controlResources.common.ResourceAllocCfg;

public class Linker {

	
	public static void linker(asmModel asmM){
		for(asmProc asmP: asmM.asmProcList){
			if (asmP.sectionType == asmProc.SectionType.DIRECT_CODE_SECTION)
				continue;
			int qId;
			if (asmP.nestLevel == 0){
				qId = 2 * asmP.rmaId;
			}else{
			
				// E.g. nestLevel 1 and rmaId 2 give 1+12+15 = 28, while level 0 and rmaId 2 give
				// 4.
				qId = asmP.nestLevel + 6 * asmP.rmaId + (16-1);
			}
			Integer queueAddr = ResourceAllocCfg.getQueueAddr(qId);
			for(asmCode asmC: asmP.asmCodeList){
				if (!(asmC.getAssemblerWordList().isEmpty()))
					asmC.getAssemblerWordList().add(0, queueAddr);
			}
		}
	}
}
