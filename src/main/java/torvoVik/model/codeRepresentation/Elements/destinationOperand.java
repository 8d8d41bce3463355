/*
 * Wraps one destination operand value as an instruction part. It has no setter, and getElement
 * returns the value as given.
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class destinationOperand extends CodeElement {

	private Integer destinationOperand = -1;
	
	public destinationOperand(Integer operand) {
		this.destinationOperand = operand;
	}
	
	@Override
	public Integer getElement() {
		return this.destinationOperand;
	}

}
