/*
 * Contract with four operations: closing, returning the app name, reporting an event by name and
 * value, and logging a message.
 */
package webbridge;

public interface NativeBridge {
    void close();

    String getAppName();

    void reportEvent(String eventName, String eventValue);

    void log(String message);
}
