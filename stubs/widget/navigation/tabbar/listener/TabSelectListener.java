// Stand-in for the tab bar library's TabSelectListener: told which tab was selected or
// selected again.
package widget.navigation.tabbar.listener;

public interface TabSelectListener {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
