/*
 * Static entry point of the SDK. init checks a Config, keeps the application context and scene
 * settings in static fields, and sets the PageType counts and the logging switch. It then starts
 * SceneManager's background setup and registers one SceneEventReceiver for screen-off, package
 * events and the two SDK actions. init must run before SceneManager.getInstance, because that
 * constructor reads getAppContext.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 场景化SDK的总入口
 */
public class SceneSdk {

    /**
     * Mutable settings holder; only the context is final. Unset int fields default to 0, which
     * validate rejects for most of them.
     */
    public static class Config {
        /** Context */
        public final Context context;

        /** appId */
        public String appId;

        /** 是否启动debug模式 */
        public boolean debug = false;

        /** 释放多次群组入口的验证次数 */
        public int innerMultiStart;

        /** 释放多次群组入口页面展现次数 */
        public int innerMultiEnd;

        /** 释放单次群组入口的验证次数 */
        public int innerSingleStart;

        /** 释放单次群组入口页面展现次数 */
        public int innerSingleEnd;

        /** 外部场景入口，入口释放的验证 */
        public int outerSceneStart;

        /** 外部场景结果页展现次数 */
        public int outerSceneEnd;

        /** 外部功能入口，入口释放的验证次数 */
        public int outerFuncStart;

        /** 外部功能结果页展现次数 */
        public int outerFuncEnd;

        /** 场景化级别 */
        public int sceneLevel;

        /** 场景化验证间隔 */
        public int sceneInterval;

        /** 场景化展现间隔 */
        public int sceneDelay;

        public Config(Context context) {
            this.context = context;
        }

        /**
         * 检查配置是否合法
         */
        void validate() {
            // The outer page counts and debug are not checked, so they may stay 0 or false.
            Checks.notNull(context);

            Checks.isTrue(!TextUtils.isEmpty(appId));

            Checks.isTrue(innerMultiStart != 0);
            Checks.isTrue(innerMultiEnd != 0);
            Checks.isTrue(innerSingleStart != 0);
            Checks.isTrue(innerSingleEnd != 0);

            Checks.isTrue(sceneLevel != 0);
            Checks.isTrue(sceneInterval != 0);
            Checks.isTrue(sceneDelay != 0);
        }
    }

    /**
     * Evaluated once at class load, before init changes the logging switch.
     */
    private static final boolean logEnabled = Logger.isEnabled();

    /**
     * Stays null until init runs; SceneManager reads it from its constructor.
     */
    private static Context appContext;
    private static boolean debugMode;

    private static int sceneLevel;

    private static int sceneInterval;

    private static int sceneDelay;

    /**
     * 当前版本号
     */
    private static int versionCode;

    /**
     * 初始化
     *
     * @return 是否初始化成功
     */
    public static boolean init(Config config) {
        Checks.notNull(config);
        // The Checks calls reject a Config with a null context, an empty appId or a zero required
        // count.
        config.validate();

        Log.i("internationalization", "场景化结果页SDK 2.0" );
        // The application context lives as long as the process, so keeping it statically holds on
        // to no Activity.
        appContext = config.context.getApplicationContext();
        debugMode = config.debug;

        sceneLevel = config.sceneLevel;

        sceneInterval = config.sceneInterval;

        sceneDelay = config.sceneDelay;

        PageType.INNER_MULTI.setValidCount(config.innerMultiStart);
        PageType.INNER_MULTI.setShowCount(config.innerMultiEnd);

        PageType.INNER_SINGLE.setValidCount(config.innerSingleStart);
        PageType.INNER_SINGLE.setShowCount(config.innerSingleEnd);

        PageType.OUTER_SCENE.setValidCount(config.outerSceneStart);
        PageType.OUTER_SCENE.setShowCount(config.outerSceneEnd);

        PageType.OUTER_FUNC.setValidCount(config.outerFuncStart);
        PageType.OUTER_FUNC.setShowCount(config.outerFuncEnd);

        // Set before SceneManager is first used on the lines below.
        Logger.setEnabled(debugMode);

        ScenePrefs.setInitTime(appContext, System.currentTimeMillis());
        // 初始化场景化
        if (!TextUtils.isEmpty(config.appId)) {
            // The owner check and receiver setup run before SceneConfig receives the appId.
            SceneManager.getInstance().initBackground(appContext);
            SceneConfig.init(config.appId);
        }

        // A single receiver instance is registered three times with different filters.
        SceneEventReceiver receiver = new SceneEventReceiver();

        // 注册锁屏的广播，实现锁屏的监听
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        appContext.registerReceiver(receiver, filter);

        // 注册app安装卸载重启的广播
        filter = new IntentFilter();
        // Package broadcasts carry a "package:" data URI, so the filter only matches them when it
        // declares that scheme.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        appContext.registerReceiver(receiver, filter);

        // 注册自定义action
        filter = new IntentFilter("duscene.action.reset");
        filter.addAction("duscene.action.sync");
        appContext.registerReceiver(receiver, filter);

        // If the package lookup fails, versionCode keeps its previous value, 0 on a first run, and
        // init still returns true.
        try {
            PackageManager pm = appContext.getPackageManager();
            String pkgName = appContext.getPackageName();
            versionCode = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every path that does not throw returns true.
        return true;
    }

    /**
     * 获取Application Context
     */
    public static Context getAppContext() {
        // Null before init.
        return appContext;
    }

    /**
     * 场景化级别
     */
    public static int getSceneLevel() {
        return sceneLevel;
    }

    /**
     * 场景化验证间隔
     */
    public static int getSceneInterval() {
        return sceneInterval;
    }

    /**
     * 场景化展现延时
     */
    public static int getSceneDelay() {
        return sceneDelay;
    }
}
