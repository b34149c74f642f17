// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiBanner: a loaded banner logs its impression once
// it is attached to a window.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    public enum AnimationType {
        ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS
    }

    private final long placementId;
    private BannerAdEventListener listener;
    private AdMetaInfo fetched;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enable) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.fetch(placementId, new AdStandIn.Result() {
            @Override
            public void onFilled(AdMetaInfo info) {
                loaded(info);
            }

            @Override
            public void onFailed(InMobiAdRequestStatus status) {
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiBanner.this, status);
                }
            }
        });
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                AdStandIn.fetch(placementId, new AdStandIn.Result() {
                    @Override
                    public void onFilled(AdMetaInfo info) {
                        fetched = info;
                        if (listener != null) {
                            listener.onAdFetchSuccessful(InMobiBanner.this, info);
                        }
                    }

                    @Override
                    public void onFailed(InMobiAdRequestStatus status) {
                        if (listener != null) {
                            listener.onAdFetchFailed(InMobiBanner.this, status);
                        }
                    }
                });
            }

            @Override
            public void load() {
                final AdMetaInfo info = fetched;
                AdStandIn.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            loaded(info);
                        } else if (listener != null) {
                            listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus("not preloaded"));
                        }
                    }
                });
            }
        };
    }

    private void loaded(AdMetaInfo info) {
        if (listener == null) {
            return;
        }
        listener.onAdLoadSucceeded(this, info);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdImpression(InMobiBanner.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
