/*
 * Shows the shared result page inside this activity's layout. It gives the title bar the result
 * color and hides its right button, and it builds a ResultPage that uses the same color and tags
 * it as the front scene with the OUTER_SCENE page type. Once it is shown, the display is recorded.
 */
package com.gartevel.play.energysaver.scene;

import android.os.Bundle;
import android.view.View;

import com.duapps.resultcard.ui.ResultPage;
import com.hm.play.powerbattery.R;

import unnamed.BaseActivity;
import unnamed.PageType;

public class ResultCardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_result_card_activity);
        View view = findViewById(R.id.top_title);
        view.setBackgroundResource(R.color.bl_title_bar_bg_color);
        view.findViewById(R.id.main_right_button_layout).setVisibility(View.GONE);

        ResultPage.builder(this).container(R.id.bl_result_page)
                .style(new ResultPage.StyleBuilder()
                        .color(R.color.bl_title_bar_bg_color)
                        .build())
                .metaData(new ResultPage.MetaDataProvider("front_scene", PageType.OUTER_SCENE))
                .show();

        ResultPage.recordShow(this);
    }
}
