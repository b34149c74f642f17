/*
 * Stand-in for the Bluetooth device SDK's received-message buffer, which can't be had: nothing is
 * ever received, so it answers an empty message.
 */
package bridge;

public class MessageBridge {
    public static byte[] getMessage(int length) {
        return new byte[0];
    }
}
