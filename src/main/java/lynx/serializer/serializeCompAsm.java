/*
 * Writes the assembled words of all models as binary and hex dumps, plus a table of network start
 * addresses. `serialize` gathers each model's words in procedure order and stores every word as
 * four little-endian bytes. It writes one full image and one image cut or zero-padded to a fixed
 * bank size. `serializeNwActivation` must run after linking, because it reads the start addresses
 * that `Linker` recorded.
 */
package lynx.serializer;

import torvoVik.export.export;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;
import torvoVik.model.asmProc;

import dsp.common.Calc;
import dsp.common.Message;
import dsp.common.TestOptions;

import java.util.ArrayList;
import java.util.List;

import lynx.linker.Linker;

public class serializeCompAsm {

	private static int networkId = 0;
	
	public static void serialize(asmModelList asmModL){
		// 524288 bytes; words whose bytes lie past this point appear only in the full image.
		int l1CfgBankSize = 1 << 19;
		List<String[]> strArrList = new ArrayList<String[]>();
		String configConvExt = "";
		
		String dirPath = TestOptions.getInstance().testPath;
		// Any test name other than this one sends the output to a debug subfolder with a "_Full"
		// suffix.
		if(!"optCfgModel".equals(TestOptions.getInstance().testName)){
			configConvExt = "_Full";
			dirPath = Calc.fullfile(new String[]{dirPath, "debug"});
		}
		
		String binFilePath = Calc.fullfile(new String[]{dirPath, "cfgAsmAll"+configConvExt+".bin"});
		String binFileL1Path = Calc.fullfile(new String[]{dirPath, "cfgAsmL1"+configConvExt+".bin"});
		String txtFilePath = Calc.fullfile(new String[]{dirPath, "cfgAsmAll"+configConvExt+".txt"});

		
		List<Integer> dataList = new ArrayList<Integer>();
		
		for(asmModel asmM:asmModL.getAsmModelList()){
			for(asmProc asmP : asmM.asmProcList){
				for(asmCode asmCodeFull: asmP.asmCodeList){
					// An outer entry's own words take the place of its inner entries, so the same
					// words are not emitted twice.
					if(!asmCodeFull.getAssemblerWordList().isEmpty()){
						dataList.addAll(asmCodeFull.getAssemblerWordList());
					}
					else{
						for(asmCode asmC: asmCodeFull.getAsmCodeList()){
							if(!asmC.getAssemblerWordList().isEmpty()){
								dataList.addAll(asmC.getAssemblerWordList());
							}
						}
					}
				}
			}
		}
		
		byte [] bytes = new byte[dataList.size()*4];
		// The fixed size means the L1 file is zero-padded when the code is shorter than the bank.
		byte [] bytesL1Part = new byte[l1CfgBankSize];
		
		for(int index =0;index < dataList.size(); index++){
			String [] hexWord = new String[1];
			hexWord[0] = Integer.toHexString(dataList.get(index)).toUpperCase();
			strArrList.add(hexWord);
			// little-endian byte order
			for(int offset = 0; offset < 4; offset++){
				// For example, 0x0A0B0C0D is stored as 0D 0C 0B 0A.
				bytes[index*4 + offset] = (byte) (dataList.get(index)>>offset*8);
				if(index*4 + offset < l1CfgBankSize)
					 bytesL1Part[index*4 + offset] = (byte) (dataList.get(index)>>offset*8);
			}
		}
		
		Message.toFile(binFilePath,bytes);
		Message.toFile(binFileL1Path,bytesL1Part);
		
		if(TestOptions.getInstance().isTestMode()){
			export.writeToCsv(txtFilePath, strArrList);
		}
		
	}
	
	public static void serializeNwActivation(asmModelList asmModL){
		Message message =  new Message();
		String nwActivationBinFilePath = Calc.fullfile(new String[]{TestOptions.getInstance().testPath, "nwActivation.bin"});
		String nwActivationTxtFilePath = Calc.fullfile(new String[]{TestOptions.getInstance().testPath, "nwActivation.txt"});
		
		int wordCount = 0; 
		// Sized with one four-byte word per model, in the order of the map's ascending network
		// ids.
		byte [] bytes = new byte[asmModL.getAsmModelList().size()*4];
		for(Integer nwStartAddress : Linker.getNwActivationStartAddress().values()){
			message.concatLine(Integer.toHexString(nwStartAddress).toUpperCase());
			for(int offset = 0; offset < 4; offset++){
				bytes[4*wordCount + offset] = (byte) (nwStartAddress>>offset*8);
			}
			wordCount++;
		}
		Message.toFile(nwActivationBinFilePath,bytes);
		
		if(TestOptions.getInstance().isDebugMode()){
			// The hex text file is written only in debug mode; the binary file is always written.
			message.toFile(nwActivationTxtFilePath);
		}
	}
	
}
