package unnamed;

import android.view.animation.Animation;

/**
 * An animation listener to extend when only some of the callbacks matter; each does nothing here.
 */
public class AnimationEndAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
