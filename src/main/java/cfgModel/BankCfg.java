package cfgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A bank configuration: its networks, in the order they are compiled.
 */
public class BankCfg {

	/**
	 * The getter returns this live list, and callers add networks to it directly.
	 */
	private List<NwBankCfg> nwBankCfgList = new ArrayList<NwBankCfg>();

	public List<NwBankCfg> getNwBankCfgList() {
		return nwBankCfgList;
	}
}
