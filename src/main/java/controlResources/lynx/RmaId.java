package controlResources.lynx;

import dsp.common.enums.ProcTypes;

public class RmaId {

	/**
	 * Process index of a non-control RMA: its place among the RMAs without the control RMA,
	 * counted from 0.
	 */
	public static int getProcessIdx(int rmaId) {
		int controlRmaId = controlResources.common.RmaId.getRmaId(ProcTypes.CONTROL);
		// With control RMA 0, RMA 1 gives 0 and RMA 3 gives 2. RMA 0 itself also gives 0, the same
		// as RMA 1.
		return (rmaId > controlRmaId) ? rmaId - 1 : rmaId;
	}
}
