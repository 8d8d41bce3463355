/*
 * Fallback backend used while no chip system is selected: every method raises a failed assertion
 * through TestOptions with the message "Chip is not defined".
 */
package torvoVik;

import cfgModel.NwBankCfg;

import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;

import dsp.common.TestOptions;

public class CompAsmUndefinedApi implements CompAsmInterface {
	
	@Override
	public void clirAssemblerApi(assemblerExec ast) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
	}

	@Override
	public void serializeCompAsmApi(asmModelList asmModL) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
	}

	@Override
	public asmModel compilerApi(NwBankCfg nwBankCfg) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
		// compilerApi still has to return a model, so if the assertion does not stop execution the
		// caller receives an asmModel built with -1 and carries on with it.
		return new asmModel(-1);
	}

	@Override
	public void chirAssemblerApi(asmModel asmM, asmCode asmC) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
	}

	@Override
	public void optAssemblerApi(assemblerExec ast) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
	}

	@Override
	public void linkerApi(asmModel asmM) {
		TestOptions.getInstance().assertion(false, "Chip is not defined");
	}
}
