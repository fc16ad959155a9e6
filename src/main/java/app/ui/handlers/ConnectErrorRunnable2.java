/*
 * Runs on the UI thread to report a failed request from a SplashResponseCallback2. A
 * ConnectException makes it call showError with null and show a translated no-connection toast.
 * Otherwise the exception's message is shown, replaced by the code "4001" when it has no text.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ConnectErrorRunnable2 implements Runnable{
    public final SplashResponseCallback2 owner;
    public final IOException error;
    public ConnectErrorRunnable2(SplashResponseCallback2 owner, IOException error){
        this.owner = owner;
        this.error = error;
    }
    @Override
    public void run(){
        if(error instanceof ConnectException){
            owner.page.showError((String) null);
            Toast.makeText(owner.page, AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }else{
            // Fall back to a generic error code when the exception has no message
            if(AppUtils.hasText(error.getMessage())){
                owner.page.showError(error.getMessage());
            }else{
                owner.page.showError("4001");
            }
        }
    }
}
