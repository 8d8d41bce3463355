/*
 * Holds one opcode as an untyped Object and relies on subclasses to set opCodeType, so callers
 * cast the result of getElement to the enum the context implies.
 */
package torvoVik.model.codeRepresentation.Elements.OpCodes;

import torvoVik.model.codeRepresentation.CodeElement;

public class opCodeElement extends CodeElement
{
	protected OpCodeType opCodeType;
	private Object opCode;

	protected opCodeElement(Object opCode)
	{
		this.opCode = opCode;
	}
	@Override
	public Object getElement()
	{
		return opCode;
	}
	public OpCodeType getOpCodeType()
	{
		return opCodeType;
	}
}
