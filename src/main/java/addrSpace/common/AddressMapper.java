package addrSpace.common;

/**
 * The address map of one hardware interface.
 */
public class AddressMapper {

	private final String hwInterface;

	/**
	 * Package-private, so code outside this package gets a mapper only through
	 * AddressMapperBuilder.build.
	 */
	AddressMapper(String hwInterface) {
		this.hwInterface = hwInterface;
	}
}
