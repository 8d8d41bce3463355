package controlResources.common;

import dsp.common.enums.ProcTypes;

/**
 * Which RMA serves a process type; CONTROL, the only one so far, is served by RMA 0.
 */
public class RmaId {

	public static int getRmaId(ProcTypes procType) {
		// procType is ignored, so every type maps to RMA 0.
		return 0;
	}
}
