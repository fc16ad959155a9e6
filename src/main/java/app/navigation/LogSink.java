/*
 * Logging interface for debug messages, warnings, and messages with an attached object.
 */
package app.navigation;

public interface LogSink {

    public void debug(String message);

    public void log(String message, Object object);

    public void warn(String message);
}
