/*
 * Opcode element that wraps a ClirHwOpcodeSet value and tags itself as OpCodeType.CLIR.
 */
package torvoVik.model.codeRepresentation.Elements.OpCodes;

import asminstruction.ClirHwOpcodeSet;

public class clirOpCode extends opCodeElement
{
	public clirOpCode(ClirHwOpcodeSet opCode)
	{
		super(opCode);
		opCodeType = OpCodeType.CLIR;
	}

}
