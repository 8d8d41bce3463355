/*
 * Records an asmCode, a label and a bit count together. The fields are package-visible, and
 * outside the package they can only be read through the getters.
 */
package torvoVik.model;

public class labelToBeLinked {

	asmCode asmC;
	String label;
	Integer numOfBits;
	/**
	 * Holds the number 18 itself, not a value with 18 bits set.
	 */
	public static final int mask18bits = 18;

	public labelToBeLinked(asmCode asmC, String label, Integer numOfBits){
		this.asmC = asmC;
		this.label = label;
		this.numOfBits = numOfBits;
	}
	
	public asmCode getAsmC() {
		return asmC;
	}
	public String getLabel() {
		return label;
	}
	
	
	public Integer getNumOfBits() {
		return numOfBits;
	}
	
	
	
}
