/*
 * Base for instruction parts, each of which exposes its payload through getElement.
 */
package torvoVik.model.codeRepresentation;

public abstract class CodeElement {
	
	public abstract Object getElement(); 

}
