/*
 * Base activity that builds its content and a per-activity OnlineConfig helper during onCreate. It
 * forwards resume to both AppContext's helper and OnlineConfig, pause to OnlineConfig, and stop
 * and state restore to AppContext's helper. It pins the font scale at 1 so that text ignores the
 * system font size. onStartRun fires from onResume until runStarted is set, which its default body
 * does on the first resume.
 */
package com.common.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;

/**
 * 项目工程中的Activity定义
 */
public class BaseAct extends AppCompatActivity
{
    protected OnlineConfig helper = null;
    protected boolean runStarted = false;

    protected void setup()
    {
        // setupContent runs before the helper exists, so getBaseHelper returns null inside it.
        setupContent();

        initBaseActivityHelper();
    }

    protected void setupContent()
    {
    }

    public void finishAct()
    {
        finish();
    }

    /**
     * Overrides must call super or set runStarted themselves, or onResume calls this again on
     * every resume.
     */
    public void onStartRun()
    {
        runStarted = true;
    }

    public OnlineConfig getBaseHelper()
    {
        return helper;
    }

    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        // The shared Configuration is changed in place before a new context is built from it. For
        // example, a system fontScale of 1.3 becomes 1.0 and scaledDensity is set equal to
        // density.
        if (config.fontScale != 1.0f)
        {
            //非默认值
            config.fontScale = 1.0f;
            Context context = createConfigurationContext(config);
            res = context.getResources();
            dm.scaledDensity = dm.density * config.fontScale;
        }

        return res;
    }

    public void initBaseActivityHelper()
    {
        helper = new OnlineConfig();
        helper.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A non-null bundle means the activity is being recreated, so the app helper's create hook
        // runs before super.onCreate.
        if (savedInstanceState != null)
        {
            AppContext.getHelper().onAppCreate();
        }

        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        OnlineConfig.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        AppContext.getHelper().onAppCreate();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppContext.getHelper().onAppResume(this);
        OnlineConfig.onResume(this);

        if (!runStarted)
        {
            onStartRun();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        AppContext.getHelper().onAppStop();
        super.onStop();
    }

    public Activity getAct()
    {
        return this;
    }
}
