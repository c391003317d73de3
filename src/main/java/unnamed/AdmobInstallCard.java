/*
 * Shows an app-install ad inside a Google Mobile Ads NativeAppInstallAdView: it inflates a layout,
 * registers its headline, icon, body, image and call-to-action views on that ad view, then fills
 * them from the AdCardData. Construction runs the base constructor, replaces the icon options and
 * then calls bindData, which calls initViews first, so the views exist before any text is set. The
 * big image loads asynchronously and, on completion, is resized to keep its aspect ratio at a
 * fixed height. destroy unregisters the view from the ad data before releasing base resources.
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

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AdmobInstallCard extends ResultCardBase {

    /**
     * View the layout was inflated into; every child lookup in initViews goes through it.
     */
    private View adView;
    /**
     * Ad container from the layout; the card's child views are registered on it as the ad's asset
     * views.
     */
    private NativeAppInstallAdView installAdView;

    /**
     * Guards the fill in bindData; it is private and only ever set to false in this class, so each
     * bindData call fills the views again.
     */
    private boolean loaded = false;

    /**
     * The super constructor runs first. iconOptions is then replaced, giving icons
     * 9-pixel-argument rounded corners, RGB_565 and no memory or disk cache, before bindData runs.
     */
    public AdmobInstallCard(Context context, AdCardData ad, boolean autoLoad) {
        // Field initializers of this class, including the one for loaded, run only after this call
        // returns.
        super(context, ad, autoLoad);

        // 覆盖一些显示参数
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ds_ad_default_small_icon)
                .showImageOnFail(R.drawable.ds_ad_default_small_icon)
                .showImageForEmptyUri(R.drawable.ds_ad_default_small_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(this.context, 9)))
                .cacheOnDisk(false)
                .build();

        loaded = false;
        // Binding after iconOptions has been replaced means the icon request uses the rounded,
        // uncached options.
        bindData();
    }

    public AdmobInstallCard(Context context, AdCardData ad) {
        this(context, ad, false);
    }

    @Override
    protected void initViews() {
        // initialized and state belong to the base class; this guard makes later bindData calls
        // reuse the views instead of inflating again.
        if (!initialized) {
            // 获取并初始化一些组建把用于摆放广告的View
            adView = inflate(context, R.layout.ds_ad_admob_install_layout, this);
            // The cast requires the google_ad view in this layout to be a NativeAppInstallAdView,
            // or a ClassCastException is thrown.
            installAdView = (NativeAppInstallAdView) adView.findViewById(R.id.google_ad);
            titleView = (TextView) adView.findViewById(R.id.ad_item_title);
            iconView = (ImageView) adView.findViewById(R.id.ad_item_icon);
            descView = (TextView) adView.findViewById(R.id.ad_item_desc);
            actionButton = (TextView) adView.findViewById(R.id.ad_card_action_btn);
            imageView = (ImageView) adView.findViewById(R.id.ad_card_big_image);
            // Each child is registered under its asset role, so the ad view knows which view shows
            // the headline, icon, body, image and call to action.
            installAdView.setHeadlineView(titleView);
            installAdView.setIconView(iconView);
            installAdView.setBodyView(descView);
            installAdView.setImageView(imageView);
            installAdView.setCallToActionView(actionButton);
            initialized = true;
            state = 0;
        }
    }

    @Override
    protected void bindData() {

        // 避免重复加载的逻辑
        initViews();

        if(!loaded){
            // adData must be non-null here, or these reads throw before any image is requested.
            titleView.setText(adData.getTitle());
            descView.setText(adData.getDescription());
            actionButton.setText(adData.getCallToAction());

            // 加载其他信息
            imageLoader.displayImage(adData.getIconUrl(), iconView, iconOptions);
            AdLog.log("imageUrl==",adData.getImageUrl());
            AdLog.log("getIconUrl==",adData.getIconUrl());
            String url = adData.getImageUrl();
            // The big image is requested only when the ad has an image URL and the layout has the
            // image view; otherwise the image view is left as it was.
            if (url != null && imageView != null) {
                imageLoader.displayImage(
                        url,
                        imageView,
                        imageOptions,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // A failure is only logged with its type; the layout is not
                                // changed.
                                AdLog.log("getIconUrl==","55"+failReason.getType()+";");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A null bitmap leaves the image view's size and content
                                // unchanged.
                                if (loadedImage != null) {
                                    // 计算位图，宽度
                                    int width = loadedImage.getWidth() * DensityUtils.dpToPx(AdmobInstallCard.this.getContext(), 174) / loadedImage.getHeight();
                                    // Scales the width to keep the bitmap's aspect ratio at the
                                    // height given by DensityUtils.dpToPx for 174. If that value is
                                    // 348, a 600×300 bitmap gets a width of 600 * 348 / 300 = 696.
                                    // The multiplication happens before the integer division.
                                    FrameLayout.LayoutParams layoutParams
                                            = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);

                                    // The new params use the computed width, fill the parent's
                                    // height and center the view horizontally.
                                    imageView.setLayoutParams(layoutParams);
                                    // FIT_CENTER then scales the bitmap inside that box without
                                    // cropping.
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setImageBitmap(loadedImage);
                                }

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        }
                );
            }
        }
    }

    /**
     * Empty, so this card adds no click behavior of its own.
     */
    @Override
    protected void handleClick(View v) {
    }

    /**
     * The registration on the ad data is cleared before the base release, so adData must still be
     * set when destroy runs.
     */
    @Override
    public void destroy() {
        // 注销广告视图并释放资源
        adData.registerView(null);
        release();
    }
}
