package com.duapps.resultcard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.play.powerbattery.R;

import unnamed.AdUnlockStatus;
import unnamed.BatteryInfo;
import unnamed.BatteryInfoProvider;
import unnamed.PageType;
import unnamed.ResultCardBase;

/**
 * The single-card result page: a head (icon, text, score over the score gauge) and the area of
 * the page's one card. Its children come from ds_fragment_single_result_page.
 */
public class SingleCardResultPageLayout extends LinearLayout {
    public TextView scoreView;
    public FrameLayout adContainer;
    public ImageView headIcon;
    public TextView headText;
    public ScoreGauge scoreGauge;
    /** Set when the user unlocked a feature through an ad while on this page. */
    public boolean adUnlocked;

    public SingleCardResultPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scoreView = (TextView) findViewById(R.id.result_score);
        adContainer = (FrameLayout) findViewById(R.id.result_ad_container);
        headIcon = (ImageView) findViewById(R.id.result_head_icon);
        headText = (TextView) findViewById(R.id.result_head_text);
        scoreGauge = (ScoreGauge) findViewById(R.id.result_score_gauge);
    }

    /** The head text says what led to the page: a scene or a function. */
    public void setEntranceType(PageType type) {
        boolean scene = type == PageType.OUTER_SCENE || type == PageType.INNER_SINGLE;
        headText.setText(scene ? R.string.result_page_head_scene : R.string.result_page_head_func);
    }

    /** The score shows the battery level. */
    public void bindContext(Context context) {
        BatteryInfo info = BatteryInfoProvider.getInstance(context).getBatteryInfo();
        if (info != null) {
            scoreView.setText(context.getString(R.string.battery_num_normal, info.level));
        }
    }

    /** Shows the card in the card area. */
    public void bindCard(ResultCardBase card) {
        adContainer.removeAllViews();
        adContainer.addView(card);
    }

    /** The head text tells what the ad unlock turned on. */
    public void setAdUnlockStatus(AdUnlockStatus status) {
        if (status == AdUnlockStatus.AUTO_KILL_APP) {
            headText.setText(R.string.result_page_auto_kill_on);
        }
    }

    /**
     * The head's backdrop: a light band whose bottom edge bends toward the control point's y,
     * measured from the bottom (negative bends it up).
     */
    public static class ScoreGauge extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int controlY;

        public ScoreGauge(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(0x33FFFFFF);
        }

        public void setCurrentControlY(int controlY) {
            this.controlY = controlY;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.quadTo(w / 2f, h + controlY, 0, h);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
