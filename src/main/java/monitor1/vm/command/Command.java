package monitor1.vm.command;

/**
 * A change the manager asks of the agent's centers; the agent's VM tasks execute it.
 */
public interface Command {
	public void execute();
}
