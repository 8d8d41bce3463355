package controlResources.common;

/**
 * Queue write addresses: one 32-bit register per queue id from QUEUE_BASE_ADDR (this project's own
 * choice).
 */
public class ResourceAllocCfg {

	private static final int QUEUE_BASE_ADDR = 0x4000;

	public static int getQueueAddr(int qId) {
		// Example: qId 2 gives 0x4008, and qId 23 gives 0x405C.
		return QUEUE_BASE_ADDR + 4 * qId;
	}
}
