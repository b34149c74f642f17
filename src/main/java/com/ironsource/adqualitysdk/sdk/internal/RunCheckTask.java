/*
 * On each run, starts the worker's access$30800 object while the session status is not ready, and
 * stops it once ready unless the worker is already stopped.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class RunCheckTask extends BaseTask {
    private AdSession.SessionWorker owner;

    RunCheckTask(AdSession.SessionWorker sessionWorker) {
        this.owner = sessionWorker;
    }

    @Override
    public final void run() {
        if (!owner.getSession().getStatus().isReady()) {
            AdSession.SessionWorker.access$30800(owner).start();
        } else if (!owner.isStopped()) {
            AdSession.SessionWorker.access$30800(owner).stop();
        }
    }
}
