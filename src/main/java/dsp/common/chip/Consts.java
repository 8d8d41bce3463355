/*
 * Holds the shared name string of the system hardware interface.
 */
package dsp.common.chip;

public class Consts {

	public static final String systemHwInterfaceStr = "SYSTEM_HW_INTERFACE";
}
