/*
 * Builds the settings list and keeps its values in line with stored settings. initItems adds the
 * rows in display order and records the lock screen state. Each onResume then refreshes the
 * Celsius label and switch and the protected app count, and hides the update row. When the user
 * goes back, the screen returns to DiagnosticActivity unless that is already the tracked page, and
 * it reports a lock screen state change if the state differs from the one recorded at creation.
 */
package com.gartevel.play.energysaver.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hm.play.powerbattery.R;
import com.gartevel.play.energysaver.diagnostic.DiagnosticActivity;
import com.gartevel.play.energysaver.menu.AppWhiteListActivity;
import com.gartevel.play.energysaver.setting.language.LanguageDisplayActivity;
import com.gartevel.play.energysaver.ui.MainTitle;

import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.LockScreenHelper;
import unnamed.OngoingNotification;
import unnamed.PageTracker;
import unnamed.SettingItem;
import unnamed.StatsReportHelper;
import unnamed.WhiteListStore;

public class SettingActivity extends BaseActivity {
    private MainTitle titleBar;
    private LinearLayout settingGroup;
    private SettingItem protectedItem;
    /**
     * True when the launching intent has the extra from_lock_screen. In that case, back opens
     * DiagnosticActivity with the From value 12 and in single-top mode.
     */
    private boolean fromLockScreen = false;
    private SettingItem notificationItem;
    private SettingItem celsiusItem;
    private SettingItem updateItem;
    /**
     * The lock screen state when the items were built. reportLockScreenChange compares it with the
     * current state on back.
     */
    private boolean lastLockScreenOn = false;

    private LockScreenHelper lockScreenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_layout);
        settingGroup = (LinearLayout) findViewById(R.id.bl_setting_group);
        titleBar = (MainTitle) findViewById(R.id.bl_setting_title);
        titleBar.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Items are built before the intent is read, and they do not depend on it.
        initItems();
        fromLockScreen = getIntent().getBooleanExtra("from_lock_screen", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true also sets the switch from the stored value, so a change made elsewhere
        // shows up on return.
        updateCelsiusLabel(true);
        handleLanguageReturn();
        // Refreshed on each resume so the count reflects removals saved when AppWhiteListActivity
        // paused.
        updateProtectedDetail();
        // The update row is created in initItems and then hidden every time the screen resumes.
        updateItem.setItemVisibility(View.GONE);
    }

    private void initItems() {
        protectedItem = SettingItem.create(settingGroup, false,
                R.string.app_settings_protected, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReportHelper.reportStat(SettingActivity.this, "msick", "aspcv", 1);
                Intent intent = new Intent(SettingActivity.this, AppWhiteListActivity.class);
                startActivity(intent);
            }
        });

        notificationItem = SettingItem.create(settingGroup, true,
                R.string.app_settings_notification_title,
                new SettingItem.OnSwitchListener() {
                    @Override
                    public void onSwitch(boolean oldState, boolean newState) {
                        AppSettings.setNotificationEnabled(newState);
                        OngoingNotification.getInstance(SettingActivity.this).refreshNotification();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row flips the switch. The switch listener above, not this
                        // click, writes the setting.
                        notificationItem.setChecked(!notificationItem.isChecked());
                    }
                });
        // The switch starts from the stored notification setting.
        notificationItem.setChecked(AppSettings.isOngoingNotificationEnabled());

        SettingItem.create(settingGroup, false,
                R.string.smart_locker_title, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, LockScreenSettingActivity.class);
                startActivity(intent);
            }
        });

        celsiusItem = SettingItem.create(settingGroup, true,
                R.string.celsius_fahrenheit_title,
                new SettingItem.OnSwitchListener() {
                    @Override
                    public void onSwitch(boolean oldState, boolean newState) {
                        // The setting is only written when it differs. The ongoing notification
                        // and the label are refreshed either way.
                        if (AppSettings.isCelsius() != newState) {
                            AppSettings.setCelsius(newState);
                        }
                        OngoingNotification.getInstance(SettingActivity.this).refreshNotification();
                        // False updates only the label text, because the switch has already been
                        // moved by the user.
                        updateCelsiusLabel(false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        celsiusItem.setChecked(!celsiusItem.isChecked());

                    }
                }

        );
        SettingItem.create(settingGroup, false,
                R.string.setting_language, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SettingActivity.this, LanguageDisplayActivity.class);
                        startActivity(intent);
                    }
                });

        updateItem = SettingItem.create(settingGroup, false,
                R.string.menu_update, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        SettingItem.create(settingGroup, false,
                R.string.setting_about_title, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                        startActivity(intent);
                    }
                });

        lockScreenHelper = LockScreenHelper.getInstance(this);
        // The lock screen state is captured once per activity instance, after the rows that can
        // lead to LockScreenSettingActivity have been created.
        lastLockScreenOn = lockScreenHelper.isEnabled();
    }

    /**
     * The switch means Celsius when checked. If the stored value is Celsius, the label reads
     * Celsius, and with justUIState true the switch is checked as well.
     */
    private void updateCelsiusLabel(boolean justUIState) {
        if (AppSettings.isCelsius()) {
            celsiusItem.setValueText(R.string.celsius);
            if (justUIState) {
                celsiusItem.setChecked(true);
            }
        } else {
            celsiusItem.setValueText(R.string.fahrenheit);
            if (justUIState) {
                celsiusItem.setChecked(false);
            }
        }
    }

    private void updateProtectedDetail() {
        if (protectedItem != null) {
            // The count and the detail text are joined with a space, so 3 stored packages gives "3
            // " followed by the detail string.
            protectedItem.setDetail(String.valueOf(
                    WhiteListStore.getInstance(this).getCount()) + " " +
                    getResources().getString(R.string.app_settings_protected_detail));
        }


    }

    private void handleLanguageReturn() {

        Intent intent = getIntent();
        if (intent != null) {
            boolean fromLanguage = intent.getBooleanExtra("from_language_displayto_tab_tag", false);
            if (fromLanguage) {
            }
        }

    }

    @Override
    public void onBackPressed() {
        // If the tracked current page is already DiagnosticActivity, this screen just closes.
        // Otherwise DiagnosticActivity is started first.
        if (PageTracker.getCurrentPage(this).equals(DiagnosticActivity.PAGE_NAME)) {
            finish();
        } else {
            Intent intent = new Intent(this, DiagnosticActivity.class);
            if (fromLockScreen) {
                intent.putExtra("From", 12);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(intent);
        }
        // The report runs whichever branch was taken, before super.onBackPressed finishes this
        // activity.
        reportLockScreenChange();
        super.onBackPressed();
    }

    private void reportLockScreenChange() {
        // Reports only when the state differs from the one seen in initItems. Turning the lock
        // screen on and off again reports nothing.
        if (lastLockScreenOn != lockScreenHelper.isEnabled()){
            // Only the new state decides which of the two events is sent, each with a count of 1.
            if (lockScreenHelper.isEnabled()) {

                StatsReportHelper.reportStat(this, "lsnc","lsnmcropen",1);
            } else {
                StatsReportHelper.reportStat(this, "lsnc","lsnmcroff",1);
            }
        }
    }

}
