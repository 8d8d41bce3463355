package cfgModel;

/**
 * One register config: its name, address and value; a plain register write unless another type
 * is given.
 */
public class Config {

	public String addrStr;
	public Integer addr;
	public Integer value;
	private ConfigType configType = ConfigType.REGISTER_WRITE;

	public Config(String addrStr, Integer addr, Integer value) {
		this.addrStr = addrStr;
		this.addr = addr;
		this.value = value;
	}

	public Config(String addrStr, Integer addr, Integer value, ConfigType configType) {
		// Runs the three-argument constructor first, then replaces the default REGISTER_WRITE
		// type.
		this(addrStr, addr, value);
		this.configType = configType;
	}

	public ConfigType getConfigType() {
		return configType;
	}
}
