/*
 * Tells whether an opcode element holds a CLIR or a CHIR opcode.
 */
package torvoVik.model.codeRepresentation.Elements.OpCodes;

public enum OpCodeType
{
	CLIR,
	CHIR;
}
