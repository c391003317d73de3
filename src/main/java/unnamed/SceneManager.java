/*
 * Process-wide singleton that builds the available scene processors and runs scene checks on one
 * background HandlerThread. initBackground must run first. In the owner app it registers
 * receivers, arms or resumes a restart alarm, and starts a CPU sampling loop that repeats every
 * two minutes. In any other app it only copies the owner's data. When a scene fires,
 * showNotification and recordTrigger store counters, stop the checks, schedule a restart alarm and
 * broadcast a sync. onConfigChanged sends a reset broadcast, and SceneEventReceiver routes it to
 * onOwnerSwitched, which tears down and re-runs initBackground.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneManager {

    // 采用本应用包名作前缀的action
    public static String sceneRestartAction;
    /**
     * Both action strings are filled only in the constructor, so they stay null until getInstance
     * first runs. The package-name prefix keeps each app's alarm and CPU-task actions distinct.
     */
    public static String cpuTaskAction;
    
    /**
     * Evaluated once when SceneManager is first loaded.
     */
    private static final boolean logEnabled = Logger.isEnabled();

    // 场景检测结果通知的Owner
    private String owner = "";

    /**
     * Runs the scene check work. scheduleCheck removes every callback queued on this handler.
     */
    private Handler bgHandler;

    /**
     * Whichever handler the current CPU sampling round uses, as chosen in scheduleCpuCheck.
     * cpuSampler reposts itself through this field.
     */
    private Handler activeHandler;

    /**
     * Shares the looper with bgHandler, but as a separate Handler, so clearing one handler's
     * callbacks leaves the other's queue untouched.
     */
    private Handler cpuHandler;
    /**
     * Taken from SceneSdk when the instance is built, so SceneSdk.init must set the app context
     * before the first getInstance call.
     */
    private Context context = SceneSdk.getAppContext();

    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile SceneManager instance;

    private NotificationManager notificationManager;
    /**
     * Keyed by SceneType.key in insertion order. It is replaced only through the synchronized
     * initScenes.
     */
    private final Map<String, SceneProcessor> scenes = new LinkedHashMap<String, SceneProcessor>();

    /**
     * Becomes true only after the owner branch of initBackground registers both receivers.
     * getAndSet(false) lets each registration be undone at most once.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Registered only in the owner app, and only while initialized is true.
     */
    BroadcastReceiver innerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String evt = intent.getAction();
            Logger.debug("DuScene", "SceneManager innerAction: " + evt);
            if ("duscene.action_noti_delete".equals(evt)) {
                // The user dismissed the notification, so the remembered last scene is dropped.
                ScenePrefs.setLastScene(context, null);
            } else if (SceneManager.sceneRestartAction.equals(evt)) {
                long now = System.currentTimeMillis();
                long ts = ScenePrefs.getRestartTime(context);
                // A stored time of 0 means no restart is pending. A broadcast arriving before the
                // stored time is ignored.
                if (ts != 0 && now >= ts) {
                    onRecheckTimer();
                }
            } else if (SceneManager.cpuTaskAction.equals(evt)) {
                // The CPU-task broadcast posted by scheduleCpuCheck lands here and starts the next
                // round, forming a loop every two minutes.
                scheduleCpuCheck();
            }
        }
    };

    private BatteryReceiver batteryReceiver;

    /**
     * All posted work runs in order on the single "SceneBgThread" thread, because both handlers
     * use its looper.
     */
    private SceneManager() {

        sceneRestartAction = context.getPackageName() + ".duscene.action_scene_task_restart";
        cpuTaskAction = context.getPackageName() + ".duscene.action.cputask";
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        HandlerThread scheduleThread = new HandlerThread("SceneBgThread");
        scheduleThread.start();
        bgHandler = new Handler(scheduleThread.getLooper());
        cpuHandler = new Handler(scheduleThread.getLooper());
    }

    /**
     * 构造场景化检测能力
     */
    public synchronized void initScenes() {
        if (logEnabled) {
            Logger.debug("DuScene", "场景化Processor 初始化构建开始");
        }
        // Clearing first drops processors that are no longer available before the rebuild.
        scenes.clear();
        SceneProcessor scene;

        // Each processor is kept only if isAvailable says so; the same check applies to every
        // block below.
        scene = new BatteryLowProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.BATTERY_LOW.key, scene);
        }

        scene = new BatterySharpDecProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.BATTERY_SHARPDEC.key, scene);
        }

        scene = new NetFrequentProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.NET_FREQUEN.key, scene);
        }

        scene = new CpuOverloadProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.BG_CPU_OVERLOAD.key, scene);
        }

        scene = new MemOverloadProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.BG_MEM_OVERLOAD.key, scene);
        }

        scene = new CpuCoolerProcessor();
        if (scene.isAvailable(context)) {
            scenes.put(SceneType.CPU_COOLER.key, scene);
        }

        // Records whether at least one scene could be used.
        ScenePrefs.setSceneEnabled(context, !scenes.isEmpty());
    }

    public synchronized SceneProcessor getScene(SceneType type) {
        return scenes.get(type.key);
    }

    public void initBackground(final Context context) {
        if (SceneManager.logEnabled) {
            Logger.debug("DuScene", "场景化后台逻辑初始化开始");
        }
        initScenes();
        // This local owner comes from SceneUtils and hides the in-memory field of the same name.
        String owner = SceneUtils.getOwner(context);
        // 不是场景化的Owner
        if (!TextUtils.equals(owner, context.getPackageName())) {
            if (SceneManager.logEnabled) {
                Logger.debug("DuScene", "自身不是场景化Owner(" + owner + "),进行数据同步");
            }
            // 从Owner同步场景化数据
            if (!TextUtils.isEmpty(owner)) {
                postBackground(new Runnable() {

                    @Override
                    public void run() {
                        syncFromOwner(owner);
                    }
                });
            }
            // Non-owners return without registering anything, so initialized stays false.
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("duscene.action_noti_delete");
        filter.addAction(sceneRestartAction);
        filter.addAction(cpuTaskAction);
        // Receivers are registered on the application-context field, not on the parameter, so they
        // unregister against the same object later.
        this.context.registerReceiver(innerReceiver, filter);
        batteryReceiver = new BatteryReceiver();
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.context.registerReceiver(batteryReceiver, filter);
        initialized.set(true);

        // 检测重启机制
        long ts = ScenePrefs.getRestartTime(this.context);
        // If a restart time is stored, the alarm is re-armed for that time and checks stay
        // stopped. Otherwise checks start right away.
        if (ts != 0) {
            Intent intent = new Intent(sceneRestartAction);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling the matching PendingIntent (request code 0, same action) first leaves a
            // single restart alarm.
            am.cancel(pendingIntent);
            am.set(AlarmManager.RTC_WAKEUP, ts, pendingIntent);
            if (SceneManager.logEnabled) {
                Logger.debug("DuScene", "初始化，检查重新设置场景化检查机制重启时间于 " + DateUtils.getRelativeTimeSpanString(this.context,
                        ts));
            }
        } else {
            startChecks();
        }
        // The CPU loop starts on both branches.
        scheduleCpuCheck();
    }

    /**
     * 配置发生变化，重新初始化整个场景化
     */
    public void onConfigChanged() {
        if (logEnabled) {
            Logger.debug("DuScene", "配置发生变化，重新初始化");
        }
        // The owner is read before initScenes rebuilds the processors.
        String owner = SceneUtils.getOwner(context);
        initScenes();
        // Owner为其他应用时不再继续处理
        if (!TextUtils.isEmpty(owner) && !TextUtils.equals(owner, context.getPackageName())) {
            return;
        }

        if (batteryReceiver != null) {
            // Unregisters only if initBackground registered both receivers earlier.
            if (initialized.getAndSet(false)) {
                context.unregisterReceiver(batteryReceiver);
                context.unregisterReceiver(innerReceiver);
            }
        }
        cpuHandler.removeCallbacksAndMessages(null);
        // Passing false stops the timer, checker and background callbacks without setting a new
        // alarm. Receivers come back when the reset broadcast reaches onOwnerSwitched, which calls
        // initBackground.
        scheduleCheck(false);
        Intent intent = new Intent("duscene.action.reset");
        intent.putExtra("owner", owner);
        context.sendBroadcast(intent);
    }

    /**
     * 场景化Owner发生变化
     * 
     * @param notOwner 不是owner的应用
     */
    public void onOwnerSwitched(String notOwner) {
        // Drop the receivers and CPU checks registered before, so that none runs twice
        if (initialized.getAndSet(false)) {
            context.unregisterReceiver(innerReceiver);
            context.unregisterReceiver(batteryReceiver);
            cpuHandler.removeCallbacksAndMessages(null);
            bgHandler.removeCallbacksAndMessages(null);
        }
        // Ownership is decided again here, so the receivers return only if this app is still the
        // owner.
        initBackground(context);

        String owner = SceneUtils.getOwner(context);
        String pkg = context.getPackageName();

        // 应用之前为通知的Owner，并且当前Owner已是其他应用
        if (TextUtils.equals(pkg, notOwner) && !TextUtils.equals(pkg, owner)) {
            if (logEnabled) {
                Logger.debug("DuScene", "场景化Ower切换到：" + owner + ",移除原有通知栏");
            }
            clearNotification();
            notificationManager.cancel("DuScene", 1027);
        }
    }

    /**
     * 从场景化Owner同步检测状态及相关数据
     */
    public void syncFromOwner(String owner) {
        if (logEnabled) {
            Logger.debug("DuScene", "开始同步场景Owner(" + owner + ")......");
        }
        // The data is read under the owner's package key and saved under this app's key.
        SceneData data = ScenePrefs.loadSceneData(context, owner);
        ScenePrefs.saveSceneData(context, context.getPackageName(), data);
        if (logEnabled) {
            Logger.debug("DuScene", "同步结果：" + ScenePrefs.loadSceneData(context, context.getPackageName()));
        }
    }

    private void startChecks() {
        SceneChecker.getInstance().start();
        SceneTimer.getInstance().start();
    }

    private void onRecheckTimer() {
        // The restart time is zeroed first, so the inner receiver and isUnscheduled see no pending
        // restart.
        ScenePrefs.setRestartTime(context, 0L);
        startChecks();
        if (SceneManager.logEnabled) {
            Logger.debug("DuScene", "场景化检测重启完成 ");
        }
    }

    /**
     * 停止当前的场景化检测，并在需要时计算和设置下一次重启检测的时间
     * 
     * @param scheduleInService 为true时设置下一次重启检测的时间
     */
    public void scheduleCheck(boolean scheduleInService) {
        // Stopping always happens, even when no restart is scheduled.
        bgHandler.removeCallbacksAndMessages(null);
        SceneTimer.getInstance().stop();
        SceneChecker.getInstance().stop();
        if (scheduleInService) {
            SceneConfig.Policy policy = SceneConfig.load(context);
            // An int hour count times a long gives a long. For example, intervalHours 4 gives
            // 14,400,000 ms.
            long timeout = policy.intervalHours * DateUtils.HOUR_IN_MILLIS;
            Calendar rightNow = Calendar.getInstance();

            int counter = ScenePrefs.getNotifyCount(context);

            long triggerAtMillis = 0;
            // Once the notify count reaches maxCount, the restart moves to one day plus one hour
            // ahead, for example 10:00 on one day becomes 11:00 the next.
            if (counter >= policy.maxCount) {
                long currentTimeMillis = System.currentTimeMillis();
                rightNow.setTimeInMillis(currentTimeMillis);
                rightNow.add(Calendar.DAY_OF_MONTH, 1);
                rightNow.add(Calendar.HOUR_OF_DAY, 1);
                triggerAtMillis = rightNow.getTimeInMillis();

            } else {
                triggerAtMillis = System.currentTimeMillis() + timeout;
            }
            Intent intent = new Intent(sceneRestartAction);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            // 记录重启时间
            ScenePrefs.setRestartTime(context, triggerAtMillis);
            if (SceneManager.logEnabled) {
                rightNow.setTimeInMillis(triggerAtMillis);
                Logger.debug("DuScene", "注意，场景化检查机制停止，将会重启于 " + DateUtils.getRelativeTimeSpanString(context,
                        triggerAtMillis));
            }
        }
    }

    /**
     * Double-checked locking, so the lock is taken only while the instance is still null.
     */
    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展现通知
     */
    public void showNotification(SceneType type, Notification notification) {

        // Repeating the current scene posts under id 1027. A different scene first clears id 1024
        // and then reuses id 1024.
        if (type == SceneUtils.getCurrentScene(context)) {
            notificationManager.notify("DuScene", 1027, notification);
        } else {

            clearNotification();
            notificationManager.notify("DuScene", 1024, notification);
        }
        recordTrigger(type);
    }

    /**
     * Scenes with A_PLUS priority store only their own time; they do not touch the count, the
     * schedule or the owner.
     */
    public void recordTrigger(SceneType type) {
        long currentTimeMillis = System.currentTimeMillis();
        ScenePrefs.setSceneTime(context, type, currentTimeMillis);
        if (ScenePriority.A_PLUS != type.priority) {
            ScenePrefs.setLastNotifyTime(context, currentTimeMillis);
            ScenePrefs.setNotifyCount(context, ScenePrefs.getNotifyCount(context) + 1);
            ScenePrefs.setLastScene(context, type);
            // 重新安排场景化检测机制
            scheduleCheck(true);

            if (SceneType.NET_FREQUEN != type) {
                // Only the in-memory owner is cleared, and network-frequency scenes keep it.
                setOwner("");
            }
        }

        // 通知其他应用同步数据
        Intent intent = new Intent("duscene.action.sync");
        // Other apps' SceneEventReceiver instances copy the new data when they get this broadcast.
        this.context.sendBroadcast(intent);

        StatsReportHelper.reportStat(this.context, "ds_snosh", type.key, 1);
        // 展现通知打点
        if (SceneUtils.isRepeatShow(this.context, type)) {
            // A second stat is added when the scene counts as shown again.
            StatsReportHelper.reportStat(this.context, "ds_senosh", type.key, 1);
        }
    }

    /**
     * Only id 1024 is cancelled here; id 1027 stays until onOwnerSwitched.
     */
    public void clearNotification() {
        notificationManager.cancel("DuScene", 1024);
        ScenePrefs.setLastScene(context, null);
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Work posted here is dropped by scheduleCheck, which clears bgHandler.
     */
    public void postBackground(Runnable runnable) {
        bgHandler.post(runnable);
    }

    public void postBackgroundDelayed(Runnable runnable, long delay) {
        bgHandler.postDelayed(runnable, delay);
    }

    /**
     * 启动CPU占用场景的检测任务
     */
    private void scheduleCpuCheck() {
        // A CPU-overload scene runs the loop on cpuHandler, so the scheduleCheck that follows its
        // notification does not remove the loop; onConfigChanged and onOwnerSwitched do.
        SceneType type = SceneUtils.getCurrentScene(context);
        if (SceneType.BG_CPU_OVERLOAD == type) {
            activeHandler = cpuHandler;

        } else {
            activeHandler = bgHandler;
        }

        // After 120,000 ms the CPU-task broadcast goes out and the inner receiver calls this
        // method again.
        activeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                context.sendBroadcast(new Intent(cpuTaskAction));
            }
        }, 120000L);
        // Sampling is skipped when the current scene is the sharp-battery-drop one and either a
        // restart is pending or no scenes exist.
        if (SceneType.BATTERY_SHARPDEC == type && !isUnscheduled()) {
            if (logEnabled) {
                Logger.debug("DuScene", "场景化检测已经停止，无需再安排cpu检查任务 ");
            }
        } else {
            if (logEnabled) {
                Logger.debug("DuScene", "场景-总Cpu占用高，检查开始");
            }
            // The shared SceneUtils counters and the sample count are reset so a fresh
            // three-reading round begins.
            SceneUtils.lastCpuTotal = 0;
            SceneUtils.lastCpuIdle = 0;
            cpuSampleCount = 0;
            activeHandler.post(cpuSampler);
        }
    }

    private int cpuSampleCount = 0;

    /**
     * Takes three readings 5 s apart, discards reading 0 and averages readings 1 and 2 with
     * integer division. For example, readings 30, 50 and 71 give (50+71)/2 = 60.
     */
    private Runnable cpuSampler = new Runnable() {

        private int[] cpuSamples = new int[3];

        @Override
        public void run() {
            // After it triggers, the runnable does not repost, and the count stays at 3 until
            // scheduleCpuCheck resets it.
            if (cpuSampleCount >= 3) {
                if (SceneManager.logEnabled) {
                    Logger.debug("DuScene", "----第0次cpu : " + cpuSamples[0]);
                }
                int temper = 0;
                for (int i = 1; i < 3; i++) {
                    if (SceneManager.logEnabled) {
                        Logger.debug("DuScene", "----第" + i + "次cpu : " + cpuSamples[i]);
                    }
                    temper += cpuSamples[i];
                }
                temper /= 2;

                Bundle bundle = new Bundle();
                bundle.putInt("extra_temper", temper);
                trigger(SceneType.BG_CPU_OVERLOAD, bundle);
            } else {
                int load = SceneUtils.readCpuUsage();
                cpuSamples[cpuSampleCount++] = load;
                activeHandler.postDelayed(this, 5 * 1000);
            }
        }
    };

    /**
     * A scene with no processor, because it was unavailable in initScenes, is only logged.
     */
    public void trigger(SceneType scene, Bundle extra) {
        SceneProcessor processor = getScene(scene);

        if (processor != null) {
            if (logEnabled) {
                Logger.debug("DuScene", scene + " 触发，检测开始");
            }
            processor.process(context, extra);
        } else {
            if (logEnabled) {
                Logger.debug("DuScene", scene + " 触发,场景处于无效状态");
            }
        }
    }

    public boolean isUnscheduled() {
        // True only when no restart time is stored and at least one processor exists.
        return (ScenePrefs.getRestartTime(context) == 0) && !scenes.isEmpty();
    }
}
