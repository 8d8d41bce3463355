/*
 * Turns a condition into an instruction part by keeping one top-level list of conditions plus the
 * asmCode it belongs to. The static counters are shared by every instance.
 */
package torvoVik.model.codeRepresentation.Elements.Conditions;

import torvoVik.model.asmCode;
import torvoVik.model.codeRepresentation.CodeElement;

import java.util.ArrayList;
import java.util.List;

public class complexConditionElement extends CodeElement{
	
	protected static int complexConditionCounter = 0;
	private List<condition> conditionList;
	private asmCode asmC;
	
	protected static int isTrueCounter = 0;
	protected static int isFalseCounter = 0;
	
	/**
	 * A complexCondition hands over its own list object, so later additions to that group show up
	 * here. Any other condition is wrapped in a new one-item list.
	 */
	public complexConditionElement(condition cond, asmCode asmC) {
		super();
		this.asmC = asmC;
		if(cond instanceof complexCondition){
			conditionList = ((complexCondition)cond).getConditionList();
		}else{
			conditionList = new ArrayList<condition>();
			conditionList.add(cond);
		}
	}

	@Override
	public List<condition> getElement() {
		return this.conditionList;
	}

	public asmCode getAsmC() {
		return asmC;
	}

	public static int getIsTrueCounter() {
		return isTrueCounter;
	}

	/**
	 * Pre-increments, so the first call returns 1; the same holds for incIsFalseCounter.
	 */
	public static int incIsTrueCounter(){
		return ++isTrueCounter;
	}

	public static int getIsFalseCounter() {
		return isFalseCounter;
	}

	public static int incIsFalseCounter(){
		return ++isFalseCounter;
	}
	
	

}
