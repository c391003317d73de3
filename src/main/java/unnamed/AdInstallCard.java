/*
 * Builds a result-page card that shows a native app-install ad and reports its show and click
 * events. Both constructors end in bindData. It first calls initViews, which inflates the layout
 * once and registers the headline, icon, body, image and call-to-action views with the
 * NativeAppInstallAdView. It then fills those views from adData and starts the icon and
 * cover-image loads. Card clicks reach reportAction through the click listener with action "cl",
 * and the hosting page calls reportAction with "sh". When the disabled flag is true, binding stops
 * once the views exist and reporting is silent.
 */
package unnamed;

import com.hm.play.powerbattery.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.resultcard.ui.ShimmerLJYFrameLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

/**
 * 用于展示 AdMob Install 广告的结果页卡片。
 */
public class AdInstallCard extends ResultCardBase {
    /**
     * bindData registers this listener through setDXClickListener, so every card click is reported
     * as a "cl" action.
     */
    private CardClickListener clickListener = new CardClickListener() {
        @Override
        public void onCardClick() {
            reportAction("cl");
        }
    };

    private View rootView;
    private NativeAppInstallAdView installAdView;
    private ShimmerLJYFrameLayout shimmerContainer;
    /**
     * Starts false and is read by bindData and reportAction; when true, the views are still
     * inflated but no ad data is bound and no event is sent.
     */
    private boolean disabled = false;

    public AdInstallCard(Context context, AdCardData adData) {
        this(context, adData, false);
    }

    public AdInstallCard(Context context, AdCardData adData, boolean imageOnly) {
        // bindData is called only after super returns, so the base-class members it reads, such as
        // adData, are already set.
        super(context, adData, imageOnly, true);
        bindData();
    }

    @Override
    protected void initViews() {
        // Guards against a second inflation when bindData runs again, since inflate attaches the
        // layout to this card each time it is called.
        if (initialized)
            return;

        // Icons decode as RGB_565 and are cached on disk but not in memory; the small default icon
        // covers loading, failure and an empty URI.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ds_ad_default_small_icon)
                .showImageOnFail(R.drawable.ds_ad_default_small_icon)
                .showImageForEmptyUri(R.drawable.ds_ad_default_small_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        rootView = inflate(context, R.layout.ds_ad_am_install_new_res,
                this);
        installAdView = (NativeAppInstallAdView) rootView
                .findViewById(R.id.google_ad);
        titleView = (TextView) rootView
                .findViewById(R.id.toolbox_normal_listitem_name);
        iconView = (ImageView) rootView
                .findViewById(R.id.toolbox_normal_listitem_icon);
        descView = (TextView) rootView
                .findViewById(R.id.toolbox_normal_listitem_des);
        actionButton = (TextView) rootView
                .findViewById(R.id.toolbox_normal_listitem_free_btn);
        imageView = (ImageView) rootView
                .findViewById(R.id.toolbox_normal_list_item_image);
        shimmerContainer = (ShimmerLJYFrameLayout) rootView
                .findViewById(R.id.shimmer_container);
        shimmerContainer.setAutoStart(true);
        installAdView.setHeadlineView(titleView);
        installAdView.setIconView(iconView);
        installAdView.setBodyView(descView);
        installAdView.setImageView(imageView);
        // The shimmer container, not actionButton, is registered as the call-to-action view, so
        // the ad view treats taps on that container as call-to-action clicks.
        installAdView.setCallToActionView(shimmerContainer);
        initialized = true;
        // reportAction sends this value as "adview"; PromoResultCard uses the same field, with 1
        // when an image URL is present.
        adViewType = 1;
    }

    @Override
    protected void bindData() {
        initViews();

        if (disabled)
            return;

        prepareAd();
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDescription());
        actionButton.setText(adData.getCallToAction());
        setDXClickListener(clickListener);

        imageLoader.displayImage(adData.getIconUrl(), iconView, iconOptions);
        Logger.d("imageUrl==", adData.getImageUrl());
        Logger.d("getIconUrl==", adData.getIconUrl());
        String imageUrl = adData.getImageUrl();
        // When there is no image URL, the big default drawable is shown instead of starting a
        // load.
        if (imageUrl != null && imageView != null) {
            imageLoader.displayImage(imageUrl, imageView, imageOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            Logger.d("getIconUrl==", "55" + failReason.getType() + ";");

                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageResource(R.drawable.new_res_page_big_default);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            if (loadedImage != null) {

                                int width = loadedImage.getWidth();
                                int height = loadedImage.getHeight();
                                // The width keeps the bitmap's aspect ratio at a height of 174 dp,
                                // multiplying before dividing in integer math. For example, a 1200
                                // by 627 bitmap with 174 dp at 348 px gives 348 * 1200 / 627 = 666
                                // px.
                                int interceptedWidth = DensityUtils
                                        .dpToPx(getContext(), 174) * width / height;

                                // The new FrameLayout params replace the view's current ones,
                                // centring it horizontally and filling the parent's height.
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                                        interceptedWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageBitmap(loadedImage);

                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }

                    });
        } else {
            imageView.setImageResource(R.drawable.new_res_page_big_default);
        }
    }

    @Override
    protected void handleClick(View v) {
    }

    /**
     * 用于上报广告交互事件
     *
     * @param action {"cl", "sh"}
     */
    public void reportAction(String action) {
        if (disabled)
            return;

        try {
            // Each event goes to "ds_srp_ad" with the ad source, the adViewType set in initViews
            // and the given action.
            JSONObject props = new JSONObject();
            props.put("adsrc", adData.getAdSource());
            props.put("adview", adViewType);
            props.put("action", action);
            Context context = SceneSdk.getAppContext();
            Logger.d("ResultCard", "Card Report :  " + props.toString());
            StatsReportHelper.reportJsonStat(context, "ds_srp_ad", props);
        } catch (Exception e) {
            // Any exception while building or sending the event is only printed, so reporting
            // never interrupts the card.
            e.printStackTrace();
        }
    }

}
