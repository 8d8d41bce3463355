package configRegs.common;

/**
 * Configuration registers with their byte address on each chip (this project's own choice).
 */
public enum CfgConvRegisters {
	DNN_REST_CALL_PROC(0x0A00, 0x0C00, 0x0E00),
	DNN_REST_RETURN_PROC(0x0A04, 0x0C04, 0x0E04);

	/**
	 * Read by CrSysApi. In both entries, each chip's address is 0x200 above the previous chip's.
	 */
	final int caracalAddr;
	final int tigerAddr;
	final int lynxAddr;

	CfgConvRegisters(int caracalAddr, int tigerAddr, int lynxAddr) {
		this.caracalAddr = caracalAddr;
		this.tigerAddr = tigerAddr;
		this.lynxAddr = lynxAddr;
	}
}
