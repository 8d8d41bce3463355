/*
 * Platform file and line separators for Calc.fullfile and Message.
 */
package dsp.common;

import java.io.File;

public class SystemSettings {

	public static final String FILE_SEP = File.separator;
	public static final String LINE_SEP = System.lineSeparator();
}
