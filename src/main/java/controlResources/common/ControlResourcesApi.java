package controlResources.common;

import hwDescManager.common.HwDescSystems;

/**
 * Control resources of one chip; the counts are this project's own choice.
 */
public class ControlResourcesApi {

	private final HwDescSystems crSystem;

	public ControlResourcesApi(HwDescSystems crSystem) {
		this.crSystem = crSystem;
	}

	public int getNumberOfRmas() {
		switch (crSystem) {
		case CARACAL:
			return 4;
		case TIGER:
			return 6;
		case LYNX:
			return 8;
		// As in CrSysApi, UNDEFINED gives zero RMAs rather than an error.
		default:
			return 0;
		}
	}
}
