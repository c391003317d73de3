package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.play.powerbattery.R;

/**
 * A view of one ad's data: an image, the title, the description and the call to action. A click
 * on it goes to the ad.
 */
public class AdCardView extends LinearLayout
{
    protected AdCardView(Context c, AdCardData d, String imageUrl)
    {
        super(c);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(c);
        addView(image);
        ImageCacheInitializer.getImageLoader(c).displayImage(imageUrl, image);
        addText(d.getTitle());
        addText(d.getDescription());
        addText(d.getCallToAction());
        d.registerView(this);
    }

    private void addText(String text)
    {
        TextView v = new TextView(getContext());
        v.setText(text);
        addView(v);
    }

    /**
     * Shows the card over other apps, filling the screen or as a strip at the top, under a button
     * that closes it. False when the user has not let the app draw over other apps.
     */
    public boolean showOverlay(boolean fullScreen)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext()))
        {
            return false;
        }
        TextView close = new TextView(getContext());
        close.setText(R.string.outer_ad_close);
        close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        addView(close, 0);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT,
                fullScreen ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        p.gravity = Gravity.TOP;
        windowManager().addView(this, p);
        return true;
    }

    /**
     * Removes the card that showOverlay showed.
     */
    public void dismiss()
    {
        if (getParent() != null)
        {
            windowManager().removeView(this);
        }
    }

    private WindowManager windowManager()
    {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
