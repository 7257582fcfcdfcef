/*
 * Callback run when the table selection changes, so owners can re-check controls.
 */
package manager2.vm;

public interface AccessControl {
	public void updateAccess();
}
