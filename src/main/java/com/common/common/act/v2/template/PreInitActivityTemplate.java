/*
 * Extends the activity template with empty pre-initialisation hooks a subclass can override, and
 * makes it usable as a HostContext.
 */
package com.common.common.act.v2.template;

import android.os.Bundle;

import host.HostContext;

public abstract class PreInitActivityTemplate extends ActivityTemplate implements HostContext {
    public void preInit() {
    }

    public void preOnCreate(Bundle savedInstanceState) {
    }  public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
    }


}
