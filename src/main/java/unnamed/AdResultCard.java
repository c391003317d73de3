package unnamed;

import com.hm.play.powerbattery.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The card of an ad that is not an app install: icon, title, description, call to action and big
 * image. Without an ad the layout's default image shows.
 */
public class AdResultCard extends ResultCardBase {

    public AdResultCard(Context context, AdCardData adData) {
        super(context, adData, false);
        bindData();
    }

    @Override
    protected void initViews() {
        if (initialized)
            return;

        View rootView = inflate(context, R.layout.ds_ad_result_card, this);
        titleView = (TextView) rootView.findViewById(R.id.ad_item_title);
        iconView = (ImageView) rootView.findViewById(R.id.ad_item_icon);
        descView = (TextView) rootView.findViewById(R.id.ad_item_desc);
        actionButton = (TextView) rootView.findViewById(R.id.ad_card_action_btn);
        imageView = (ImageView) rootView.findViewById(R.id.ad_card_big_image);
        initialized = true;
    }

    @Override
    protected void bindData() {
        initViews();
        if (adData == null)
            return;

        titleView.setText(adData.getTitle());
        descView.setText(adData.getDescription());
        actionButton.setText(adData.getCallToAction());
        imageLoader.displayImage(adData.getIconUrl(), iconView, iconOptions);
        imageLoader.displayImage(adData.getImageUrl(), imageView, imageOptions);
        prepareAd();
    }

    @Override
    protected void handleClick(View v) {
        // The ad network opens the ad's target for a click on the registered card.
    }
}
