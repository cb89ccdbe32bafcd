/*
 * Joins RefreshActionListener and StateChangeListener so one object implements both.
 */
package app.refresh;

public interface RefreshEventListener extends RefreshActionListener, StateChangeListener{
}
