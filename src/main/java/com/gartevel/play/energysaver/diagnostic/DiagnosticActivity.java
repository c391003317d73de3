/*
 * Shows the battery level and charging state under a title bar. onCreate sets up the bar once: the
 * left button closes the screen and the right button opens the settings. onResume reads the
 * battery info again each time the screen comes to the front, so the values are current after a
 * return from the settings. getPageKey gives BaseActivity the page's name.
 */
package com.gartevel.play.energysaver.diagnostic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartevel.play.energysaver.setting.SettingActivity;
import com.gartevel.play.energysaver.ui.MainTitle;
import com.hm.play.powerbattery.R;

import unnamed.BaseActivity;
import unnamed.BatteryInfo;
import unnamed.BatteryInfoProvider;

/**
 * The launcher screen: the battery's level and state, and the way to the settings.
 */
public class DiagnosticActivity extends BaseActivity {
    /**
     * Returned by getPageKey as this page's key.
     */
    public static final String PAGE_NAME = "diagnostic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnostic_layout);
        MainTitle title = (MainTitle) findViewById(R.id.diagnostic_title);
        title.setTitleText(R.string.app_name);
        title.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Giving the right button an icon is also what makes it visible in MainTitle.
        title.setRightButtonIcon(R.drawable.ic_title_setting);
        title.setRightButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiagnosticActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not once in onCreate, so the numbers follow the battery while the
        // app runs.
        BatteryInfo info = BatteryInfoProvider.getInstance(this).getBatteryInfo();
        TextView level = (TextView) findViewById(R.id.diagnostic_battery_level);
        TextView state = (TextView) findViewById(R.id.diagnostic_battery_state);
        // With no battery info, both texts keep what they already show: the layout's defaults, or
        // the values from the last resume.
        if (info != null) {
            level.setText(getString(R.string.battery_num_normal, info.level));
            state.setText(info.charging ? R.string.battery_state_charging : R.string.battery_state_discharging);
        }
    }

    @Override
    protected String getPageKey() {
        return PAGE_NAME;
    }
}
