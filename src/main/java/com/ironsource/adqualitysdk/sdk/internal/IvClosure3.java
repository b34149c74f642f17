/*
 * Task that adds the layout to the parent, filling it in both directions (-1 is MATCH_PARENT), and
 * attaches the layout-change listener.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class IvClosure3 extends BaseTask {
  private ViewGroup parent;
  private RelativeLayout layout;
  private View.OnLayoutChangeListener listener;

  IvClosure3(ViewGroup paramViewGroup, RelativeLayout paramRelativeLayout, View.OnLayoutChangeListener paramOnLayoutChangeListener) {
    this.parent = paramViewGroup;
    this.layout = paramRelativeLayout;
    this.listener = paramOnLayoutChangeListener;
  }
  
  @Override
  public final void execute() {
    this.parent.addView(this.layout, new ViewGroup.LayoutParams(-1, -1));
    // Removing before adding leaves the listener registered only once even if this task runs more
    // than once.
    this.parent.removeOnLayoutChangeListener(this.listener);
    this.parent.addOnLayoutChangeListener(this.listener);
  }
}
