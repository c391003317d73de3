package unnamed;

import android.view.View;

/**
 * Slides a list row out before its app is removed.
 */
public class RemoveAnimator {
    private static final long DURATION = 300;

    public interface OnRemoveListener {
        void onRemoved(AppInfo app);
    }

    /**
     * Slides the row to the right while it fades, then puts it back in place for reuse and calls
     * onRemoved.
     */
    public static void animateRemove(final AppInfo app, final View view, final OnRemoveListener listener) {
        view.animate().translationX(view.getWidth()).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setTranslationX(0f);
                        view.setAlpha(1f);
                        listener.onRemoved(app);
                    }
                });
    }
}
