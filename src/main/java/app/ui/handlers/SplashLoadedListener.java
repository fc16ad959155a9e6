package app.ui.handlers;

import com.velvirex.eduopus.app.SplashPage;

import d.i.b.a.c_2;

/**
 * Calls onReady on the splash page once the listener fires.
 */
public class SplashLoadedListener implements c_2.b_2 {
    public final SplashPage page;
    public SplashLoadedListener(SplashPage page){
        this.page = page;
    }

    @Override
    public void a(c_2 authProvider) {
        this.page.onReady();
    }
}
