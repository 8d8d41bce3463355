/*
 * Implements the CompAsmInterface entry points by passing each call to a lynx component: compiling
 * an NwBankCfg into an asmModel, CHIR and CLIR assembly, CSM optimization, linking and
 * serialization. Each method either builds a fresh worker from its arguments and runs it once, or
 * calls a static entry point, so the class holds no state between calls.
 */
package lynx;

import cfgModel.NwBankCfg;

import torvoVik.CompAsmInterface;
import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;

import lynx.assembler.chirAssembler;
import lynx.assembler.clirAssembler;
import lynx.assembler.csmOptimizer;
import lynx.compiler.compileExec;
import lynx.linker.Linker;
import lynx.serializer.serializeCompAsm;

public class CompAsmLynxApi implements CompAsmInterface
{

	@Override
    public void clirAssemblerApi(assemblerExec asmExec) {
		 clirAssembler clirAsm = new clirAssembler(asmExec);
		 clirAsm.execAsm();
	}


	@Override
    public void serializeCompAsmApi(asmModelList asmModL) {

		// Both serializer passes read the same model list, and the network activation pass runs
		// second.
		serializeCompAsm.serialize(asmModL);
		serializeCompAsm.serializeNwActivation(asmModL);

	}

	@Override
    public asmModel compilerApi(NwBankCfg nwBankCfg) {

		compileExec compExec = new compileExec(nwBankCfg);
		return compExec.exec();

	}

	@Override
    public void chirAssemblerApi(asmModel asmM, asmCode asmC) {
		chirAssembler assembler = new chirAssembler(asmM, asmC);
		assembler.execAsm();
	}

	@Override
    public void optAssemblerApi(assemblerExec asmExec) {
		csmOptimizer csmOpt = new csmOptimizer(asmExec);
		csmOpt.execCsmOpt();
	}

	@Override
    public void linkerApi(asmModel asmM) {

		Linker.linker(asmM);

	}

}
