/*
 * Holds the process-wide choice of compiler/assembler backend. setCompAsm records a hardware
 * system and swaps in the matching CompAsmInterface implementation, and callers fetch it through
 * getCompAsm on the lazily created singleton. Until setCompAsm runs, the system is UNDEFINED and
 * the backend is the stub whose every method fails an assertion.
 */
package torvoVik;

import galvaTia.CompAsmGalvaTiaApi;

import hwDescManager.common.HwDescSystems;

import lynx.CompAsmLynxApi;

public class CompAsmApi {

	HwDescSystems crSystem = HwDescSystems.UNDEFINED;
	private CompAsmInterface compAsm = new CompAsmUndefinedApi();
	
	// singleton implementation
	private static CompAsmApi instance=null;
	private CompAsmApi() {}
	public static CompAsmApi getInstance() {
		if (instance ==null)
			instance = new CompAsmApi();
        return instance;
	}

	public HwDescSystems getCrSystem() {
		return crSystem;
	}
    
    /**
     * CARACAL and TIGER share one backend; any other system goes back to the undefined stub.
     */
    public void setCompAsm(HwDescSystems crSystem) {
    	this.crSystem = crSystem;
        switch (crSystem) {
        case CARACAL:
        case TIGER:
        	compAsm = new CompAsmGalvaTiaApi();
        	break;
        case LYNX:
        	compAsm = new CompAsmLynxApi();
        	break;
		default:
			compAsm = new CompAsmUndefinedApi();
			break;
        }
    }
    
    public CompAsmInterface getCompAsm() {
    	return compAsm;
    }


}
