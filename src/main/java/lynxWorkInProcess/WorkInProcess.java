package lynxWorkInProcess;

/**
 * Feature switches of the LYNX compiler; a caller may change them before a build.
 */
public class WorkInProcess {

	/**
	 * These switches are static and mutable, so a value set for one build stays for every later
	 * build in the JVM.
	 */
	public static boolean rmaMasterFeature = false;
	public static boolean isShadowEnable = false;
	public static boolean lynxHybridRemoveAllOldBreakpoints = false;
	public static boolean lynxHybridKeepOnlyLastBreakpointFFFE = false;
	public static boolean csmDisableBit = false;
	// breakpoint register addresses (this project's own choice)
	public static int lynxDebugOldBreakpoint = 0x1F0;
	public static int lynxDebugOldBreakpointHigh = 0x1F1;
}
