package app.logging;

import java.util.logging.Level;

/**
 * Levels are java.util.logging levels; GatedLogger can wrap any implementation, including
 * NoOpLogger.
 */
public interface Logger {
	
	/**
	 * Logs a message.
	 * @param level the level of the message
	 * @param message Message to be logged
	 */
	void log(Level level, String message);
	
	
	/**
	 * Logs a message along with a throwable.
	 * @param level the level of the message
	 * @param message Message to be logged
	 * @param thrown Throwable to be logged
	 * @see #log(Level, String)
	 */
	void logThrown(Level level, String message, Throwable thrown);

}
