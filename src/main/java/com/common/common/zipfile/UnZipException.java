/*
 * Checked exception that carries only a message string, no cause.
 */
package com.common.common.zipfile;

public class UnZipException extends Exception {
    private static final long serialVersionUID = 1L;

    public UnZipException(String msg) {
        super(msg);
    }
}
