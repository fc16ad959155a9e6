/*
 * Shows a failed request's IOException on the page of a SplashResponseCallback, on the UI thread.
 * A ConnectException calls showError with null and toasts a translated no-connection message. Any
 * other error shows its own message, or the code "4001" when the message has no text.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ConnectErrorRunnable implements Runnable{
    public final SplashResponseCallback fail;
    public final IOException error;
    public ConnectErrorRunnable(SplashResponseCallback fail, IOException error){
        this.fail = fail;
        this.error = error;
    }
    @Override
    public void run(){
        if(error instanceof ConnectException){
            fail.page.showError((String) null);
            Toast.makeText(fail.page, AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }else{
            // Fall back to a generic error code when the exception has no message
            if(AppUtils.hasText(error.getMessage())){
                fail.page.showError(error.getMessage());
            }else{
                fail.page.showError("4001");
            }
        }
    }
}
