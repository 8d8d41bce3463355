/*
 * An instruction part that names a label along with an AddressMode of FULL_ADDRESS, HIGH_ADDRESS
 * or LOW_ADDRESS. getElement returns only the label.
 */
package torvoVik.model.codeRepresentation.Elements;

import torvoVik.model.codeRepresentation.CodeElement;

public class absoluteAddressLabelToBeMapped extends CodeElement {
	
	private String label="";
	private AddressMode addressMode = AddressMode.FULL_ADDRESS;
	
	public enum AddressMode{
		FULL_ADDRESS,
		HIGH_ADDRESS,
		LOW_ADDRESS,
	}

	/**
	 * Uses FULL_ADDRESS as the mode.
	 */
	public absoluteAddressLabelToBeMapped(String label) {
		this.label = label;
	}

	public absoluteAddressLabelToBeMapped(String label, AddressMode addressMode) {
		this.label = label;
		this.addressMode = addressMode;
	}
	
	@Override
	public String getElement() {
		return this.label;
	}

	public AddressMode getAddressMode() {
		return addressMode;
	}

}
