/*
 * Reports a failed parents-list request. The list loader shows only the error view, the loading
 * indicator is hidden and the refresh button shown so the user can try again. A ConnectException
 * gets a toast. Other errors show their message as the error code, or "5012" when it has no text.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ParentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ParentsLoadErrorTask implements Runnable{
    public final ParentsResponseCallback2 owner;
    public final IOException error;
    public ParentsLoadErrorTask(ParentsResponseCallback2 owner, IOException exception){
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public void run() {
        // The three views go in the order error view, empty view, list view, the same order
        // ParentsResponseTask passes to showFirstOnly, showSecondOnly and showListOnly.
        ParentsPage.getListLoader(this.owner.page).showFirstOnly( this.owner.page.findViewById( R.id.error_view), this.owner.page.findViewById( R.id.empty_view),(ListView) this.owner.page.findViewById(ParentsPage.getListViewId(this.owner.page))) ;
        ParentsPage.getLoadingView(this.owner.page).setVisibility(View.INVISIBLE);
        // Showing the refresh button is what gives the user a way to retry.
        ParentsPage.getRefreshButton(this.owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(this.owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }
        else{
            if(AppUtils.hasText(error.getMessage())){
                this.owner.page.showErrorCode(error.getMessage());
            }
            else{
                this.owner.page.showErrorCode("5012");
            }
        }
    }
}
