/*
 * Offers a list of languages built from the app_languages array, each named in its own language,
 * with the system default as row 0. Picking a row sets the process-wide default locale and the
 * application resources' configuration, then reopens the settings screen. Rows are one ahead of
 * the codes array because of that first row.
 */
package com.gartevel.play.energysaver.setting.language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartevel.play.energysaver.setting.SettingActivity;
import com.hm.play.powerbattery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;

/**
 * Lists the languages the app offers, the system default first. The one picked is applied to the
 * app's configuration, and the settings page opens again in it.
 */
public class LanguageDisplayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] codes = getResources().getStringArray(R.array.app_languages);
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.language_system_default));
        for (String code : codes) {
            // The code is taken as a language, and its name is shown in that same language; for
            // "fr" the row reads "français".
            Locale locale = new Locale(code);
            names.add(locale.getDisplayName(locale));
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps to the system configuration's locale, and row n to codes[n - 1]; row
                // 2, for example, picks codes[1].
                applyLanguage(position == 0
                        ? Resources.getSystem().getConfiguration().locale
                        : new Locale(codes[position - 1]));
            }
        });
        setContentView(listView);
    }

    private void applyLanguage(Locale locale) {
        // Changes the default locale for the whole process, which affects locale-sensitive
        // formatting everywhere in the app.
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        // Copies the current configuration so that only the locale changes and every other field
        // stays as it was.
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        // Updating the application context's resources lets screens opened afterwards load their
        // strings in the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // CLEAR_TOP closes the settings page beneath and opens it anew, in the new language.
        Intent intent = new Intent(this, SettingActivity.class);
        // Marks the intent with this boolean extra for SettingActivity to read.
        intent.putExtra("from_language_displayto_tab_tag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closes the language list so it is not left on the back stack under the reopened settings
        // screen.
        finish();
    }
}
