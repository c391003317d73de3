/*
 * Wraps an AdLoader for one placement and turns its ad data into result cards through
 * AdResultCardFactory. Callers construct it, may check getAdAvailability, call getCard each time a
 * card is shown and call destroy at the end to release the loader. When NEWRESULTCARD or
 * SINGLE_FULL gets no ad data, a failure event is reported before a fallback card is built.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * 在任何位置获取分发的卡片。
 *
 * 使用流程：
 * 1. 实例化 AdCardProvider 对象。
 * 2. 可检测广告是否可用（可选）provider.getAdAvailability() > 0;
 * 3. 获取卡片 provider.getCard(style, pageType);
 * 4. 展示卡片
 */
public class AdCardProvider {

    /**
     * NEWRESULTCARD and SINGLE_FULL are the only styles the factory turns into a card without ad
     * data; every other style needs data.
     */
    public enum CardStyle {
        RESULTCARD,
        SCREENLOCKCARD,
        SCREENLOCKBIGCARD,
        NEWRESULTCARD,
        SINGLE_FULL,
    }
    private static final String TAG = AdCardProvider.class.getSimpleName();
    private AdLoader adLoader;
    private Context appContext;
    private int placementId;

    public AdCardProvider(Context context, int placementId) {
        this(context, placementId, 1);
    }

    /**
     * 构造一个卡片提供类。
     * @param context
     * @param placementId
     * @param adCount 传给广告加载器的广告数量
     */
    public AdCardProvider(Context context, int placementId, int adCount) {
        // The application context is used for network checks, reports and card creation, while the
        // loader receives the context exactly as it was passed.
        appContext = context.getApplicationContext();
        this.placementId = placementId;
        Log.i("DuNativeAd",String.valueOf(placementId));
        this.adLoader = new AdLoader(context, placementId, adCount);
    }

    /**
     * 判断卡片是否有可显示的内容。
     *
     * @return 加载器已有广告或正在加载时返回 1，否则返回 0
     */
    public int getAdAvailability() {
        return (adLoader.isReady() || adLoader.isLoading()) ? 1 : 0;
    }

    /**
     * 获取广告卡片，可能返回 null。
     */
    public ResultCardBase getCard(CardStyle style, PageType pageType) {
        ResultCardBase card = null;
        // Example: with the loader ready but the device offline, a RESULTCARD goes to the else
        // branch and the factory returns null, while a SINGLE_FULL still asks the loader for data.
        if (getAdAvailability() > 0 && (NetworkUtils.isConnected(appContext) || style == CardStyle.NEWRESULTCARD || style == CardStyle.SINGLE_FULL)) {
            AdCardData ad = adLoader.getCardData();

            if (ad == null) {
                if (style == CardStyle.NEWRESULTCARD || CardStyle.SINGLE_FULL == style) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("page", pageType.getPageName());
                        // 2 when the device is offline now, 5 when it is online but the loader had
                        // no data.
                        int errorCode = !NetworkUtils.isConnected(appContext) ? 2 : 5;
                        json.put("error", errorCode);

                        AdLog.log("ResultCard", "Card Report :  " + json.toString());
                        if (style == CardStyle.SINGLE_FULL) {
                            StatsReportHelper.reportStat(appContext, "ds_full_rpage_adfail", "error", errorCode);
                        } else {
                            StatsReportHelper.reportJsonStat(appContext, "ds_srp_adfail", json);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // With null data this is a PromoResultCard for NEWRESULTCARD and an
                    // AdFullBasicCard for SINGLE_FULL.
                    card = AdResultCardFactory.createCard(appContext, pageType, style, null);
                }
            } else {
                card = AdResultCardFactory.createCard(appContext, pageType, style, ad);
            }

        } else {
            AdLog.log(TAG, "getCard null, Caused by no valide ad");
            // With null data the factory returns a card only for NEWRESULTCARD or SINGLE_FULL, so
            // other styles get null here.
            card = AdResultCardFactory.createCard(appContext, pageType, style, null);
        }

        return card;
    }

    /**
     * 销毁广告加载器。
     */
    public void destroy() {
        adLoader.destroy();
    }

}
