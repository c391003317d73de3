/*
 * Shows the single-card result page: it inflates the page layout, fills it with one card from
 * CardFactory, plays the entrance animations and reports how long the page stayed on screen.
 * populateCard reads cardLayout, which is set in onViewCreated, so it must run after the view
 * exists. When the ad area's entrance animation ends, it posts a WeakFragmentRunnable two seconds
 * later. That runnable calls onDelayedShow only while the fragment and its activity are still
 * alive. onResume stores the start time that onStop uses for the "ds_rpage_time" event.
 */
package unnamed;

import com.hm.play.powerbattery.R;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.duapps.resultcard.ui.SingleCardResultPageLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>单卡片模式的结果页。</p>
 */
public class SingleCardResultFragment extends BaseResultFragment {

    private SingleCardResultPageLayout cardLayout;
    /**
     * Set on every onResume; onStop subtracts it to get the time in milliseconds since the page
     * resumed.
     */
    private long resumeTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.ds_fragment_single_result_page,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardLayout = (SingleCardResultPageLayout) view.findViewById(R.id.result_page);
        cardLayout.setEntranceType(pageArgs.scene);
    }

    @Override
    void populateCard() {
        // The score and the ad area start hidden so that their animations reveal them.
        cardLayout.scoreView.setAlpha(0.0f);
        cardLayout.adContainer.setVisibility(View.INVISIBLE);
        cardLayout.setVisibility(View.VISIBLE);
        cardLayout.bindContext(context);

        // 卡片可能为空
        ResultCardBase card;
        card = CardFactory.forScene(pageArgs.scene.getSceneId())
                .getCard(AdCardProvider.CardStyle.NEWRESULTCARD, pageArgs.scene);
        // With a null card, the page still animates but binds no card and sends no show event.
        if (card != null) {
            cardLayout.bindCard(card);
        }

        Activity act = getActivity();
        Animation headIconAnim = AnimationUtils.loadAnimation(act,
                R.anim.new_result_page_head_icon_in);
        Animation headTextAnim = AnimationUtils.loadAnimation(act,
                R.anim.new_result_page_head_text_in);
        headIconAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });
        cardLayout.headIcon.setVisibility(View.VISIBLE);
        cardLayout.headText.setVisibility(View.VISIBLE);
        cardLayout.headIcon.startAnimation(headIconAnim);
        cardLayout.headText.startAnimation(headTextAnim);

        // 广告区域进入动画，结束后延迟 2s 执行后续展示
        final Animation adAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.new_result_page_ad_in);
        adAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The runnable holds the fragment weakly, so the pending 2000 ms post does not
                // keep a closed fragment in memory.
                cardLayout.postDelayed(new WeakFragmentRunnable(SingleCardResultFragment.this), 2000);
            }
        });

        startScoreAnimation();
        cardLayout.adContainer.setVisibility(View.VISIBLE);
        cardLayout.adContainer.startAnimation(adAnim);
        setupCardAnimation();

        // Only the two ad card types report a "sh" show; other card types send nothing here.
        if (card instanceof PromoResultCard) {
            ((PromoResultCard) card).reportAction("sh");
        } else if (card instanceof AdInstallCard) {
            ((AdInstallCard) card).reportAction("sh");
        }

    }

    private void startScoreAnimation() {
        cardLayout.scoreGauge.setPivotY(0.0f);
        // The gauge scales from its top edge (pivot 0), shrinking from 3x to normal height over
        // 800 ms with an overshoot.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardLayout.scoreGauge,
                "scaleY", 3.0f, 1.0f)
                .setDuration(800);
        animator.setInterpolator(new OvershootInterpolator(2.0f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction gives the interpolated fraction, raised to at least 1.1, so
                // the control point stays at 0 unless the overshoot passes 1.1. For example, 1.12
                // gives 0.02 * 48 * 100 = 96, which is set as -96.
                float scale = animation.getAnimatedFraction();
                scale = (scale < 1.1f) ? 1.1f : scale;
                int y = (int) ((scale - 1.1f) * 48 * 100);
                cardLayout.scoreGauge.setCurrentControlY(-1 * y);
            }
        });
        // The score text fades in, starting 500 ms after this call.
        cardLayout.scoreView.animate().alpha(1).setStartDelay(500);
        animator.start();
    }

    /**
     * <p>2s后的延时效果呈现</p>
     */
    private void onDelayedShow() {

    }

    @Override
    String getPageName() {
        return "single card";
    }

    @Override
    boolean isPageVisible() {
        // isShown is true only while the layout and all of its ancestors are visible and attached
        // to a window.
        return cardLayout.isShown();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

        // Returning to the page after an ad unlock moves the layout to the AUTO_KILL_APP status.
        if (cardLayout.adUnlocked) {
            cardLayout.setAdUnlockStatus(AdUnlockStatus.AUTO_KILL_APP);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        long duration = System.currentTimeMillis() - resumeTime;
        // The time is reported only when the page is still shown at stop.
        if (isPageVisible()) {
            try {
                JSONObject extraInfo = new JSONObject();
                extraInfo.put("time", duration);
                StatsReportHelper.reportJsonStat(getActivity().getApplicationContext(),
                        "ds_rpage_time", extraInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static class WeakFragmentRunnable implements Runnable {

        private WeakReference<SingleCardResultFragment> fragmentRef;

        public WeakFragmentRunnable(SingleCardResultFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            SingleCardResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                Activity activity = fragment.getActivity();
                // A detached fragment or a finishing activity skips the delayed step.
                if (activity != null && !activity.isFinishing()) {
                    fragment.onDelayedShow();
                }
            }
        }
    }
}
