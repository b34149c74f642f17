/*
 * Lazily created singleton whose getVersionInfo builds a new VersionInfo on each call from
 * constant strings.
 */
package version;

public class VersionProvider {
    private static VersionProvider instance;
    private static final Object lock = new Object();

    public static VersionProvider getInstance() {
        // The lock is taken on every call, so concurrent first calls still create exactly one
        // instance.
        synchronized (VersionProvider.lock) {
            if (VersionProvider.instance == null) {
                VersionProvider.instance = new VersionProvider();
            }
        }
        return VersionProvider.instance;
    }

    public VersionInfo getVersionInfo() {
        // Each call returns a fresh object, parsed from fixed strings in major, minor, micro
        // order.
        return new VersionInfo(
                Integer.parseInt("1"),
                Integer.parseInt("0"),
                Integer.parseInt("6")
        );
    }
}
