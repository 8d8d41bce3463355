/*
 * Wraps one source operand value as an instruction part. Unlike destinationOperand, the value can
 * be changed later through setSourceOperand.
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class sourceOperand extends CodeElement{
	
	private Integer sourceOperand = -1;
	
	public sourceOperand(Integer operand) {
		this.sourceOperand = operand;
	}
	
	@Override
	public Integer getElement() {
		return this.sourceOperand;
	}
	
	public void setSourceOperand(Integer operand){
		this.sourceOperand = operand;
	}

}
