/*
 * An ordered group of configs; a Command holds a list of them.
 */
package cfgModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigList {

	public List<Config> cfgList = new ArrayList<Config>();
}
