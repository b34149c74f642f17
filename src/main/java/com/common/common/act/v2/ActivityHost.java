/*
 * Routes an Android activity's lifecycle, input and result callbacks to one of two page templates,
 * a start template and a game template, which are loaded by reflection from the app's own package.
 * attachActivity replaces the singleton for each new activity, detaching the old templates and
 * carrying over only the host context. initTemplates then loads both templates, wires their
 * content-view requests to the activity and makes the start template current. When the start
 * template calls notifyPush, the host pauses it and replays create, start, resume and focus on the
 * game template. Every dispatch method forwards to the current template, so initTemplates must run
 * before any dispatch.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.act.v2.template.PreInitActivityTemplate;
import com.common.common.act.v2.template.SoftFinishActivityTemplate;

import java.lang.ref.WeakReference;

import host.Callback;
import host.HostContext;
import host.HostObject;
import host.NotifyListener;

public class ActivityHost {
    private HostContext hostContext;
    private WeakReference<HostObject> hostReference;
    private static ActivityHost instance;
    /**
     * Lazily creates an instance with no templates. attachActivity later swaps in a new instance
     * instead of reusing this one, so any reference kept to an earlier instance goes stale after
     * an attach.
     */
    public static ActivityHost getInstance() {
        if (instance == null) {
            instance = new ActivityHost();
        }
        return instance;
    }

    private ActivityHost() {

    }

    /**
     * Set true by initTemplates; reset to false by setHost or setHostObject whenever the argument
     * is also a Context.
     */
    private boolean initialized = false;
    public boolean isInitialized() {
        return initialized;
    }
    private Activity activity;
    private Bundle savedState;
    /**
     * Of the old instance, only hostContext survives; hostReference, savedState and initialized
     * start fresh. The old templates get onDetachedFromActivity before being dropped. If
     * initTemplates throws, the singleton has already been replaced by an instance without a
     * current template.
     */
    static void attachActivity(Activity activity) {
        HostContext host = null;
        if (null != ActivityHost.instance) {
            host = ActivityHost.instance.hostContext;
            if (null != ActivityHost.instance.startTemplate) {
                ActivityHost.instance.startTemplate.onDetachedFromActivity();
            }
            if (null != ActivityHost.instance.gameTemplate) {
                ActivityHost.instance.gameTemplate.onDetachedFromActivity();
            }
        }
        ActivityHost.instance = new ActivityHost();
        ActivityHost.instance.hostContext = host;
        ActivityHost.instance.activity = activity;
        ActivityHost.instance.initTemplates();
    }
    private Activity currentActivity() {
        if (null != activity) {
            return activity;
        }
        return null;
    }
    private SoftFinishActivityTemplate startTemplate;
    private PreInitActivityTemplate gameTemplate;
    private ActivityTemplate currentTemplate;
    /**
     * Runs only while the start template is current. Afterwards startTemplate is null and
     * currentTemplate is the game template, so the comparison fails and a repeated notifyPush does
     * nothing. The callbacks passed to the templates are no-ops returning null.
     */
    private void switchToGameTemplate() {
        if (getTemplate() == startTemplate) {
            currentTemplate.onPause(new Callback<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
            currentTemplate = gameTemplate;
            // Clearing this also turns off the game-template pre-create hooks in dispatchCreate,
            // since they test for the start template being current.
            startTemplate = null;
            // savedState is whatever dispatchCreate last stored; it is null if no create was
            // dispatched on this instance.
            gameTemplate.onCreate(savedState, new Callback<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
            currentTemplate.onStart(new Callback<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
            currentTemplate.onResume(new Callback<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
            currentTemplate.onWindowFocusChanged(true, new Callback<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
        }
    }
    /**
     * With no attached activity the layout request is silently dropped; the same applies to the
     * View overload below.
     */
    private void setContentViewRes(int id) {
        Activity activity = currentActivity();
        if (null != activity) {
            activity.setContentView(id);
        }
    }
    private void setContentView(View view) {
        Activity activity = currentActivity();
        if (null != activity) {
            activity.setContentView(view);
        }
    }
    /**
     * Class names are built from the package name, so for a package "a.b" it loads "a.b.StartAct"
     * and "a.b.GameAct". A missing class makes loadTemplate return null, which leads to the
     * RuntimeException below.
     */
    public void initTemplates() {
        initialized = true;
        String packageName = AppContext.getContext().getPackageName();
        ActivityTemplate start = loadTemplate(packageName + ".StartAct");
        ActivityTemplate game = loadTemplate(packageName + ".GameAct");
        startTemplate = (SoftFinishActivityTemplate) start;
        gameTemplate = (PreInitActivityTemplate) game;
        if (null == startTemplate || null == gameTemplate) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // If the start template is itself a Context, this sets initialized back to false right
        // after it was set true. The reference is weak; once the switch clears startTemplate,
        // getHostReference may later return null.
        setHostObject(startTemplate);
        // Only the start template's notifyPush does anything: it triggers the switch. The game
        // template's listener ignores it. Both forward content views to the attached activity.
        startTemplate.setNotifyState(new NotifyListener() {
            @Override
            public void notifyPush() {
                switchToGameTemplate();
            }

            @Override
            public void setContentView(int layoutResId) {
                setContentViewRes(layoutResId);
            }

            @Override
            public void setContentView(View view) {
                ActivityHost.this.setContentView(view);
            }
        });
        gameTemplate.setNotifyState(new NotifyListener() {
            @Override
            public void notifyPush() {

            }

            @Override
            public void setContentView(int layoutResId) {
                setContentViewRes(layoutResId);
            }

            @Override
            public void setContentView(View view) {
                ActivityHost.this.setContentView(view);
            }
        });
        // start is the same object as startTemplate, so the identity checks in dispatchCreate and
        // switchToGameTemplate hold until the switch.
        currentTemplate = start;
        // Lets the game template prepare before it becomes current.
        gameTemplate.preInit();
    }
    public HostContext getHost() {
        return hostContext;
    }

    /**
     * Null when no host object has been set, or when the weakly held object has been collected.
     */
    public HostObject getHostReference() {
        if (null == hostReference) {
            return null;
        } else {
            return hostReference.get();
        }
    }

    public void setHost(HostContext host) {
        if (host instanceof Context) {
            initialized = false;
        }
        this.hostContext = host;
    }

    public void setHostObject(HostObject host) {
        if (host instanceof Context) {
            initialized = false;
        }
        this.hostReference = new WeakReference<>(host);
    }

    public Activity getActivity() {
        return activity;
    }

    public PreInitActivityTemplate getGameTemplate() {
        return gameTemplate;
    }

    public ActivityTemplate getTemplate() {
        return currentTemplate;
    }

    /**
     * Returns null and prints the stack trace when the class is missing, cannot be instantiated
     * through its no-argument constructor, or is not an ActivityTemplate.
     */
    ActivityTemplate loadTemplate(String templateName) {
        ActivityTemplate template = null;
        //通过反射加载模板
        try {
            final Class<?> templateClass = Class.forName(templateName);
            template = (ActivityTemplate) templateClass.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException | ClassCastException e) {
            e.printStackTrace();
        }
        return template;
    }
    /**
     * Stores the bundle for a later switch. While the start template is current, the game template
     * gets preOnCreateBeforeSuper before the start template's onCreate and preOnCreate after it.
     */
    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback) {
        savedState = savedInstanceState;
        if (null != gameTemplate && getTemplate() == startTemplate) {
            gameTemplate.preOnCreateBeforeSuper(savedInstanceState);
        }
        getTemplate().onCreate(savedInstanceState, callback);
        if (null != gameTemplate && getTemplate() == startTemplate) {
            gameTemplate.preOnCreate(savedInstanceState);
        }
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback) {
        getTemplate().onNewIntent(intent, callback);
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback) {
        getTemplate().onConfigurationChanged(newConfig, callback);
    }

    public void dispatchRestoreInstanceState(Bundle savedInstanceState, Callback<Object> callback) {
        getTemplate().onRestoreInstanceState(savedInstanceState, callback);
    }

    public void dispatchPointerCaptureChanged(boolean hasCapture, Callback<Object> callback) {
        getTemplate().onPointerCaptureChanged(hasCapture, callback);
    }

    public void dispatchSaveInstanceState(Bundle outState, Callback<Object> callback) {
        getTemplate().onSaveInstanceState(outState, callback);
    }

    /**
     * The boolean result comes straight from the current template, as in the other boolean
     * dispatch methods.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent event, Callback<Boolean> callback) {
        return getTemplate().onGenericMotionEvent(event, callback);
    }

    public void dispatchWindowFocusChanged(boolean hasFocus, Callback<Object> callback) {
        getTemplate().onWindowFocusChanged(hasFocus, callback);
    }

    /**
     * Forwards to onTouchEvent, whereas dispatchTouch below forwards to dispatchTouchEvent.
     */
    public boolean dispatchTouchEvent2(MotionEvent ev, Callback<Boolean> callback) {
        return getTemplate().onTouchEvent(ev, callback);
    }

    /**
     * Forwards to the template's dispatchKeyEvent, not to onKeyDown or onKeyUp.
     */
    public boolean dispatchKeyEvent2(KeyEvent event, Callback<Boolean> callback) {
        return getTemplate().dispatchKeyEvent(event, callback);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getTemplate().onKeyDown(keyCode, event, callback);
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        return getTemplate().onKeyUp(keyCode, event, callback);
    }

    public void dispatchTrimMemory(int level, Callback<Object> callback) {
        getTemplate().onTrimMemory(level, callback);
    }

    public void dispatchLowMemory(Callback<Object> callback) {
        getTemplate().onLowMemory(callback);
    }

    public boolean dispatchTouch(MotionEvent event, Callback<Boolean> callback) {
        return getTemplate().dispatchTouchEvent(event, callback);
    }

    public void dispatchBackPressed(Callback<Object> callback) {
        getTemplate().onBackPressed(callback);
    }

    /**
     * After the switch this goes to the game template, which has already had onResume replayed
     * once by switchToGameTemplate.
     */
    public void dispatchResume(Callback<Object> callback) {
        getTemplate().onResume(callback);
    }

    public void dispatchStart(Callback<Object> callback) {
        getTemplate().onStart(callback);
    }

    public void dispatchStop(Callback<Object> callback) {
        getTemplate().onStop(callback);
    }

    public void dispatchPause(Callback<Object> callback) {
        getTemplate().onPause(callback);
    }

    /**
     * Templates are not released here; they are detached only when attachActivity installs a new
     * instance.
     */
    public void dispatchDestroy(Callback<Object> callback) {
        getTemplate().onDestroy(callback);
    }

    public void dispatchRestart(Callback<Object> callback) {
        getTemplate().onRestart(callback);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        getTemplate().onActivityResult(requestCode, resultCode, data, callback);
    }

    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback) {
        getTemplate().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }
}
