/*
 * Reports a failed exam-details request by first switching the page to its error-loading state. A
 * ConnectException then gets a no-connection toast. Any other IOException shows its message as the
 * error code, or "5012" when the message has no text.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.ExamDetails;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ExamDetailsErrorTask implements Runnable{
    public final ExamDetailsResponseCallback owner;
    public final IOException error;
    public ExamDetailsErrorTask(ExamDetailsResponseCallback owner, IOException error){
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.page.setViewState(ExamDetails.ViewState.ErrorLoading);
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }
        else{
            if(AppUtils.hasText(this.error.getMessage())){
                this.owner.page.showErrorCode(error.getMessage());
            }
            else{
                this.owner.page.showErrorCode("5012");
            }
        }
    }
}
