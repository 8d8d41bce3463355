/*
 * Wraps a list of asmModel and returns it by reference, so callers add models to it directly.
 */
package torvoVik.model;

import java.util.ArrayList;
import java.util.List;

public class asmModelList {
	
	private List<asmModel> asmModelList;

	public asmModelList(){
		this.asmModelList = new ArrayList<asmModel>();
	}

	public List<asmModel> getAsmModelList() {
		return asmModelList;
	}
	
	
}
