/*
 * A single checkbox turns the lock screen feature on or off. It starts from LockScreenHelper's
 * stored state, and each toggle is logged and written straight back, with no separate save step.
 */
package com.gartevel.play.energysaver.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hm.play.powerbattery.R;
import com.gartevel.play.energysaver.ui.MainTitle;

import unnamed.BaseActivity;
import unnamed.FontManager;
import unnamed.LockScreenHelper;
import unnamed.Logger;

public class LockScreenSettingActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "LockScreenSettingActivity";

    private CheckBox switchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_setting_layout);

        MainTitle mainTitle = (MainTitle) findViewById(R.id.lock_screen_main_title);
        switchBox = (CheckBox) findViewById(R.id.lock_screen_btn_switch);
        TextView titleText = (TextView) findViewById(R.id.lock_screen_setting_title_tv);

        titleText.setTypeface(FontManager.getInstance(this).getTitleTypeface());

        mainTitle.setLeftButtonIcon(R.drawable.ic_title_back);
        mainTitle.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreenSettingActivity.this.finish();
            }
        });

        // The box is checked before the listener is attached, so loading the stored state does not
        // call onCheckedChanged and write it back.
        switchBox.setChecked(LockScreenHelper.getInstance(this).isEnabled());

        switchBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log(TAG, String.format("Checkbox state update: %b", isChecked));
        // The change is saved as soon as the box is toggled, so leaving with back keeps the new
        // state.
        LockScreenHelper.getInstance(this).setEnabled(isChecked);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
