/*
 * Kinds of operand a CLIR instruction can carry, including none.
 */
package torvoVik.export.Clir;

public enum ClirOperandTypeEnum {
	NONE,
	REGULAR,
    IMM,
	DIR
}
