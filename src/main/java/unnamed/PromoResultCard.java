/*
 * Builds a result-page card that runs in one of two modes, chosen by whether adData is null. With
 * ad data, bindData fills the title, description, button, icon and cover image, shows a sponsor
 * tag or a corner badge depending on channel type, and works out hasAdUnlock for reporting; the
 * constructor then calls prepareAd. Without ad data, setupFlashlightGuide turns the card into a
 * promotion for another app. In that mode handleClick launches the app, opens its store page or
 * opens wireless settings, then records the click in preferences. initViews inflates the layout
 * once and must run before either mode binds, which bindData ensures by calling it first.
 */
package unnamed;

import com.hm.play.powerbattery.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duapps.resultcard.ui.ShimmerLJYFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoResultCard extends ResultCardBase {

    private View rootView;
    private ShimmerLJYFrameLayout shimmerContainer;
    private PageType pageType;
    /**
     * Set by setupFlashlightGuide; it decides which of the two package names is saved as the next
     * recommendation.
     */
    private boolean useOptimizerFlow;
    /**
     * Computed at the end of ad binding and sent with every ad event in reportAction; it stays
     * false in guide mode.
     */
    private boolean hasAdUnlock;
    private ImageView leftCorner;
    private ImageView rightCorner;
    /**
     * bindData registers this listener only in ad mode, so only ad clicks produce "cl" events.
     */
    private CardClickListener clickListener = new CardClickListener() {

        @Override
        public void onCardClick() {
            reportAction("cl");
        }
    };

    public PromoResultCard(final Context context, PageType type, AdCardData data) {
        super(context, data, false, true);
        pageType = type;

        // prepareAd is reached only with ad data, after bindData has filled the views; guide mode
        // never prepares an ad.
        bindData();
        if (adData != null) {
            prepareAd();
        }
    }

    @Override
    protected void initViews() {
        // Prevents a second inflation, because inflate attaches the layout to this card on every
        // call.
        if (initialized)
            return;

        iconOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.ds_ad_default_small_icon)
                .showImageOnFail(R.drawable.ds_ad_default_small_icon)
                .showImageForEmptyUri(R.drawable.ds_ad_default_small_icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();

        // adViewType is 1 when an image URL exists and 0 when it is null or empty; with null
        // adData it keeps the base-class value.
        if (adData != null && !TextUtils.isEmpty(adData.getImageUrl())) {
            adViewType = 1;
        } else if (adData != null && TextUtils.isEmpty(adData.getImageUrl())) {
            adViewType = 0;
        }

        rootView = inflate(context, R.layout.ds_ad_new_result_page, this);
        shimmerContainer = (ShimmerLJYFrameLayout) rootView.findViewById(R.id.shimmer_container);
        shimmerContainer.setAutoStart(true);
        imageView = (ImageView) rootView.findViewById(R.id.toolbox_normal_list_item_image);
        iconView = (ImageView) rootView.findViewById(R.id.toolbox_normal_listitem_icon);
        titleView = (TextView) rootView.findViewById(R.id.toolbox_normal_listitem_name);
        descView = (TextView) rootView.findViewById(R.id.toolbox_normal_listitem_des);
        actionButton = (TextView) rootView.findViewById(R.id.toolbox_normal_listitem_free_btn);
        // inflate with this card as root returns the card itself, so rootView and the card are the
        // same view and either lookup finds the corners.
        leftCorner = (ImageView) findViewById(R.id.new_res_page_ad_left_corner);
        rightCorner = (ImageView) findViewById(R.id.new_res_page_ad_right_corner);
        initialized = true;
        // The ad tag frame and sponsored label are looked up only for channel type 2. bindData
        // reads them without checks only under that same condition and null-checks them otherwise.
        if (adData != null && adData.getAdChannelType() == 2) {
            adTagLayout = (FrameLayout) rootView.findViewById(R.id.ad_tag_framelayout);
            sponsoredTag = (TextView) rootView.findViewById(R.id.ad_sponsored_tag);
        }
    }

    @Override
    protected void bindData() {
        initViews();

        if (adData == null) {
            setupFlashlightGuide();
        } else {
            titleView.setText(adData.getTitle());
            // An empty call-to-action string falls back to the default button label.
            if ("".equals(adData.getCallToAction())) {
                actionButton.setText(R.string.new_res_page_ad_btn_default);
            } else {
                actionButton.setText(adData.getCallToAction());
            }
            descView.setText(adData.getDescription());
            actionButton.setOnClickListener(this);

            setDXClickListener(clickListener);
            imageLoader.displayImage(adData.getIconUrl(), iconView, iconOptions);
            // Channel type 2 adds an AdSponsorView to the tag frame, shows the sponsored label and
            // hides the right corner badge; other channels hide the tag and show the corner badge
            // instead.
            if (adData.getAdChannelType() == 2) {
                adTagLayout.setVisibility(View.VISIBLE);
                AdSponsorView adSponsorView = new AdSponsorView(rootView.getContext(), adData, true);
                adTagLayout.addView(adSponsorView);
                rightCorner.setVisibility(View.GONE);
                sponsoredTag.setVisibility(View.VISIBLE);
            } else {
                if (adTagLayout != null) {
                    adTagLayout.setVisibility(View.INVISIBLE);
                }
                if (sponsoredTag != null) {
                    sponsoredTag.setVisibility(View.GONE);
                }
                rightCorner.setBackgroundResource(R.drawable.new_res_page_ad_right_corner);
                rightCorner.setVisibility(View.VISIBLE);
            }
            // loadImage fetches the bitmap without binding it to a view, so each callback sets the
            // image itself; a failure or a null bitmap both show the big default drawable
            // stretched with FIT_XY.
            if (adData.getImageUrl() != null && imageView != null) {
                imageView.setVisibility(VISIBLE);
                imageLoader.loadImage(adData.getImageUrl(), imageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(R.drawable.new_res_page_big_default);

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (loadedImage != null) {
                            imageView.setImageBitmap(loadedImage);
                        } else {
                            imageView.setImageResource(R.drawable.new_res_page_big_default);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.new_res_page_big_default);
            }

            // Checked after binding, with false as the last argument; the result is used only as
            // hasAdUnlock in reportAction.
            hasAdUnlock = AdEligibility.checkEligibility(context, pageType, false);
        }
    }

    @Override
    protected void handleClick(View v) {
        // Only guide mode acts on clicks here; with ad data this method does nothing.
        if (adData == null) {
            // 显示手电筒信息流
            boolean flashlightInstalled = PackageUtils.isPackageInstalled(context,
                    "com.xxoxx.play.flashlight");
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            // Tries the installed app first, then its store page when the network is up, and
            // otherwise opens wireless settings with a no-network toast. The click details below
            // are saved in all three cases.
            if (flashlightInstalled) {
                ResultCardUtils.launchApp(context, "com.xxoxx.play.flashlight");
            } else if (networkAvailable) {
                ResultCardUtils.jumpToMarket(getContext(), "com.xxoxx.play.flashlight",
                        "duscene", "a");
            } else {
                ResultCardUtils.openWirelessSettings(context);
                Toast.makeText(context, R.string.ds_ad_nonetwork_message,
                        Toast.LENGTH_SHORT).show();
            }
            // The click is recorded so that an install within a day is credited to the guide.
            ResultCardUtils.saveClickTimestamp(context, "com.xxoxx.play.flashlight",
                    System.currentTimeMillis());
            ResultCardUtils.saveClickEntry(context, "com.xxoxx.play.flashlight",
                    "dusceneflashlightop");
            ResultCardUtils.saveClickGuideSid(context, "com.xxoxx.play.flashlight",
                    SceneSdk.getSceneLevel());
            ResultCardUtils.saveClickSource(context, "com.xxoxx.play.flashlight",
                    pageType.getPageName());
            StatsReportHelper.reportStat(context, "dusceneflashlightop", "com.xxoxx.play.flashlight",
                    SceneSdk.getSceneLevel());
            SceneReporter.reportGuideClick("com.xxoxx.play.flashlight", SceneSdk.getSceneLevel(),
                    pageType.getPageName(), "dusceneflashlightop");
        }
    }

    /**
     * 显示手电筒推荐信息流
     */
    private void setupFlashlightGuide() {
        // With no stored recommendation, useOptimizerFlow is true only when the first checked
        // package is installed and the second is not. Otherwise it is true only when the stored
        // name equals the optimizer package name.
        String pkgName = CardPrefs.getRecommendPkg(context);
        if (TextUtils.isEmpty(pkgName)) {
            if (PackageUtils.isPackageInstalled(context, "com.dianxinos.dxbs")
                    && !PackageUtils.isPackageInstalled(context, "com.dianxinos.optimizer.duplay")) {
                useOptimizerFlow = true;
            } else {
                useOptimizerFlow = false;
            }
        } else {
            useOptimizerFlow = "com.dianxinos.optimizer.duplay".equals(pkgName);
        }

        // The guide reuses the ad card's views, swapping in battery drawables, the guide button
        // background and fixed strings.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setActionBtnBg(getResources().getDrawable(R.drawable.single_result_guide_button));
        imageView.setImageResource(R.drawable.new_res_page_battery);
        iconView.setImageResource(R.drawable.new_res_page_icon_battery);
        titleView.setText(R.string.new_res_page_flashlight_title);

        // The saving is in seconds. For example, 5400 gives hours 1 and minutes
        // (5400 - 3600) / 60 = 30.
        int hours = (int) (ResultCardUtils.estimateEnergySaving(context.getContentResolver()) / 3600.0);
        int minutes = (int) ((ResultCardUtils.estimateEnergySaving(context.getContentResolver()) - hours * 3600.0F) / 60.0);

        descView.setText(getResources().getString(R.string.new_res_page_flashlight_content));
        String eventSource = "dusceneflashlightin";
        // When the package is installed, the event source switches from the "in" name to the "op"
        // name, the button shows the open label and the right corner badge is hidden; otherwise
        // the download label is used.
        if (PackageUtils.isPackageInstalled(context, "com.dianxinos.dxbs")) {
            eventSource = "dusceneflashlightop";
            actionButton.setText(R.string.new_res_page_flashlight_button);
            rootView.findViewById(R.id.new_res_page_ad_right_corner)
                    .setVisibility(View.GONE);
        } else {
            actionButton.setText(R.string.new_res_page_flashlight_button_download);
        }
        // In guide mode the whole card, not only the button, gets this card as its click listener.
        rootView.setOnClickListener(this);

        // This no-network toast appears at bind time, separate from the toast handleClick shows on
        // a click without network.
        boolean isNetworkReachable = NetworkUtils.isNetworkAvailable(context);
        if (!isNetworkReachable) {
            Toast.makeText(context, R.string.ds_ad_nonetwork_message,
                    Toast.LENGTH_SHORT).show();
        }

        String packageName = "com.dianxinos.dxbs";
        // The guide show is counted each time this runs, through both StatsReportHelper and
        // SceneReporter with the same event source.
        StatsReportHelper.reportStat(context, eventSource, packageName, SceneSdk.getSceneLevel());
        SceneReporter.reportGuideShow(packageName, SceneSdk.getSceneLevel(), pageType.getPageName(), eventSource);

        // 记录当前卡片推荐的应用
        pkgName = !useOptimizerFlow ? "com.dianxinos.optimizer.duplay" : "com.dianxinos.dxbs";
        // The saved name alternates between calls: a stored optimizer name makes useOptimizerFlow
        // true, which stores the other name; that name makes it false on the next call, which
        // stores the optimizer name again.
        CardPrefs.setRecommendPkg(context, pkgName);

    }

    public void reportAction(String action) {
        // Guide mode sends no "ds_srp_ad" events. Its show and click go through StatsReportHelper
        // and SceneReporter instead.
        if (adData == null)
            return;

        try {
            // Ad events carry the page name, action, ad source, adViewType and hasAdUnlock; a JSON
            // error is printed and the event is dropped.
            JSONObject props = new JSONObject();
            props.put("page", pageType.getPageName());
            props.put("action", action);
            props.put("adsrc", adData.getAdSource());
            props.put("adview", adViewType);
            props.put("hasAdUnlock", hasAdUnlock);
            StatsReportHelper.reportJsonStat(SceneSdk.getAppContext(), "ds_srp_ad", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
