/*
 * Holds child conditions in the order the OR and AND builders add them. The group itself starts
 * with OR logic.
 */
package torvoVik.model.codeRepresentation.Elements.Conditions;

import java.util.ArrayList;
import java.util.List;

public class complexCondition extends condition{
	
	private List<condition> conditionList = new ArrayList<condition>();
	
	public complexCondition() {
		super(ConditionLogic.OR);
	}

	public List<condition> getConditionList() {
		return conditionList;
	}

}
