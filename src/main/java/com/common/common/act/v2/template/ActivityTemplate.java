/*
 * Stands in for an Android activity: a host activity forwards its lifecycle and input events into
 * the two-argument overloads, which store the supplied callback in a field and then run the
 * one-argument handler of the same name. Each handler runs its stored callback if one is set. A
 * few handlers add app-wide work on create, restore, resume, pause and stop. Windows, resources,
 * intents and results are not held here but fetched on each call from the activity that
 * ActivityHost currently holds. Views go to a NotifyListener, which must be set through
 * setNotifyState before any setContentView or push call.
 */
package com.common.common.act.v2.template;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.act.v2.ActivityHost;

import host.Callback;
import host.NotifyListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public abstract class ActivityTemplate {

    /**
     * Callbacks captured by the overloads that take one. Each stays set after that call, so a
     * later direct call of the matching one-argument handler runs the last callback stored. The
     * Boolean ones supply the return value of their event handlers.
     */
    private Callback<Object> onConfigurationChangedCall;
    private Callback<Object> onCreateCall;
    private Callback<Object> onDestroyCall;
    private Callback<Object> onSaveInstanceStateCall;
    private Callback<Object> onBackPressedCall;
    private Callback<Object> onStartCall;
    private Callback<Object> onStopCall;
    private Callback<Boolean> onTouchEventCall;
    private Callback<Object> onWindowFocusChangedCall;
    private Callback<Object> onLowMemoryCall;
    private Callback<Object> onPauseCall;
    private Callback<Object> onResumeCall;
    private Callback<Object> onNewIntentCall;
    private Callback<Object> onTrimMemoryCall;
    private Callback<Object> onRestartCall;
    private Callback<Object> finishCall;
    private Callback<Object> onRestoreInstanceStateCall;
    private Callback<Object> onActivityResultCall;
    private Callback<Object> onRequestPermissionsResultCall;
    private Callback<Boolean> dispatchKeyEventCall;
    private Callback<Boolean> dispatchTouchEventCall;
    private Callback<Object> onPointerCaptureChangedCall;
    private Callback<Boolean> onKeyUpCall;
    private Callback<Boolean> onKeyDownCall;
    private Callback<Boolean> onGenericMotionEventCall;

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getAct().addContentView(view, layoutParams);
    }

    /**
     * Stores the callback, then returns whatever the one-argument dispatchKeyEvent returns, which
     * is the callback's result unless a subclass overrides that method.
     */
    public boolean dispatchKeyEvent(KeyEvent event, Callback<Boolean> dispatchKeyEventCall) {
        this.dispatchKeyEventCall = dispatchKeyEventCall;
        return dispatchKeyEvent(event);
    }

    /**
     * The parameter named dispatchKeyEventCall is stored as the touch callback, not the key one.
     */
    public boolean dispatchTouchEvent(MotionEvent event, Callback<Boolean> dispatchKeyEventCall) {
        this.dispatchTouchEventCall = dispatchKeyEventCall;
        return dispatchTouchEvent(event);
    }

    public View findViewById(int id) {
        return getAct().findViewById(id);
    }

    public void finish() {
        getAct().finish();
    }

    /**
     * Goes through finish() rather than the activity directly, so a subclass override of finish,
     * such as one that skips closing, also governs this call.
     */
    public void finishAct() {
        finish();
    }

    /**
     * Looked up anew on each call, so every delegating method here acts on whichever activity
     * ActivityHost holds at that moment; no activity reference is cached in this object.
     */
    public Activity getAct() {
        return ActivityHost.getInstance().getActivity();
    }

    public ApplicationInfo getApplicationInfo() {
        return getAct().getApplicationInfo();
    }

    public AssetManager getAssets() {
        return getAct().getAssets();
    }

    /**
     * Stays null until initBaseActivityHelper has run, which by default happens at the end of
     * onCreate through initControls.
     */
    public OnlineConfig getBaseHelper() {
        return baseHelper;
    }

    public ClassLoader getClassLoader() {
        return getAct().getClassLoader();
    }

    public File getFilesDir() {
        return getAct().getFilesDir();
    }

    public Intent getIntent() {
        return getAct().getIntent();
    }

    public PackageManager getPackageManager() {
        return getAct().getPackageManager();
    }


    public String getPackageName() {
        return getAct().getPackageName();
    }

    public Resources getResources(Callback<Resources> o) {
        return null;
    }


    public Resources getResources() {
        return getAct().getResources();
    }

    public String getString(int res) {
        return getAct().getString(res);

    }

    public Object getSystemService(String server) {
        return getAct().getSystemService(server);

    }


    public Window getWindow() {
        return getAct().getWindow();
    }

    /**
     * Replaces any earlier helper with a new one initialised against the current host activity.
     */
    public void initBaseActivityHelper() {
        baseHelper = new OnlineConfig();
        baseHelper.init(getAct());
    }

    /**
     * The no-argument setContentView hook runs before the helper is built, so an override of that
     * hook cannot use getBaseHelper on a first create.
     */
    protected void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    public boolean isDestroyed() {
        return getAct().isDestroyed();
    }

    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    public boolean isTaskRoot() {
        return getAct().isTaskRoot();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> onActivityResultCall) {
        this.onActivityResultCall = onActivityResultCall;
        onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed(Callback<Object> onBackPressedCall) {
        this.onBackPressedCall = onBackPressedCall;
        onBackPressed();
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> onConfigurationChangedCall) {
        this.onConfigurationChangedCall = onConfigurationChangedCall;
        onConfigurationChanged(newConfig);
    }

    /**
     * Usual entry from the host: the callback is stored first so the one-argument onCreate can run
     * it before initControls.
     */
    public void onCreate(Bundle savedInstanceState, Callback<Object> onCreateCall) {
        this.onCreateCall = onCreateCall;
        onCreate(savedInstanceState);
    }

    public void onDestroy(Callback<Object> onDestroyCall) {
        this.onDestroyCall = onDestroyCall;
        onDestroy();

    }

    public boolean onGenericMotionEvent(MotionEvent event, Callback<Boolean> onGenericMotionEventCall) {
        this.onGenericMotionEventCall = onGenericMotionEventCall;
        return onGenericMotionEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, Callback<Boolean> onKeyDownCall) {
        this.onKeyDownCall = onKeyDownCall;
        return onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, Callback<Boolean> onKeyUpCall) {
        this.onKeyUpCall = onKeyUpCall;
        return onKeyUp(keyCode, event);
    }


    public void onLowMemory(Callback<Object> onLowMemoryCall) {
        this.onLowMemoryCall = onLowMemoryCall;
        onLowMemory();
    }


    public void onNewIntent(Intent intent, Callback<Object> onNewIntentCall) {
        this.onNewIntentCall = onNewIntentCall;
        onNewIntent(intent);
    }

    public void onPause(Callback<Object> onPauseCall) {
        this.onPauseCall = onPauseCall;
        onPause();
    }

    public void onPointerCaptureChanged(boolean hasCapture, Callback<Object> onPointerCaptureChangedCall) {
        this.onPointerCaptureChangedCall = onPointerCaptureChangedCall;
        onPointerCaptureChanged(hasCapture);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> onRequestPermissionsResultCall) {
        this.onRequestPermissionsResultCall = onRequestPermissionsResultCall;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onRestart(Callback<Object> onRestartCall) {
        this.onRestartCall = onRestartCall;
        onRestart();

    }

    public void onRestoreInstanceState(Bundle savedInstanceState, Callback<Object> onRestoreInstanceStateCall) {
        this.onRestoreInstanceStateCall = onRestoreInstanceStateCall;
        onRestoreInstanceState(savedInstanceState);
    }

    public void onResume(Callback<Object> onResumeCall) {
        this.onResumeCall = onResumeCall;
        onResume();
    }

    public void onSaveInstanceState(Bundle outState, Callback<Object> onSaveInstanceStateCall) {
        this.onSaveInstanceStateCall = onSaveInstanceStateCall;
        onSaveInstanceState(outState);
    }


    public void onStart(Callback<Object> onStartCall) {
        this.onStartCall = onStartCall;
        onStart();

    }

    /**
     * Sets the flag that onResume checks, so only the first onResume reaches this while bStarted
     * stays true.
     */
    public void onStartRun() {
        bStarted = true;
    }


    public void onStop(Callback<Object> onStopCall) {
        this.onStopCall = onStopCall;
        onStop();
    }

    public boolean onTouchEvent(MotionEvent event, Callback<Boolean> onTouchEventCall) {
        this.onTouchEventCall = onTouchEventCall;
        return onTouchEvent(event);
    }

    public void onTrimMemory(int level, Callback<Object> onTrimMemoryCall) {
        this.onTrimMemoryCall = onTrimMemoryCall;
        onTrimMemory(level);
    }


    public void onWindowFocusChanged(boolean hasFocus, Callback<Object> onWindowFocusChangedCall) {
        this.onWindowFocusChangedCall = onWindowFocusChangedCall;
        onWindowFocusChanged(hasFocus);
    }

    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getAct().openFileOutput(name, mode);

    }

    /**
     * Needs setNotifyState to have been called first; with mStateListener still null this throws
     * NullPointerException.
     */
    protected void notifyPushAction() {
        mStateListener.notifyPush();
    }


    public boolean requestWindowFeature(int featureNONETITLE) {
        return true;
    }

    public void sendBroadcast(Intent intent) {
        getAct().sendBroadcast(intent);
    }


    /**
     * Empty hook that initControls calls during onCreate; an override here is where a layout would
     * be set through one of the other setContentView overloads.
     */
    public void setContentView() {
    }

    /**
     * The view is handed to the listener rather than to the activity, so setNotifyState must come
     * first or this throws NullPointerException.
     */
    public void setContentView(View view) {
        mStateListener.setContentView(view);

    }

    /**
     * Receives content views and push notices; none of its users check it for null.
     */
    private NotifyListener mStateListener;

    /**
     * Overwrites any earlier listener; later setContentView and push calls go to this one.
     */
    public void setNotifyState(NotifyListener mStateListener) {
        this.mStateListener = mStateListener;
    }


    public void setResult(int resultCode, Intent data) {
        getAct().setResult(resultCode, data);
    }

    public void setVolumeControlStream(int streamType) {
        getAct().setVolumeControlStream(streamType);

    }
    /**
     * Same listener precondition as the View overload; the resource id is passed on unresolved.
     */
    public void setContentView(int layoutResID) {
        mStateListener.setContentView(layoutResID);

    }

    /**
     * Returns false when no callback is stored, so the key event counts as not handled here.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.call();
        }
        return false;
    }

    /**
     * Same rule as for key events: false unless a stored callback supplies a result.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchEventCall != null) {
            return dispatchTouchEventCall.call();
        }
        return false;
    }

    /**
     * The request code, result code and data are not passed to the callback; it only learns that a
     * result arrived.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultCall != null) {
            onActivityResultCall.call();
        }
    }

    public void onBackPressed() {
        if (onBackPressedCall != null) {
            onBackPressedCall.call();
        }
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (onConfigurationChangedCall != null) {
            onConfigurationChangedCall.call();
        }
    }

    /**
     * A non-null bundle means the activity is being recreated from saved state, and the app
     * helper's onAppCreate then runs before anything else. The stored callback runs next, and
     * initControls comes last, so inside that callback on a first create getBaseHelper still
     * returns null.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState!=null){
            AppContext.getHelper().onAppCreate();
        }
        if (onCreateCall != null) {
            onCreateCall.call();
        }
        initControls();

    }

    protected void onDestroy() {
        if (onDestroyCall != null) {
            onDestroyCall.call();
        }
    }

    public void onDetachedFromActivity() {
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        if (onGenericMotionEventCall != null) {
            return onGenericMotionEventCall.call();
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownCall != null) {
            return onKeyDownCall.call();
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpCall != null) {
            return onKeyUpCall.call();
        }
        return false;
    }


    public void onLowMemory() {
        if (onLowMemoryCall != null) {
            onLowMemoryCall.call();
        }
    }

    protected void onNewIntent(Intent intent) {
        if (onNewIntentCall != null) {
            onNewIntentCall.call();
        }
    }

    /**
     * The stored callback runs before OnlineConfig is told of the pause.
     */
    protected void onPause() {
        if (onPauseCall != null) {
            onPauseCall.call();
        }
        OnlineConfig.onPause(getAct());
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
        if (onPointerCaptureChangedCall != null) {
            onPointerCaptureChangedCall.call();
        }
    }

    /**
     * The permission arrays and request code are not forwarded; the callback receives no
     * arguments.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (onRequestPermissionsResultCall != null) {
            onRequestPermissionsResultCall.call();
        }
    }

    protected void onRestart() {
        if (onRestartCall != null) {
            onRestartCall.call();
        }
    }

    /**
     * The app helper's onAppCreate runs here after the callback on every restore; with a non-null
     * bundle onCreate also calls it, so one recreation from saved state reaches onAppCreate from
     * both methods.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (onRestoreInstanceStateCall != null) {
            onRestoreInstanceStateCall.call();
        }
        AppContext.getHelper().onAppCreate();
    }

    /**
     * Order: stored callback, then the app helper's resume with the current activity, then
     * OnlineConfig's resume. onStartRun runs only while bStarted is false; for example the first
     * resume sets it true and a second resume skips it.
     */
    protected void onResume() {
        if (onResumeCall != null) {
            onResumeCall.call();
        }
        AppContext.getHelper().onAppResume(getAct());
        OnlineConfig.onResume(getAct());
        if (!bStarted) {
            onStartRun();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {

        if (onSaveInstanceStateCall != null) {
            onSaveInstanceStateCall.call();
        }
    }

    public void onStart() {
        if (onStartCall != null) {
            onStartCall.call();
        }

    }

    /**
     * Unlike the other handlers, the app-wide work here, onAppStop, runs before the stored
     * callback.
     */
    protected void onStop() {
        AppContext.getHelper().onAppStop();
        if (onStopCall != null) {
            onStopCall.call();
        }
    }

    /**
     * Returns false without a stored callback, as the other boolean event handlers do.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchEventCall != null) {
            return onTouchEventCall.call();
        }
        return false;
    }

    public void onTrimMemory(int level) {
        if (onTrimMemoryCall != null) {
            onTrimMemoryCall.call();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (onWindowFocusChangedCall != null) {
            onWindowFocusChangedCall.call();
        }
    }

    /**
     * Created in initBaseActivityHelper; protected, so subclasses can reach it without the getter.
     */
    protected OnlineConfig baseHelper = null;

    /**
     * Set by onStartRun and never reset in this class.
     */
    protected boolean bStarted = false;
}
