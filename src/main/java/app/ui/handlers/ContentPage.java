package app.ui.handlers;

import androidx.fragment.app.Fragment;

/**
 * A ControlActivity fragment that loads its own data: the header refresh button
 * (ContentPageClickListener) and its error view (ContentPageRetryClickListener) ask it to load
 * again.
 */
public abstract class ContentPage extends Fragment {

    /**
     * Each call should start a full load; refresh and retry both land here.
     */
    public abstract void reload();
}
