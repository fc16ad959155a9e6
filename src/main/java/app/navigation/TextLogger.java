/*
 * Logging interface with info, debug and error methods and a message formatter that takes a count.
 */
package app.navigation;

public interface TextLogger {
    abstract void info(String message);

    abstract String format(String message, Integer count);

    abstract void debug(String message, String detail);

    abstract void error(String reason, Exception e);
}
