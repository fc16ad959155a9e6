package shared.base.core.listeners;

import android.view.View;

import com.velvirex.eduopus.app.HostelPage;

/**
 * Drawer toggle of the hostel page: opens or closes its sliding menu.
 */
public class ToggleClick implements View.OnClickListener {
    public final HostelPage page;

    public ToggleClick(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; every view using this listener toggles the same page.
        page.toggle();
    }
}
