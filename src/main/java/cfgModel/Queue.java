/*
 * One RMA queue: its nest level and its commands, kept in compile order.
 */
package cfgModel;

import java.util.ArrayList;
import java.util.List;

public class Queue {

	public Integer nestLevel;
	public List<Command> commandList = new ArrayList<Command>();

	public Queue(Integer nestLevel) {
		this.nestLevel = nestLevel;
	}
}
