package dsp.common.enums;

/**
 * Breakpoint types named in the barrier descriptions, each with its code (this project's own
 * choice, outside the copy codes 100..103).
 */
public enum EtdType {
	LOAD(2),
	STORE(3),
	COMPUTE(4),
	SYNC(5);

	private final int code;

	EtdType(int code) {
		this.code = code;
	}

	/**
	 * The type with that code, or null.
	 */
	public static EtdType valueOf(int code) {
		// Overloads the built-in valueOf(String). Copy codes 100..103, and any other code not
		// listed, fall through to null.
		for (EtdType etdType : values()) {
			if (etdType.code == code)
				return etdType;
		}
		return null;
	}
}
