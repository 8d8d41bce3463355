package dsp.common;

import java.util.ArrayList;
import java.util.List;

public class Calc {

	/**
	 * Joins the non-empty parts with the file separator, e.g. {"out", "", "a.csv"} gives
	 * "out/a.csv".
	 */
	public static String fullfile(String[] parts) {
		List<String> nonEmpty = new ArrayList<String>();
		for (String part : parts) {
			// Null and empty parts are skipped, so no separator is ever doubled. All-empty input
			// gives an empty string.
			if (part != null && !part.isEmpty())
				nonEmpty.add(part);
		}
		return String.join(SystemSettings.FILE_SEP, nonEmpty);
	}
}
