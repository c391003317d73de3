/*
 * Sets up the process once, when Android creates the application. It keeps the application context
 * and resources in static fields for code that has no context of its own, and records the init
 * time. It then wires the data callbacks and applies the cached data, configures and starts the
 * scene SDK, and starts watching the screen state with one trigger key per screen event. Last, it
 * keeps the ongoing notification in step with the battery. The static fields are filled only in
 * onCreate, so code that reads them earlier gets null.
 */
package com.gartevel.play.energysaver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import unnamed.AppSettings;
import unnamed.DataCallbackConfig;
import unnamed.DataKeys;
import unnamed.OngoingNotification;
import unnamed.SceneSdk;
import unnamed.ScreenStateManager;

public class BatterySaverLiteApp extends Application {
    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static Context context;
    public static Resources resources;
    /** Key of the recurring lock screen task in ClockService, -1 while there is none. */
    public static int lockScreenTaskKey = -1;

    /**
     * Bound to the main looper, so a runnable passed to postDelayed runs on the UI thread
     * whichever thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        resources = getResources();
        AppSettings.setInitTime(System.currentTimeMillis());

        DataCallbackConfig.registerDataCallbacks();
        DataCallbackConfig.applyCachedData();

        // All four start/end pairs get the same 1 to 3 range; how each value is read is up to
        // SceneSdk.
        SceneSdk.Config config = new SceneSdk.Config(this);
        config.appId = getPackageName();
        config.innerMultiStart = 1;
        config.innerMultiEnd = 3;
        config.innerSingleStart = 1;
        config.innerSingleEnd = 3;
        config.outerSceneStart = 1;
        config.outerSceneEnd = 3;
        config.outerFuncStart = 1;
        config.outerFuncEnd = 3;
        config.sceneLevel = 1;
        config.sceneInterval = 4;
        config.sceneDelay = 2;
        SceneSdk.init(config);

        ScreenStateManager screens = ScreenStateManager.getInstance();
        // The triggers below are set on the same singleton after start, each tied to one screen
        // event.
        screens.start(this);
        screens.setScreenOnTrigger(DataKeys.NATIVE_PID_Q);
        screens.setUserPresentTrigger(DataKeys.NATIVE_PID_E);
        screens.setExitTrigger(DataKeys.NATIVE_PID_C);
        screens.setSplashTrigger(DataKeys.NATIVE_PID_A);

        // A first refresh here shows the notification before any battery broadcast arrives.
        OngoingNotification.getInstance(this).refreshNotification();
        // Every battery change updates the ongoing notification while the app runs.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Uses the receiver's own context. ACTION_BATTERY_CHANGED is a sticky broadcast,
                // so this also runs soon after registration with the last battery state. Because
                // the receiver is registered on the application, it lasts as long as the process.
                OngoingNotification.getInstance(c).refreshNotification();
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
