/*
 * Bottom-dialog button callback that has a new ThemeResourceManager refresh resources for the
 * initialization page. It passes the application context together with the page itself.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.InitializationPage;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import app.login.ThemeResourceManager;

public class InitializationReadyListener implements BottomDialog.ButtonCallback {
    public final InitializationPage page;
    public InitializationReadyListener(InitializationPage page){
        this.page = page;
    }

    @Override
    public void onClick(BottomDialog authProvider) {
        ThemeResourceManager theme = new ThemeResourceManager();
        theme.refreshResources(this.page.getApplicationContext(), this.page);
    }
}
