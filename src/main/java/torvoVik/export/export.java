/*
 * Writes a CSV listing of an assembled asmModel, but only when the current system is LYNX. exec
 * builds one row per procedure header and one per expanded code, with exportAsmCode supplying the
 * operand, description and hardware opcode columns through ClirExport. writeToCsv then writes all
 * collected rows to the file at the end.
 */
package torvoVik.export;

import cfgModel.NestLevel;

import torvoVik.export.Clir.ClirExport;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.Elements.absoluteAddressLabelToBeMapped;
import torvoVik.model.codeRepresentation.Elements.opcodeDescription;

import dsp.common.Calc;
import dsp.common.CsvToolWrite;
import dsp.common.FileTools;
import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.util.ArrayList;
import java.util.List;

public class export {
	
    public static void exec(asmModel asmM, String outPath) {
    	if (HwDescApi.getInstance().getCrSystem() != HwDescSystems.LYNX) 
            return;

        String res = "";
        List<String[]> strArrList =  new ArrayList<String[]>();
        String configConvExt = "";
        
        // Any test other than optCfgModel gets the file name asmModel_Full.csv; optCfgModel writes
        // asmModel.csv.
        if (!"optCfgModel".equals(TestOptions.getInstance().testName))
        	configConvExt = "_Full";
        String filePath = Calc.fullfile(new String[]{outPath, "asmModel" + configConvExt + ".csv"});
        
        String title = "Section Type,Id,RMA,Proc Type,Opcode,Destination,Source,Opcode-Description,HwOpcode,Address D,Address H,Assembler /n";
        strArrList.add(title.split(","));
        for(asmProc asmP : asmM.asmProcList) {
        	// nestLevel is used as an index into NestLevel.values(), so it must lie within the
        	// enum's range.
        	String nestL = NestLevel.values()[asmP.nestLevel.intValue()].toString();
        	int index = nestL.indexOf("NEST_LEVEL");
        	if (index != -1) {
        		// Drops the last 11 characters, the length of "_NEST_LEVEL", whenever the name
        		// contains NEST_LEVEL; a name such as "L2_NEST_LEVEL" becomes "L2".
        		nestL = nestL.substring(0, nestL.length()-11);
        	}
        	// An rmaId of -1 marks boot code; otherwise, for example, rmaId 3 gives RMA_3.
        	String rmaName = (asmP.rmaId.intValue() == -1) ?  "BOOT_CODE" : "RMA_" + asmP.rmaId.toString();
        	String procId = (asmP.sectionType == asmProc.SectionType.PROCEDURE) ? "PROC_" : "ID_";
        	String procLinePrefix = asmP.sectionType.toString() + "," + procId + asmP.callProcId.toString()+ "," + rmaName + "," + nestL +",";
        	// The header row leaves five cells empty (Opcode through HwOpcode) and gives the
        	// address in decimal and hex, e.g. 256 and 0x100.
        	String procLine =  procLinePrefix + ",,,,," + asmP.address + ",0x" + Integer.toHexString(asmP.address);
        	strArrList.add(procLine.split(","));
        	for(asmCode asmCodeFull : asmP.asmCodeList) {
        		for(asmCode asmC : asmCodeFull.getAsmCodeList()) {
            		res = exportAsmCode(asmC);
            		// res already ends with a comma, so the addresses land in Address D and
            		// Address H, followed by one cell per assembler word.
            		String asmLine = procLinePrefix + res + asmC.address + ",0x" + Integer.toHexString(asmC.address) + ",";
            		for (Integer asmW : asmC.getAssemblerWordList()){
                    	// Each word is formatted as eight upper-case hex digits, e.g. 255 becomes
                    	// 0x000000FF.
                    	asmLine = asmLine +  String.format("0x%08X", asmW) + ",";
                	}
             		// String.split drops trailing empty strings, so the final comma adds no empty
             		// cell.
             		strArrList.add(asmLine.split(","));
        		}
        	}
        }
        writeToCsv(filePath, strArrList);
    }
    
    public static String exportAsmCode(asmCode asmC) {
    	ClirExport clir = new ClirExport(asmC);
    	clir.translate();
    	// The destination label comes from the absoluteAddressLabelToBeMapped element; a value of
    	// NOP means no label, otherwise it is appended to the description as ": label".
    	String destLabel = asmC.getElementObject(absoluteAddressLabelToBeMapped.class).getElement().toString();
    	destLabel = "NOP".equals(destLabel) ? "" : ": " + destLabel;
    	String res = clir.toString();
    	res +=  asmC.getElementObject(opcodeDescription.class).getElement() + destLabel + "," + clir.getHwOpCode() + ",";
    	return res ;
    }
    
    public static void writeToCsv(String filePath, List<String[]> strArrList)  {
        CsvToolWrite writer = null;
        // Errors while creating the directory or writing rows are rethrown as RuntimeException; a
        // failure in the close inside finally is only logged.
        try {
            FileTools.createDir(FileTools.getFileDir(filePath));
            writer = new CsvToolWrite(filePath, false);
            for(String[] strArr : strArrList) {
            	writer.writeNext(strArr);
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if(writer != null){
                try {
                    writer.close();
                } catch (Exception e) {
                	TestOptions.getInstance().logger.error("Error: " + e);
                }
            }
        }
    }
}
