/*
 * Lists the apps on the protected white list and lets the user remove them or open AppListActivity
 * to add more. Each resume starts a LoadAppsTask that empties the list and refills `apps` from
 * WhiteListStore on the UI thread while it reads package info in the background. A removal
 * animates the row, drops the app from `apps` and buffers its package name in `removedPackages`.
 * The store is only changed by saveWhiteList, which runs before AppListActivity opens, on pause
 * and on back, so the next load always starts from the saved list.
 */
package com.gartevel.play.energysaver.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.play.powerbattery.R;
import com.gartevel.play.energysaver.ui.MainTitle;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.AppInfo;
import unnamed.AppInfoProvider;
import unnamed.BaseActivity;
import unnamed.RemoveAnimator;
import unnamed.StatsReportHelper;
import unnamed.ToastHelper;
import unnamed.WhiteListStore;

/**
 * The list, the adapter and the loading task all share `apps`, and every change to it happens on
 * the UI thread.
 */
public class AppWhiteListActivity extends BaseActivity {

    private MainTitle mainTitle;
    private View.OnClickListener addClickListener;
    private ListView listView;
    private WhiteListAdapter adapter;
    private ArrayList<AppInfo> apps;
    private View emptyView;
    private LoadAppsTask loadTask;
    /**
     * Package names taken off the screen but not yet written to the store. saveWhiteList empties
     * it.
     */
    private ArrayList<String> removedPackages;
    /**
     * Set while a remove animation runs, so that only one row can be removed at a time.
     */
    private boolean removing = false;
    /**
     * The last toast shown is kept so ToastHelper can be given it when the next removal toast is
     * shown.
     */
    private Toast toast;
    private WhiteListStore whiteListStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_whitelist_settings);
        mainTitle = (MainTitle) findViewById(R.id.main_title);

        apps = new ArrayList<>();
        removedPackages = new ArrayList<>();
        adapter = new WhiteListAdapter(this);
        listView = (ListView) findViewById(R.id.app_white_list);
        listView.setAdapter(adapter);
        // Pending removals are saved first. The added apps then show up when onResume reloads the
        // list.
        addClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWhiteList();
                Intent intent = new Intent(AppWhiteListActivity.this, AppListActivity.class);
                startActivity(intent);

            }
        };

        // The empty view starts hidden, with the loading text and no add button. LoadAppsTask
        // swaps in the hint and the button once loading ends.
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        View emptyBtn = emptyView.findViewById(R.id.app_white_list_empty_add_btn);
        emptyBtn.setOnClickListener(addClickListener);
        emptyBtn.setVisibility(View.GONE);

        TextView textView = (TextView) emptyView.findViewById(R.id.app_white_list_empty_text_view);
        textView.setText(R.string.toolbox_loading_apps_info_des);

        // ListView shows emptyView whenever the adapter count is zero, so the loading text is
        // shown while `apps` is still empty.
        listView.setEmptyView(emptyView);

        adapter.notifyDataSetChanged();

        whiteListStore = WhiteListStore.getInstance(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // A new task is made on each resume because an AsyncTask can run only once.
        loadTask = new LoadAppsTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, the task runs on the thread pool instead of the default serial
            // executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadTask.execute();
        }

        mainTitle.setTitleText(R.string.app_settings_protected);
        mainTitle.setLeftButtonIcon(R.drawable.ic_title_back);
        mainTitle.setLeftButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mainTitle.setRightButtonIcon(R.drawable.setting_page_button_add_white_list);
        mainTitle.setRightButtonOnclickListener(addClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled task returns from its loop early, and AsyncTask skips onPostExecute for it,
        // so the empty hint keeps its loading text until the next load.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // Writing removals here means the reload in the following onResume already reflects them.
        saveWhiteList();
    }

    @Override
    public void onDestroy() {
        apps.clear();
        super.onDestroy();
    }

    private void removeApp(final AppInfo app, View view) {
        // A tap that arrives while another row is animating is ignored. The user has to tap again
        // once `removing` is cleared in onRemoved.
        if (!removing) {
            removing = true;
            RemoveAnimator.animateRemove(app, view, new RemoveAnimator.OnRemoveListener() {
                @Override
                public void onRemoved(AppInfo removed) {
                    removedPackages.add(removed.packageName);
                    apps.remove(removed);
                    adapter.notifyDataSetChanged();
                    toast = ToastHelper.show(AppWhiteListActivity.this,
                            getString(R.string.white_list_toast_remove_success), toast);
                    removing = false;
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        saveWhiteList();
        finish();
    }

    /**
     * Removes the buffered packages from the store and reports them, even when there are none
     * (count 0), then clears the buffer. On back it runs twice, once here and again in onPause,
     * and the second run removes nothing.
     */
    private void saveWhiteList() {
        whiteListStore.removePackages(removedPackages);
        StatsReportHelper.reportStat(this, "urpl", new LinkedList<>(removedPackages).toString(), removedPackages.size());
        removedPackages.clear();
    }

    @Override
    protected String getPageKey() {
        return "awlassv";
    }

    public class WhiteListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public WhiteListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when an app above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            final View row;
            final AppInfo app = apps.get(position);
            // Rows are recycled, so the views are looked up once and kept in a ViewHolder tag.
            if (convertView == null) {
                row = inflater.inflate(R.layout.app_whitelist_settings_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(com.facebook.R.id.text);
                holder.icon = (ImageView) row.findViewById(com.facebook.R.id.icon);
                holder.divider = (ImageView) row.findViewById(R.id.setting_divider_bottom);
                holder.actionBg = row.findViewById(R.id.app_white_list_action_bg);
                ((TextView) row.findViewById(R.id.app_white_list_action)).setText(R.string.white_list_item_btn_remove);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }
            // Only the last row shows the bottom divider. With 5 apps, only position 4 shows it.
            if (position == apps.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            holder.title.setText(app.getLabel());
            holder.icon.setImageDrawable(app.getIcon());
            // The listener is set again on every bind because a recycled row may now show a
            // different app.
            holder.actionBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeApp(app, row);
                }

            });

            return row;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
            View actionBg;
            ImageView divider;
        }
    }

    public class LoadAppsTask extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            // The clear is posted to the UI thread so it comes before any batch posted below and
            // does not race with the adapter reading `apps`.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (apps) {
                        apps.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            final ArrayList<AppInfo> loaded = new ArrayList<>();
            for (String s : whiteListStore.getPackages()) {
                // Cancelling from onPause stops the loop here; the next resume loads anew.
                if (isCancelled()) {
                    return null;
                }
                final AppInfo app = AppInfoProvider.getAppInfo(s);
                if (app != null) {
                    // `loaded` is locked because the background loop adds to it while posted
                    // runnables drain it on the UI thread.
                    synchronized (loaded) {
                        loaded.add(app);
                    }
                    // Push the first items at once, then hand them to the list in groups of three
                    if (loaded.size() % 3 == 0 || loaded.size() < 3) {
                        // Each runnable moves whatever is in `loaded` at the moment it runs, so
                        // one post can carry more items than the one that triggered it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (loaded) {
                                    apps.addAll(loaded);
                                    loaded.clear();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            publishProgress(1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showEmptyHint(aVoid);
        }

        /**
         * After loading, the empty view shows the hint text and the add button. They only appear
         * if the list is still empty.
         */
        protected void showEmptyHint(Void result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyView.findViewById(R.id.app_white_list_empty_add_btn).setVisibility(View.VISIBLE);
                    ((TextView) emptyView.findViewById(R.id.app_white_list_empty_text_view)).setText(R.string.white_list_empty_view_hint_text);
                }
            });
        }
    }
}
