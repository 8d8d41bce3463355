package hwDescManager.common;

/**
 * The chips a bank configuration can be compiled for.
 */
public enum HwDescSystems {
	/**
	 * CrSysApi and ControlResourcesApi answer 0 for this value.
	 */
	UNDEFINED,
	CARACAL,
	TIGER,
	LYNX
}
