/*
 * Collects a page, a position and an error code for a card that could not be filled, and sends
 * them as one JSON stat event under a key the caller chooses. Instances are made through Builder,
 * which rejects a missing page type and any error code of zero or less; report reads the app
 * context from SceneSdk.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CardFailReport {
    private int errorCode = -1;
    private PageType pageType;

    private int position;

    final String errorKey = "error";
    final String posKey = "pos";
    final String pageKey = "page";

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void report(String key)  {
        try {
            JSONObject json = new JSONObject();
            // pageType must be set, or getPageName throws a NullPointerException that the
            // JSONException catch does not handle.
            json.put(pageKey, pageType.getPageName());
            json.put(posKey, position);
            json.put(errorKey, errorCode);


            Context context = SceneSdk.getAppContext();

            if (Logger.isEnabled()) Logger.debug("ResultCard", "Card Fail Report  key: " + key + " " +json.toString());
            StatsReportHelper.reportJsonStat(context, key, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static class Builder {
        int errorCode = -1;
        /**
         * -100 marks a position that was never set; validate does not check it, so it can reach
         * the report as it is.
         */
        int position = -100;
        PageType pageType;

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder pageType(PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        public CardFailReport build() {
            validate();

            CardFailReport report = new CardFailReport();
            report.setErrorCode(errorCode);
            report.setPosition(position);
            report.setPageType(pageType);

            return report;
        }

        private void validate() {
            // The defaults of -1 and null both fail here, so errorCode and pageType must be set
            // before build.
            if (errorCode <= 0) throw new IllegalArgumentException("Missed [errorCode]!");
            if (pageType == null) throw new IllegalArgumentException("Missed [pageType]!");
        }

    }
}
