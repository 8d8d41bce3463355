/*
 * Describes one code section: its SectionType, nesting level, ids, start address and ordered
 * asmCode instructions. Every id defaults to -1, the kind defaults to NONE and the address
 * defaults to 0 until a constructor or caller sets them.
 */
package torvoVik.model;

import java.util.ArrayList;
import java.util.List;

public class asmProc {
	
	public Integer nestLevel = -1;
	public Integer flnId = -1;
	public Integer rmaId = -1;
	public Integer callProcId = -1;
	public SectionType sectionType = SectionType.NONE;
	public Integer address = 0;
	public List<asmCode> asmCodeList = new ArrayList<asmCode>();
	
	public enum SectionType{
		NONE,
		DIRECT_CODE_SECTION,
		RMA_INIT_CODE,
		NW_ACTIVATION_CODE,
		PROCEDURE		
	}

	/**
	 * Leaves flnId at -1; the five-argument form is the one that sets it.
	 */
	public asmProc(Integer nestLevel, Integer rmaId, Integer callProcId, SectionType sectionType){
		this.nestLevel = nestLevel;
		this.rmaId = rmaId;
		this.callProcId= callProcId;
		this.sectionType = sectionType;
		this.asmCodeList = new ArrayList<asmCode>();
	}

	public asmProc(Integer nestLevel, Integer flnId, Integer rmaId, Integer callProcId, SectionType sectionType){
		this.nestLevel = nestLevel;
		this.flnId = flnId;
		this.rmaId = rmaId;
		this.callProcId= callProcId;
		this.sectionType = sectionType;
		this.asmCodeList = new ArrayList<asmCode>();
	}
	
}
