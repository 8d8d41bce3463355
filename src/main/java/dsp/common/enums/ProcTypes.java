/*
 * Process types; RmaId maps CONTROL, the only one, to RMA 0.
 */
package dsp.common.enums;

public enum ProcTypes {
	CONTROL
}
