/*
 * A reusable title bar. The constructor inflates main_title_bar into the view and keeps its title
 * and two buttons, so each setter just passes its value to one of those children. Nothing happens
 * on a button tap until a listener is set. The right button's container keeps the layout's
 * visibility until setRightButtonIcon shows it.
 */
package com.gartevel.play.energysaver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.play.powerbattery.R;

/**
 * The title bar of the app's screens: a left button (back by default), the title and a right
 * button that shows once it has an icon.
 */
public class MainTitle extends LinearLayout {
    private final TextView titleView;
    private final ImageView leftButton;
    private final ImageView rightButton;

    public MainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the bar's views become children of this layout and the
        // findViewById calls below find them. The inflation must come before those assignments.
        LayoutInflater.from(context).inflate(R.layout.main_title_bar, this, true);
        titleView = (TextView) findViewById(R.id.main_title_text);
        leftButton = (ImageView) findViewById(R.id.main_left_button);
        rightButton = (ImageView) findViewById(R.id.main_right_button);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setLeftButtonIcon(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setLeftButtonOnclickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonIcon(int resId) {
        rightButton.setImageResource(resId);
        // Shows the wrapping layout, not only the image. Nothing in this class hides it again.
        findViewById(R.id.main_right_button_layout).setVisibility(VISIBLE);
    }

    public void setRightButtonOnclickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
