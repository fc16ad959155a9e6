package app.fingerprint.auth;

/**
 * Outcome of the fingerprint dialog: no sensor, none enrolled, success, a failed try, help, an
 * error, or a reset of the prompt.
 */
public interface FingerprintCallback {
    void onNoFingerprintsEnrolled();

    void onAuthenticationError(int errorCode, CharSequence message);

    void onAuthenticationHelp(int helpCode, CharSequence message);

    void onAuthenticationReset();

    void onFingerprintNotSupported();

    void onAuthenticationFailed();

    void onAuthenticationSucceeded();
}
