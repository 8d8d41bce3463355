/*
 * Names a label as an instruction part, with no address mode. getElement returns the name.
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class relativeAddressLabelToBeMapped extends CodeElement {
	
	private String label="";

	public relativeAddressLabelToBeMapped(String label) {
		this.label = label;
	}
	
	@Override
	public String getElement() {
		return this.label;
	}

}
