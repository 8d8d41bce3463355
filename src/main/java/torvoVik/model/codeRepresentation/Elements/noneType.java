/*
 * Placeholder part that asmCode.getElementObject returns when no part matches. getElement always
 * yields "NOP".
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class noneType extends CodeElement {
	
	public static final String element = "NOP";

	/**
	 * The class argument is not stored.
	 */
	public noneType(Class classElement) {
		
	}
	
	@Override
	public String getElement() {
		return element;
	}

}
