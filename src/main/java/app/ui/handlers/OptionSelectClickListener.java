/*
 * Selects an option when its row is clicked, but only while DashboardFragment.canVote allows it.
 * On selection it checks the radio button inside the clicked row and passes the row's String tag
 * to selectOption.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.qateralnada.iraqna.R;

public class OptionSelectClickListener implements View.OnClickListener {

    public final DashboardFragment owner;

    public OptionSelectClickListener(DashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (DashboardFragment.canVote(owner)) {
            ((AppCompatRadioButton) v.findViewById(R.id.radio)).setChecked(true);
            owner.selectOption((String) v.getTag());
        }
    }

}
