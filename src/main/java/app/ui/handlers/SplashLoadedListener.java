/*
 * Bottom-dialog button callback that moves the splash page on by calling its onReady when the
 * button is pressed.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SplashPage;

import com.github.javiersantos.bottomdialogs.BottomDialog;

public class SplashLoadedListener implements BottomDialog.ButtonCallback {
    public final SplashPage page;
    public SplashLoadedListener(SplashPage page){
        this.page = page;
    }

    @Override
    public void onClick(BottomDialog authProvider) {
        this.page.onReady();
    }
}
