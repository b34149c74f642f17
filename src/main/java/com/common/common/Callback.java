/*
 * Declares a listener interface with two parameterless void methods, onEvent and onDone.
 */
package com.common.common;

public interface Callback
{
    public void onEvent();
    public void onDone();
}
