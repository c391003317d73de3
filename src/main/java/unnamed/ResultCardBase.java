package unnamed;

import com.hm.play.powerbattery.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the result page cards: holds the ad, the image loader and the views the cards bind. A
 * click on the card tells the click listener set with setDXClickListener, then runs handleClick.
 */
public abstract class ResultCardBase extends FrameLayout implements View.OnClickListener {
    protected Context context;
    protected AdCardData adData;
    protected ImageLoader imageLoader;
    /** Options of the small icon; the cards set their own in initViews. */
    protected DisplayImageOptions iconOptions;
    /** Options of the big image. */
    protected DisplayImageOptions imageOptions;
    protected TextView titleView;
    protected ImageView iconView;
    protected TextView descView;
    protected TextView actionButton;
    protected ImageView imageView;
    /** Shows the ad's sponsor view (channel type 2 only). */
    protected FrameLayout adTagLayout;
    protected TextView sponsoredTag;
    /** True once initViews has set up the views. */
    protected boolean initialized;
    /** 1 when the card shows the ad's big image, else 0; sent as "adview" with its events. */
    protected int adViewType;
    /** The card's view state: 0 once its views are set up. */
    protected int state;
    private final boolean imageOnly;
    private CardClickListener clickListener;

    public ResultCardBase(Context context, AdCardData adData, boolean autoLoad) {
        this(context, adData, false, autoLoad);
    }

    /**
     * @param imageOnly only the big image, not the whole card, takes the ad's clicks
     * @param autoLoad ties the card to its ad at once (prepareAd); otherwise the card does it
     */
    public ResultCardBase(Context context, AdCardData adData, boolean imageOnly, boolean autoLoad) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.imageOnly = imageOnly;
        imageLoader = ImageCacheInitializer.getImageLoader(context);
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ds_ad_default_small_icon)
                .showImageOnFail(R.drawable.ds_ad_default_small_icon)
                .showImageForEmptyUri(R.drawable.ds_ad_default_small_icon)
                .cacheOnDisk(true)
                .build();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_res_page_big_default)
                .showImageOnFail(R.drawable.new_res_page_big_default)
                .showImageForEmptyUri(R.drawable.new_res_page_big_default)
                .cacheOnDisk(true)
                .build();
        if (autoLoad && adData != null) {
            prepareAd();
        }
    }

    /** Inflates the card's layout and looks up its views, once. */
    protected abstract void initViews();

    /** Shows the ad (or the card's own content) in the views. */
    protected abstract void bindData();

    /** What the card does on a click, after the click listener was told. */
    protected abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onCardClick();
        }
        handleClick(v);
    }

    /**
     * Ties the ad to the view that shows it and lets that view take the ad's clicks.
     */
    protected void prepareAd() {
        View target = imageOnly && imageView != null ? imageView : this;
        adData.registerView(target);
        target.setOnClickListener(this);
    }

    /** The listener told when the user clicks the card's ad. */
    public void setDXClickListener(CardClickListener listener) {
        clickListener = listener;
    }

    public void setActionBtnBg(Drawable background) {
        actionButton.setBackground(background);
    }

    /** Unties the ad from the card, then releases the card. */
    public void destroy() {
        if (adData != null) {
            adData.registerView(null);
        }
        release();
    }

    /** Stops the card's image loads and drops its click listener. */
    public void release() {
        if (iconView != null) {
            imageLoader.cancelDisplayTask(iconView);
        }
        if (imageView != null) {
            imageLoader.cancelDisplayTask(imageView);
        }
        clickListener = null;
    }
}
