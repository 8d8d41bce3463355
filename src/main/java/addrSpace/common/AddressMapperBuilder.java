/*
 * Builds an AddressMapper for one named hardware interface.
 */
package addrSpace.common;

public class AddressMapperBuilder {

	public AddressMapper build(String hwInterface) {
		return new AddressMapper(hwInterface);
	}
}
