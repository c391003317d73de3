package com.duapps.resultcard.ui;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

import unnamed.CardPrefs;
import unnamed.PageType;
import unnamed.SingleCardResultFragment;

/**
 * Builds the result page into an activity:
 * builder(activity).container(containerId).style(style).metaData(metaData).show().
 */
public class ResultPage {
    public static final String ARG_META_DATA = "meta_data";
    public static final String ARG_COLOR = "color";

    /** Starts building the result page of the activity. */
    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    /** Records that the result page was shown now. */
    public static void recordShow(Activity activity) {
        CardPrefs.recordShowTime(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int containerId;
        private Style style;
        private MetaDataProvider metaData;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view the page goes into. */
        public Builder container(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public Builder metaData(MetaDataProvider metaData) {
            this.metaData = metaData;
            return this;
        }

        /** Puts the single-card page into the container. */
        public void show() {
            Bundle args = new Bundle();
            args.putSerializable(ARG_META_DATA, metaData);
            args.putInt(ARG_COLOR, style.colorRes);
            SingleCardResultFragment fragment = new SingleCardResultFragment();
            fragment.setArguments(args);
            activity.getFragmentManager().beginTransaction().replace(containerId, fragment)
                    .commit();
        }
    }

    /** Builds the page's style. */
    public static class StyleBuilder {
        private int colorRes;

        /** The page's background colour (a colour resource). */
        public StyleBuilder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Style build() {
            return new Style(colorRes);
        }
    }

    public static class Style {
        final int colorRes;

        Style(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /** The page's name and its PageType (scene). */
    public static class MetaDataProvider implements Serializable {
        public final String name;
        public final PageType scene;

        public MetaDataProvider(String name, PageType scene) {
            this.name = name;
            this.scene = scene;
        }
    }
}
