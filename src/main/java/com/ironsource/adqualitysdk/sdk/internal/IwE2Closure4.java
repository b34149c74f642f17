/*
 * Task that holds an Activity and passes it to ActivityHelper.handle when executed; exceptions
 * propagate to the caller.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class IwE2Closure4 extends BaseTask {
  private Activity activity;

  IwE2Closure4(Activity paramActivity) {
    this.activity = paramActivity;
  }
  
  @Override
  public final void execute() throws Exception {
    ActivityHelper.handle(this.activity);
  }
}
