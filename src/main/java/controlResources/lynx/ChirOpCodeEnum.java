package controlResources.lynx;

/**
 * CHIR opcodes that the LYNX CHIR assembler lowers into CLIR code.
 */
public enum ChirOpCodeEnum {
	/**
	 * ConfigType uses all constants except ComplexCondition; the condition tests build that one
	 * directly.
	 */
	ComplexCondition,
	StartFln,
	EndFln,
	ZeroFln
}
