/*
 * Wraps another Logger and forwards each log or logThrown call to it only while enabled is true.
 */
package app.logging;

import java.util.logging.Level;

/**
 * Forwards to a delegate logger while enabled.
 */
public class GatedLogger implements Logger {
	
	public Logger delegate;
	
	/**
	 * Public and mutable, so setting it false drops every call until it is set true again.
	 */
	public boolean enabled = true;
	
	
	public GatedLogger(Logger delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void log(Level level, String message) {
		if(enabled)
			delegate.log(level, message);
	}
	
	@Override
	public void logThrown(Level level, String message, Throwable thrown) {
		if(enabled)
			delegate.logThrown(level, message, thrown);
	}
	
}
