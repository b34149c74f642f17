package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * RelativeLayout that passes each touch event it intercepts to its TouchOverlay and reports each
 * dispatched touch to DetectTouchUtils under the "com.supersonicads" tag.
 */
final class IvClosure2 extends RelativeLayout {
  private TouchOverlay overlay;

  IvClosure2(TouchOverlay paramTouchOverlay, Context paramContext) {
    super(paramContext);
    this.overlay = paramTouchOverlay;
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
    // Both overrides return the superclass result, so the normal touch routing is unchanged.
    TouchOverlay.access$30500(this.overlay, paramMotionEvent);
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
    DetectTouchUtils.viewOnTouch("com.supersonicads", this, paramMotionEvent);
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2) {
    if (1 == 0) {
      setMeasuredDimension(0, 0);
      return;
    } 
    super.onMeasure(paramInt1, paramInt2);
  }
}
