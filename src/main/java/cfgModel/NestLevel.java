package cfgModel;

/**
 * Queue nest levels, indexed from 0.
 */
public enum NestLevel {
	/**
	 * The order of declaration gives each level its index from 0, so do not reorder the constants.
	 */
	ZERO_NEST_LEVEL,
	FIRST_NEST_LEVEL,
	SECOND_NEST_LEVEL,
	THIRD_NEST_LEVEL,
	FOURTH_NEST_LEVEL,
	FIFTH_NEST_LEVEL,
	SIXTH_NEST_LEVEL
}
