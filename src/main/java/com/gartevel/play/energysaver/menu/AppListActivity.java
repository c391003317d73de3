/*
 * Builds the list of candidate apps once, in onCreate. It takes the installed packages, drops this
 * app and those already in WhiteListStore, and resolves each remaining package through
 * AppInfoProvider. One list backs both the rows and the click handler. A tap adds that package to
 * WhiteListStore and closes the screen. Since the list is built only in onCreate, it does not
 * change while the screen stays open.
 */
package com.gartevel.play.energysaver.menu;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevel.play.energysaver.ui.MainTitle;
import com.hm.play.powerbattery.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppInfoProvider;
import unnamed.BaseActivity;
import unnamed.WhiteListStore;

/**
 * Lists the installed apps that are not protected yet. A tap protects that app and goes back.
 */
public class AppListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_layout);
        MainTitle mainTitle = (MainTitle) findViewById(R.id.app_list_title);
        mainTitle.setTitleText(R.string.app_list_title);
        mainTitle.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once. An app protected elsewhere after this point stays in the list until the
        // screen is opened again.
        List<String> protectedPackages = WhiteListStore.getInstance(this).getPackages();
        final List<AppInfo> apps = new ArrayList<>();
        // No flags are passed, and the order is the package manager's; the list is not sorted.
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(getPackageName()) && !protectedPackages.contains(info.packageName)) {
                AppInfo app = AppInfoProvider.getAppInfo(info.packageName);
                // A package for which AppInfoProvider returns null is left out, so the list can be
                // shorter than the number of matching packages.
                if (app != null) {
                    apps.add(app);
                }
            }
        }

        ListView listView = (ListView) findViewById(R.id.app_list);
        // The adapter holds the same apps list that getView and the click handler read by
        // position, so row n and click n always refer to the same app. A recycled convertView is
        // reused instead of inflating a new row.
        listView.setAdapter(new ArrayAdapter<AppInfo>(this, R.layout.app_list_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
                ((TextView) row.findViewById(R.id.text)).setText(apps.get(position).getLabel());
                ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(apps.get(position).getIcon());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes apps directly, which holds because the list has no header
                // rows. The list is not updated, since finish closes the screen right after.
                WhiteListStore.getInstance(AppListActivity.this).addPackage(apps.get(position).packageName);
                finish();
            }
        });
    }
}
