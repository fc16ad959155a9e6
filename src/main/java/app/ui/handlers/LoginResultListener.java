/*
 * Handles a choice from a LovelyChoiceDialog of saved accounts: the chosen account's username and
 * password are written into the input widgets and stored on the page, and only then does login
 * start.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.LoginPage;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

public class LoginResultListener implements LovelyChoiceDialog.OnItemSelectedListener<LoginAccount> {
    public final LoginPage page;
    public LoginResultListener(LoginPage page) {this.page = page;}

    @Override
    public void onItemSelected(int index, LoginAccount item) {
        LoginPage.getUsernameInput(page).setInputWidgetText(item.username);
        LoginPage.setSavedUsername(page, item.username);

        LoginPage.getPasswordInput(page).setInputWidgetText(item.password);
        LoginPage.setSavedPassword(page, item.password);

        page.login();
    }
}
