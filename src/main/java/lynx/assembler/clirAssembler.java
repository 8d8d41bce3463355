/*
 * Encodes one CLIR instruction into an integer word through Asm2bin and appends it to the
 * instruction's assembler word list; labels yield no word.
 */
package lynx.assembler;

import asminstruction.Asm2bin;
import asminstruction.ClirHwOpcodeSet;

import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.OpCodes.opCodeElement;
import torvoVik.model.codeRepresentation.Elements.destinationOperand;
import torvoVik.model.codeRepresentation.Elements.sourceOperand;

public class clirAssembler extends assemblerExec{

    public clirAssembler(assemblerExec asmExec)
    {
        super(asmExec);
    }

	public void execAsm()
	{
		// A null result, returned for labels, adds nothing to the word list.
		Integer asmWord = getBin(asmC);
		if (asmWord != null) {
			asmC.getAssemblerWordList().add(asmWord);
		}
	}

	/***
	 * generates the binary of a clir opcode
	 * @param asmC the representation of the opcode in the assembler model
	 * @return the binary encoding of the opcode as integer
	 */
	public static Integer getBin(asmCode asmC){

		Integer source = 0;
		Integer destination = 0;
		ClirHwOpcodeSet clirAsmCode = (ClirHwOpcodeSet) asmC.getElementObject(opCodeElement.class).getElement();

		// Operands default to 0 and are read only when the returned element's class is exactly the
		// operand type.
		CodeElement ce = asmC.getElementObject(destinationOperand.class);
		if (ce.getClass() == destinationOperand.class) {
			destination = (Integer) ce.getElement();
		}

		ce = asmC.getElementObject(sourceOperand.class);
		if (ce.getClass() == sourceOperand.class) {
			source = (Integer) ce.getElement();
		}

		// Labels are checked only after the operand reads, and they produce no binary word.
		if (clirAsmCode == ClirHwOpcodeSet.Label)
			return null;

		return Asm2bin.convertAsm2Bin(clirAsmCode, destination, source);
	}
}
