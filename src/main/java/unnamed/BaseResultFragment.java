package unnamed;

import android.animation.LayoutTransition;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.resultcard.ui.ResultPage;

/**
 * Base of the result pages. Reads the page's metadata and colour from its arguments (set by
 * ResultPage) and fills the page once its view exists.
 */
public abstract class BaseResultFragment extends Fragment {
    /** The page's metadata; scene is its PageType. */
    ResultPage.MetaDataProvider pageArgs;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        pageArgs = (ResultPage.MetaDataProvider) getArguments().getSerializable(
                ResultPage.ARG_META_DATA);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(getArguments().getInt(ResultPage.ARG_COLOR));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateCard();
    }

    /** Lets the page animate the cards that come and go in it. */
    void setupCardAnimation() {
        ((ViewGroup) getView()).setLayoutTransition(new LayoutTransition());
    }

    /** Puts the page's card and content into the view. */
    abstract void populateCard();

    abstract String getPageName();

    /** True while the page is shown to the user. */
    abstract boolean isPageVisible();
}
