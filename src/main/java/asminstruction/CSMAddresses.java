package asminstruction;

/**
 * Control register addresses (this project's own choice); each fits the 9-bit destination field.
 */
public class CSMAddresses {

	/**
	 * Keep new addresses below 0x200, because Asm2bin masks the destination with 0x1FF and a
	 * larger value would wrap without notice.
	 */
	public static final int CONTROL_RMA_EN = 0x010;
	public static final int CONTROL_RMA_MSTR = 0x011;
	public static final int CONTROL_RGN2SHDW0 = 0x012;
	public static final int CONTROL_RGN2SHDW1 = 0x013;
	public static final int CONTROL_RGN2SHDW2 = 0x014;
	public static final int CONTROL_CSM_EN = 0x015;
	public static final int CONTROL_WINNER = 0x016;
	public static final int CONTROL_SOFT_RST = 0x017;
	public static final int CAS_OFFSET = 0x018;
	public static final int VLSU_CACHE_EN_P0_SDSPA = 0x040;
	// offset of the duplicate of VLSU_CACHE_EN_P0_SDSPA
	public static final int CAS_OFFSET_Duplicate = 0x100;
	// CAS offset step per process
	public static final int CAS_OFFSET_value = 0x20;
}
