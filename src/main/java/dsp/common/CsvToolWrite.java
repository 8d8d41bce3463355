package dsp.common;

import com.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes CSV lines through opencsv, quoting a field only where it needs it; close may be called
 * more than once.
 */
public class CsvToolWrite {

	private CSVWriter writer;
	private boolean closed = false;

	public CsvToolWrite(String path, boolean append) throws IOException {
		// FileWriter uses the platform default charset. With append set to true, the existing
		// lines are kept.
		writer = new CSVWriter(new FileWriter(path, append));
	}

	public void writeNext(String[] line) {
		// false turns off opencsv's default quoting of every field.
		writer.writeNext(line, false);
	}

	public void close() throws IOException {
		if (!closed) {
			closed = true;
			writer.close();
		}
	}
}
