/*
 * Implements Logger by accepting each message and throwable and producing no output or side
 * effect.
 */
package app.logging;

import java.util.logging.Level;

public class NoOpLogger implements Logger{
	
	
	@Override
	public void log(Level level, String message) {
		
		// Levels are compared by reference against the shared Level constants; FINE, any other
		// level, and null all reach the final else.
		if(level == Level.SEVERE) {
			
		} else if (level == Level.WARNING) {
			
		} else if (level == Level.INFO) {
			
		} else if (level == Level.CONFIG) {
			
		} else if (level == Level.OFF) {
			
		} else {
			
		}
		
	}

	@Override
	public void logThrown(Level level, String message, Throwable thrown) {
		
		if(level == Level.SEVERE) {
			
		} else if (level == Level.WARNING) {
			
		} else if (level == Level.INFO) {
			
		} else if (level == Level.CONFIG) {
			
		} else if (level == Level.OFF) {
			
		} else {
			
		}
		
	}

}
