// Stand-in for the SearchViewLayout library: a collapsed search box that, when tapped, expands
// into a search field over the given fragment (hiding the toolbar); typed text goes to the search
// box listener, the keyboard's search/enter key reports the text to the search listener, and
// collapse() returns to the box.
package xyz.sahildave.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SearchViewLayout extends FrameLayout {

    public interface SearchListener {
        void onFinished(String searchKeyword);
    }

    public interface OnToggleAnimationListener {
        void onStart(boolean expanding);

        void onFinish(boolean expanded);
    }

    public interface SearchBoxListener extends TextWatcher {
    }

    private final TextView collapsedBox;
    private final EditText searchField;
    private final FrameLayout content;
    private FragmentActivity activity;
    private Fragment fragment;
    private Toolbar toolbar;
    private Drawable collapsedDrawable, expandedDrawable;
    private SearchListener searchListener;
    private OnToggleAnimationListener toggleListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        collapsedBox = new TextView(context);
        collapsedBox.setPadding(24, 24, 24, 24);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setVisibility(GONE);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        content.setVisibility(GONE);
        column.addView(collapsedBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(searchField, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        collapsedBox.setOnClickListener(v -> expand());
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            if (searchListener != null) searchListener.onFinished(searchField.getText().toString());
            return true;
        });
    }

    public void setExpandedContentSupportFragment(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void handleToolbarAnimation(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setCollapsedHint(String hint) {
        collapsedBox.setText(hint);
    }

    public void setExpandedHint(String hint) {
        searchField.setHint(hint);
    }

    public void setTransitionDrawables(Drawable collapsed, Drawable expanded) {
        collapsedDrawable = collapsed;
        expandedDrawable = expanded;
        setBackground(searchField.getVisibility() == VISIBLE ? expanded : collapsed);
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void setOnToggleAnimationListener(OnToggleAnimationListener listener) {
        toggleListener = listener;
    }

    public void setSearchBoxListener(SearchBoxListener listener) {
        searchField.addTextChangedListener(listener);
    }

    public void expand() {
        toggle(true);
        if (activity != null && fragment != null && !fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
        }
        searchField.requestFocus();
    }

    public void collapse() {
        toggle(false);
    }

    /**
     * In this stub the views switch at once and onStart and onFinish are called back to back with
     * nothing animated between them, unlike the SearchViewLayout library, which animates the
     * expand and collapse and reports onFinish only when that animation ends.
     */
    private void toggle(boolean expand) {
        if (toggleListener != null) toggleListener.onStart(expand);
        collapsedBox.setVisibility(expand ? GONE : VISIBLE);
        searchField.setVisibility(expand ? VISIBLE : GONE);
        content.setVisibility(expand ? VISIBLE : GONE);
        if (toolbar != null) toolbar.setVisibility(expand ? GONE : VISIBLE);
        Drawable background = expand ? expandedDrawable : collapsedDrawable;
        if (background != null) setBackground(background);
        if (toggleListener != null) toggleListener.onFinish(expand);
    }
}
