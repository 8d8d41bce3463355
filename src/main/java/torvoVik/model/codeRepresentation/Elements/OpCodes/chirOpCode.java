/*
 * Opcode element that wraps a ChirOpCodeEnum value and tags itself as OpCodeType.CHIR.
 */
package torvoVik.model.codeRepresentation.Elements.OpCodes;

import controlResources.lynx.ChirOpCodeEnum;

public class chirOpCode extends opCodeElement
{
	public chirOpCode(ChirOpCodeEnum opCode)
	{
		super(opCode);
		opCodeType = OpCodeType.CHIR;
	}

}
