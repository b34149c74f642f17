/*
 * Immutable holder for major, minor and micro version numbers, with getters and a toString that
 * prints all three.
 */
package version;

public class VersionInfo {
    private final int major;
    private final int minor;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    @Override
    public String toString() {
        return "VersionInfo{major=" + this.major + ", minor=" + this.minor + ", micro=" + this.micro + "}";
    }
    /**
     * Declared after the methods, but final and assigned in the constructor like the other two
     * fields.
     */
    private final int micro;

    public int getMicro() {
        return this.micro;
    }
}
