/*
 * Connects the interface's compile, assemble, link and serialize steps to this package:
 * compilerApi builds an asmModel from a bank config, clirAssemblerApi encodes one instruction,
 * linkerApi adds queue addresses, and serializeCompAsmApi writes the binaries.
 */
package galvaTia;

import galvaTia.assembler.clirAssembler;
import galvaTia.compiler.compileExec;
import galvaTia.serializer.serializeCompAsm;

import cfgModel.NwBankCfg;

import torvoVik.CompAsmInterface;
import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;

public class CompAsmGalvaTiaApi implements CompAsmInterface{
	
		
	
	@Override
	public void clirAssemblerApi(assemblerExec asmExec){
		clirAssembler clirAsm = new clirAssembler(asmExec);
		clirAsm.execAsm();
	}
	
	@Override
	public void optAssemblerApi(assemblerExec asmExec){
		// The opt and chir assembler steps return without touching their arguments.
		return;
	}

	@Override
	public void chirAssemblerApi(asmModel asmM, asmCode asmC){
		return;
	}

	@Override
	public void linkerApi(asmModel asmM){
		Linker.linker(asmM);
	}
	
	@Override
	public void serializeCompAsmApi(asmModelList asmModL){
		serializeCompAsm.serialize(asmModL);
	}

	@Override
	public asmModel compilerApi(NwBankCfg nwBankCfg) {
		compileExec execComp = new compileExec(nwBankCfg);
		return execComp.exec();
	}
}
