package app.ui.handlers;

import com.velvirex.eduopus.app.InitializationPage;

import d.i.b.a.c_2;
import app.login.ThemeResourceManager;

/**
 * Refreshes theme resources once the listener fires.
 */
public class InitializationReadyListener implements c_2.b_2 {
    public final InitializationPage page;
    public InitializationReadyListener(InitializationPage page){
        this.page = page;
    }

    @Override
    public void a(c_2 authProvider) {
        ThemeResourceManager theme = new ThemeResourceManager();
        theme.refreshResources(this.page.getApplicationContext(), this.page);
    }
}
