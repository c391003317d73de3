/*
 * Shows the app's about page. It sets the title typeface and shows the version name from the
 * package manager with a "V" in front, so versionName 2.1 becomes "V2.1". The back button closes
 * the page.
 */
package com.gartevel.play.energysaver.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hm.play.powerbattery.R;
import com.gartevel.play.energysaver.ui.MainTitle;

import unnamed.BaseActivity;
import unnamed.FontManager;

public class AboutActivity extends BaseActivity {
    private MainTitle titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about);
        TextView aboutTitle = (TextView) this.findViewById(R.id.about_title);
        TextView version = (TextView) this.findViewById(R.id.about_version);
        aboutTitle.setTypeface(FontManager.getInstance(this).getTitleTypeface());
        // If the package info lookup throws, the version text keeps its layout value, and the text
        // typeface is not applied either, because that call comes after setText inside the try.
        try {
            version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            version.setTypeface(FontManager.getInstance(this).getTextTypeface());
        } catch (Exception e) {
        }

        titleBar = (MainTitle) findViewById(R.id.setting_about_title);
        titleBar.setLeftButtonIcon(R.drawable.ic_title_back);
        titleBar.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }

}
