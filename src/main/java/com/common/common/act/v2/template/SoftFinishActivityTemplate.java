package com.common.common.act.v2.template;

import host.HostObject;

public abstract class SoftFinishActivityTemplate extends ActivityTemplate implements HostObject {

    private boolean softFinishAct=false;

    /**
     * Nothing here turns this off again, so from now on finish() and finishAct() leave the
     * activity open.
     */
    public void enableSoftFinish() {
        softFinishAct=true;
    }

    // With soft finish enabled the hosting activity is kept open.
    @Override
    public void finish() {
        if(!softFinishAct)
            super.finish();
    }
}
