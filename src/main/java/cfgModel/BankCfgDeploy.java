package cfgModel;

import dsp.common.Message;
import dsp.common.Tuple2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers (address, value) pairs, given as "0x........" strings, and writes them as binary
 * images: all pairs, and the active pairs of each network in turn.
 */
public class BankCfgDeploy {

	private List<Tuple2<String, String>> configList = new ArrayList<Tuple2<String, String>>();
	private Map<Integer, List<Tuple2<String, String>>> activeConfigLists = new LinkedHashMap<Integer, List<Tuple2<String, String>>>();
	/**
	 * It is null until init is called, and setActiveConfigList would then file its list under a
	 * null key.
	 */
	private Integer networkId;

	protected BankCfgDeploy() {}

	/**
	 * Starts the part of networkId; clearPrevious drops the parts of the networks before it.
	 */
	public void init(Integer networkId, boolean clearPrevious) {
		if (clearPrevious)
			activeConfigLists.clear();
		this.networkId = networkId;
	}

	public void setConfigList(List<Tuple2<String, String>> configList) {
		this.configList = configList;
	}

	public void setActiveConfigList(List<Tuple2<String, String>> activeConfigList) {
		// A null list is stored as empty, so toBin never meets null. A second call for the same
		// network replaces the first list.
		activeConfigLists.put(networkId, (activeConfigList == null) ? new ArrayList<Tuple2<String, String>>() : activeConfigList);
	}

	/**
	 * Each pair is written as two 32-bit little-endian words.
	 */
	public void toBin(String cfgAPath, String cfgCPath) {
		Message.toFile(cfgAPath, pairsToBytes(configList));
		List<Tuple2<String, String>> activePairs = new ArrayList<Tuple2<String, String>>();
		// LinkedHashMap keeps the order in which each network was first put, even after a
		// replacement.
		for (List<Tuple2<String, String>> netActiveConfigList : activeConfigLists.values())
			activePairs.addAll(netActiveConfigList);
		Message.toFile(cfgCPath, pairsToBytes(activePairs));
	}

	private static byte[] pairsToBytes(List<Tuple2<String, String>> pairs) {
		// Eight bytes per pair, so 3 pairs make a 24-byte image.
		ByteBuffer buffer = ByteBuffer.allocate(pairs.size() * 8).order(ByteOrder.LITTLE_ENDIAN);
		for (Tuple2<String, String> pair : pairs) {
			// substring(2) drops the "0x" prefix. parseUnsignedInt accepts values up to FFFFFFFF
			// and throws on non-hex digits or on a string shorter than two characters.
			buffer.putInt(Integer.parseUnsignedInt(pair.getFirst().substring(2), 16));
			buffer.putInt(Integer.parseUnsignedInt(pair.getSecond().substring(2), 16));
		}
		return buffer.array();
	}
}
