/*
 * Holds a text description as an instruction part, which getElement returns unchanged.
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class opcodeDescription extends CodeElement {

	private String description="";
	
	public opcodeDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String getElement() {
		return this.description;
	}

}
