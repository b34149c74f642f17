/*
 * Stand-in for the Bluetooth device SDK's scanning and messaging, which can't be had: no device is
 * ever found, so a message can't be sent (false).
 */
package bridge;

public class DeviceManager {
    public static void startScan() {
    }

    public static void cancelScan() {
    }

    public static boolean sendMessage(byte[] message) {
        return false;
    }
}
