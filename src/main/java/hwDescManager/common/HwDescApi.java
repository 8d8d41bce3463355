package hwDescManager.common;

import configRegs.common.CrSysApi;

import controlResources.common.ControlResourcesApi;

/**
 * Holds the chip a caller picked; its description APIs answer for that chip.
 */
public class HwDescApi {

	/**
	 * Stays UNDEFINED until setCrSystem is called, and the APIs then answer 0 for addresses and
	 * RMA counts.
	 */
	private HwDescSystems crSystem = HwDescSystems.UNDEFINED;

	// singleton implementation
	private static HwDescApi instance = null;
	private HwDescApi() {}
	public static HwDescApi getInstance() {
		if (instance == null)
			instance = new HwDescApi();
		return instance;
	}

	public HwDescSystems getCrSystem() {
		return crSystem;
	}

	public void setCrSystem(HwDescSystems crSystem) {
		this.crSystem = crSystem;
	}

	public ControlResourcesApi getControlResourcesApi() {
		// Each call returns a new API bound to the chip set at that moment. A later setCrSystem
		// does not change it.
		return new ControlResourcesApi(crSystem);
	}

	public CrSysApi getCrSysApi() {
		return new CrSysApi(crSystem);
	}
}
