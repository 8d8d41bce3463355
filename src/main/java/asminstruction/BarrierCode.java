package asminstruction;

/**
 * Barrier flags, one bit each, OR-ed into the BrrImm source operand.
 */
public enum BarrierCode {
	/**
	 * The values are distinct single bits, so any set of flags ORs together without overlap.
	 */
	IDLE(0x01),
	EXECUTION(0x02),
	LAST_BARRIER(0x04),
	RMA_COUNT_UP(0x08),
	ALL_RMA_DONE(0x10),
	FLN_COUNT_UP(0x20),
	CSM_DISABLE(0x40);

	private final int value;

	BarrierCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
