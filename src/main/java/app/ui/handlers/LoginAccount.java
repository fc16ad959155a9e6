package app.ui.handlers;

/**
 * A sign-in remembered on this device, offered by the login page's saved-accounts picker.
 */
public class LoginAccount {
    public String name;
    public String username;
    public String password;

    /**
     * Values are stored as given, with no null or empty checks.
     */
    public LoginAccount(String name, String username, String password) {
        this.name = name;
        this.username = username;
        this.password = password;
    }
}
