package configRegs.common;

import hwDescManager.common.HwDescSystems;

/**
 * Register addresses of one chip; a chip that is not defined has none (0).
 */
public class CrSysApi {

	private final HwDescSystems crSystem;

	public CrSysApi(HwDescSystems crSystem) {
		this.crSystem = crSystem;
	}

	public int getRegisterAddress(CfgConvRegisters register) {
		switch (crSystem) {
		case CARACAL:
			return register.caracalAddr;
		case TIGER:
			return register.tigerAddr;
		case LYNX:
			return register.lynxAddr;
		// UNDEFINED, the HwDescApi default, lands here and yields 0 instead of an exception.
		default:
			return 0;
		}
	}
}
