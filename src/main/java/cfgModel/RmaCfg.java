package cfgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The queues of one RMA, named by its resource allocation id.
 */
public class RmaCfg {

	/**
	 * The id names the RMA, not its place in the list. RmaId maps the control process type to 0.
	 */
	public Integer resourceAllocId;
	public List<Queue> queues = new ArrayList<Queue>();

	public RmaCfg(Integer resourceAllocId) {
		this.resourceAllocId = resourceAllocId;
	}

	public Integer getResourceAllocId() {
		return resourceAllocId;
	}
}
