package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

/**
 * Despite the field name, the returned value is this element's opcode text.
 */
public class opcodeDescription extends CodeElement {

	private String destName="";
	
	public opcodeDescription(String destName) {
		this.destName = destName;
	}
	
	@Override
	public String getElement() {
		return this.destName;
	}

}
