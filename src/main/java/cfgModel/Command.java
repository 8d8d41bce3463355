package cfgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Config lists of one command; a command that closes ends with an execution barrier.
 */
public class Command {

	public List<ConfigList> engCfgList = new ArrayList<ConfigList>();
	public boolean closeCmnd = false;
	/**
	 * Set only at construction. FlnBankCfg builds its initCommand with true, while CompileExample
	 * builds its commands with false.
	 */
	private boolean internalCommand;

	public Command(boolean internalCommand) {
		this.internalCommand = internalCommand;
	}

	public boolean isInternalCommand() {
		return internalCommand;
	}
}
