/*
 * Creates a folder with its parents and finds a path's absolute parent folder, as Message.toFile
 * needs.
 */
package dsp.common;

import java.io.File;

public class FileTools {

	public static void createDir(String dirPath) {
		new File(dirPath).mkdirs();
	}

	public static String getFileDir(String filePath) {
		return new File(filePath).getAbsoluteFile().getParent();
	}
}
