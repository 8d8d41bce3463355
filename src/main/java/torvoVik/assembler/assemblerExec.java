/*
 * Runs the three assembler passes over one asmModel in a fixed order: CHIR expansion, backend
 * optimizer, then CLIR assembly. The fields asmP, asmC and prevAsmC are cursor state that the
 * backend reads through this object, so clirAssemblerApi sees both the current code and the one
 * handled just before it.
 */
package torvoVik.assembler;

import asminstruction.ClirHwOpcodeSet;

import torvoVik.CompAsmApi;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.OpCodes.OpCodeType;
import torvoVik.model.codeRepresentation.Elements.OpCodes.clirOpCode;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;

public class assemblerExec {
	
	protected asmModel asmM;
	protected asmProc asmP;
	protected asmCode asmC;
	protected asmCode prevAsmC;

	/**
	 * Copies the references to the model and cursor fields, so both objects work on the same
	 * model.
	 */
	protected assemblerExec(assemblerExec ast) {
		this.asmM = ast.asmM;
		this.asmP = ast.asmP;
		this.asmC = ast.asmC;
		this.prevAsmC = ast.prevAsmC;
	}

	public assemblerExec(asmModel model){
		this.asmM = model;
	}
	
	public asmModel exec() {
		csmChirAssembler();
		csmOptimizer();
        csmClirAssembler();
		return asmM;
	}

	// 1st loop - CHIR assembler; CLIR codes are passed through as their own expansion
	private void csmChirAssembler() {
		for (asmProc tempAsmP : asmM.asmProcList) {
			this.asmP = tempAsmP;
			for (asmCode currentAsmC : asmP.asmCodeList) {
				// Every asmCode must carry an opCodeElement; CLIR codes add themselves to their
				// own sub-list so the CLIR pass, which walks only sub-lists, still visits them.
				if (((opCodeElement) currentAsmC.getElementObject(opCodeElement.class)).getOpCodeType() == OpCodeType.CLIR) {
					currentAsmC.getAsmCodeList().add(currentAsmC);
				} else {
					CompAsmApi.getInstance().getCompAsm().chirAssemblerApi(this.asmM, currentAsmC);
				}
			}
		}
	}
	
    private void csmOptimizer() {
    	CompAsmApi.getInstance().getCompAsm().optAssemblerApi(this);
    }

//  2nd loop - CLIR assembler
    private void csmClirAssembler() {
    	for (asmProc tempAsmP : asmM.asmProcList) {
    		this.asmP = tempAsmP;
    		// Each procedure starts with a Nop as the previous code, so prevAsmC is already set
    		// when the first instruction of the procedure is assembled.
    		this.prevAsmC = new asmCode(new CodeElement[]{new clirOpCode(ClirHwOpcodeSet.Nop)});
    		for (asmCode asmCodeFull : asmP.asmCodeList) {
    			for (asmCode currentAsmC : asmCodeFull.getAsmCodeList()) {
    				this.asmC = currentAsmC;
    				CompAsmApi.getInstance().getCompAsm().clirAssemblerApi(this);
    				// Updated after the call, so during each call prevAsmC still holds the code
    				// assembled just before.
    				prevAsmC = asmC;
    			}
    		}
    	}
    }
}
