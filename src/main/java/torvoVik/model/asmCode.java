/*
 * Holds one assembler instruction as a list of typed CodeElement parts, which are read and
 * replaced by class instead of by position. The word list, address and removal flag start empty, 0
 * and false.
 */
package torvoVik.model;

import torvoVik.model.codeRepresentation.CodeElement;
import torvoVik.model.codeRepresentation.Elements.noneType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class asmCode {
	
	private List<CodeElement> codeElements;
	private List<Integer> assemblerWordList;
	private List<asmCode> asmCodeList;
	private String chirExpression;
	
	public Integer address = 0;
	
	public List<Integer> getAssemblerWordList() {
		return assemblerWordList;
	}
	
	public List<CodeElement> getCodeElements() {
		return codeElements;
	}
	
	private boolean toBeRemoved = false;

	public boolean isToBeRemoved() {
		return toBeRemoved;
	}

	public void setToBeRemoved(boolean toBeRemoved) {
		this.toBeRemoved = toBeRemoved;
	}
	
	public String getChirExpression() {
		return chirExpression;
	}

	public void setChirExpression(String chirExpression) {
		this.chirExpression = chirExpression;
	}

	/**
	 * Copies the given parts in order. With no arguments the instruction starts with no parts and
	 * an empty chirExpression.
	 */
	public asmCode(CodeElement... codeElementsList){
		this.codeElements = new ArrayList<CodeElement>();
		this.asmCodeList = new ArrayList<asmCode>();
		this.chirExpression = "";
		
		for(CodeElement codeE : codeElementsList){
			codeElements.add(codeE);
		}
		this.assemblerWordList = new ArrayList<Integer>();
		
	}
	
	/**
	 * Runs the varargs constructor, then appends the new instance to its own asmCodeList.
	 */
	public asmCode(boolean writeToCodeList, CodeElement... codeElementsList){
		this(codeElementsList);
		getAsmCodeList().add(this);
	}
	
	/**
	 * Returns the first part whose class is the given class or a subclass of it. If no part
	 * matches, it returns a fresh noneType, so callers get a "NOP" placeholder and never null. For
	 * example, with parts [opcodeDescription, destinationOperand], asking for
	 * destinationOperand.class returns the second part.
	 */
	public CodeElement getElementObject(Class classElement) {
		for(CodeElement ce : codeElements){
			if(classElement.isAssignableFrom(ce.getClass())){
				return ce;
			}
		}
		return new noneType(classElement);
	}
	
	/**
	 * Removes every matching part through the iterator, which avoids a
	 * ConcurrentModificationException, then appends the new part. The replacement therefore always
	 * ends up last in the list.
	 */
	public void addReplaceCodeElement(Class classElement, CodeElement codeElement) {
		final ListIterator<CodeElement> iter = codeElements.listIterator();
		while(iter.hasNext())
		{
			final CodeElement ce = iter.next();
			if (classElement.isAssignableFrom(ce.getClass())) {
				// Found the object to remove.
				iter.remove();
			}
		}
		codeElements.add(codeElement);
	}

	public List<asmCode> getAsmCodeList() {
		return asmCodeList;
	}
	
	

}
