/*
 * Stand-in for the Bluetooth device SDK (connection to the game's companion device), which can't be
 * had: there is no device, so create/connect/disconnect do nothing.
 */
package bridge;

public class BluetoothManager {
    public static void create() {
    }

    public static void connect(int isClassic) {
    }

    public static void disconnect() {
    }
}
