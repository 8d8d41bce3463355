package cfgModel;

import java.util.ArrayList;
import java.util.List;

public class FlnBankCfg {

	/**
	 * When NwBankCfg joins its banks, only the first bank's index is kept.
	 */
	public int flnIndex;
	public List<RmaCfg> rmaCfgList = new ArrayList<RmaCfg>();
	// register writes made directly, before the RMAs run
	public Command initCommand = new Command(true);

	public FlnBankCfg(int flnIndex) {
		this.flnIndex = flnIndex;
	}
}
