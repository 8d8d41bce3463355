package dsp.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Collects text line by line; toFile writes text or bytes, making the file's folder first.
 */
public class Message {

	private StringBuilder text = new StringBuilder();

	public void concatLine(String line) {
		// Every line ends with the platform separator, including the last one.
		text.append(line).append(SystemSettings.LINE_SEP);
	}

	public void toFile(String path) {
		toFile(path, text.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static void toFile(String path, byte[] bytes) {
		// The folder is made first because Files.write does not create parent folders.
		FileTools.createDir(FileTools.getFileDir(path));
		try {
			Files.write(Paths.get(path), bytes);
		} catch (IOException e) {
			// Wrapped in an unchecked exception so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
}
