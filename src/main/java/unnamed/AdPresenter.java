package unnamed;

import android.view.View;

/**
 * A screen that shows the splash ad's card.
 */
public interface AdPresenter
{
    void show(View card);
}
