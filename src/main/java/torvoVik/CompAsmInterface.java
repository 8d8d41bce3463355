/*
 * Backend contract the pipeline calls in order: compilerApi builds an asmModel per network,
 * assemblerExec drives the CHIR, optimizer and CLIR hooks, then linkerApi and serializeCompAsmApi
 * finish.
 */
package torvoVik;

import cfgModel.NwBankCfg;

import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;

public interface CompAsmInterface {
	
	public void clirAssemblerApi(assemblerExec ast);
	public void chirAssemblerApi(asmModel asmM, asmCode asmC);
	public void optAssemblerApi(assemblerExec ast);
	public void serializeCompAsmApi(asmModelList asmModL);
	public void linkerApi(asmModel asmM);
	public asmModel compilerApi(NwBankCfg nwBankCfg);

}
