package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Singleton access point for the field finder and helper.
 */
public final class Reflector {
    /** Singleton instance of the Reflector. */
    private static Reflector instance;
    /** Helper for locating fields by type or state. */
    private final FieldFinder fieldFinder;
    /** Helper instance held by this singleton. */
    private final Helper helper;
    /**
     * Private constructor to enforce singleton pattern.
     * Initializes utility helpers for reflection.
     */
    private Reflector() {
        this.fieldFinder = new FieldFinder();
        this.helper = new Helper();
    }
    /**
     * Returns the singleton instance of Reflector.
     *
     * @return Reflector instance
     */
	public static synchronized Reflector getInstance() {
        if (instance == null) {
            instance = new Reflector();
        }
        return instance;
    }
    /**
     * Resets the internal singleton instance.
     */
    public static synchronized void reset() {
        instance = null;
    }
    /**
     * Returns the FieldFinder used to locate specific fields.
     *
     * @return FieldFinder instance
     */
	public final FieldFinder getFieldFinder() {
        return fieldFinder;
    }
    /**
     * Returns the Helper instance.
     *
     * @return Helper instance
     */
	public final Helper getHelper() {
        return helper;
    }
}
