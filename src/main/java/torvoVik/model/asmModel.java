/*
 * Groups the asmProc sections that belong to one nwId together with a label-to-address table,
 * whose LinkedHashMap keeps labels in insertion order. zeroFln starts at 0.
 */
package torvoVik.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class asmModel {
	
	public Integer nwId;
	public List<asmProc> asmProcList;
	public Map<String, Integer> labelAddressMap;
	public int zeroFln = 0;
		
	public asmModel(Integer nwId){
		this.nwId = nwId;
		this.asmProcList = new ArrayList<asmProc>();
		this.labelAddressMap = new LinkedHashMap<String, Integer>();
	}
}
