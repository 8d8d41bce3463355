package dsp.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Run options a caller sets: the test name and output folder the serializers read, the test and
 * debug flags that add text outputs, and the assertion that stops a build.
 */
public class TestOptions {

	public Logger logger = LoggerFactory.getLogger("dsp");
	/**
	 * Empty by default. A run sets testPath before compiling.
	 */
	public String testName = "";
	public String testPath = "";
	public boolean testMode = false;
	public boolean debugMode = false;

	// singleton implementation
	private static TestOptions instance = null;
	private TestOptions() {}
	/**
	 * There is only one instance per JVM, so fields set by one test or run stay in place for the
	 * next.
	 */
	public static TestOptions getInstance() {
		if (instance == null)
			instance = new TestOptions();
		return instance;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * When the condition is false, logs the message and stops the build with it.
	 */
	public void assertion(boolean condition, String message) {
		if (!condition) {
			logger.error(message);
			// The message is logged before the throw, so it reaches the log even if the exception
			// is caught.
			throw new IllegalStateException(message);
		}
	}
}
