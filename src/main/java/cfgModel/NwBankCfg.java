package cfgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One network of a bank: its FLN banks in order.
 */
public class NwBankCfg {

	private Integer netId;
	private List<FlnBankCfg> flnBankCfgList = new ArrayList<FlnBankCfg>();

	public NwBankCfg(Integer netId) {
		this.netId = netId;
	}

	public Integer getNetId() {
		return netId;
	}

	public List<FlnBankCfg> getFlnBankCfgList() {
		return flnBankCfgList;
	}

	/**
	 * Joins the FLN banks into one: the first one's index, all RMA configs one after another (an
	 * RMA id repeats once per FLN bank) and one init command with all init config lists.
	 */
	public FlnBankCfg getNwUnifiedBank() {
		// Throws IndexOutOfBoundsException when the network has no FLN bank. The indexes of the
		// later banks are dropped.
		FlnBankCfg unifiedBank = new FlnBankCfg(flnBankCfgList.get(0).flnIndex);
		for (FlnBankCfg flnBankCfg : flnBankCfgList) {
			unifiedBank.rmaCfgList.addAll(flnBankCfg.rmaCfgList);
			// The config lists are shared with the source banks, so changing one also changes it
			// in the joined bank.
			unifiedBank.initCommand.engCfgList.addAll(flnBankCfg.initCommand.engCfgList);
		}
		return unifiedBank;
	}
}
