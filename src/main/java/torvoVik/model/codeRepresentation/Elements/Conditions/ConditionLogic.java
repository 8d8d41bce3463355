/*
 * Says how a condition joins the others in its group.
 */
package torvoVik.model.codeRepresentation.Elements.Conditions;

public enum ConditionLogic {
	
		OR,
		AND

}
