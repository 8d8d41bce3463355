/*
 * Names four kinds of instruction part as plain constants.
 */
package torvoVik.model.codeRepresentation;

public enum ElementTypeEnum {
	
	Opcode,
	DestOperand,
	SourceOperand,
	DestName

}
