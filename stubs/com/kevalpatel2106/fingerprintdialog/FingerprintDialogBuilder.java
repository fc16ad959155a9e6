// Stand-in for the fingerprint-dialog library's FingerprintDialogBuilder: shows a dialog with the
// given title, subtitle and description while Android's FingerprintManager listens for a finger,
// and reports to the callback: not supported (no sensor), none enrolled, success, failure, help
// or error. Cancel closes it.
package com.kevalpatel2106.fingerprintdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.fingerprint.auth.FingerprintCallback;

public class FingerprintDialogBuilder {
    private final Context context;
    private int title, subtitle, description;

    public FingerprintDialogBuilder(Context context) {
        this.context = context;
    }

    public FingerprintDialogBuilder setTitle(int titleRes) {
        title = titleRes;
        return this;
    }

    public FingerprintDialogBuilder setSubtitle(int subtitleRes) {
        subtitle = subtitleRes;
        return this;
    }

    public FingerprintDialogBuilder setDescription(int descriptionRes) {
        description = descriptionRes;
        return this;
    }

    public void show(FragmentManager fragmentManager, FingerprintCallback callback) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onFingerprintNotSupported();
        } else if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerprintsEnrolled();
        } else {
            Prompt prompt = new Prompt();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("subtitle", subtitle);
            args.putInt("description", description);
            prompt.setArguments(args);
            prompt.callback = callback;
            prompt.show(fragmentManager, "fingerprint_dialog");
        }
    }

    public static class Prompt extends DialogFragment {
        FingerprintCallback callback;
        private CancellationSignal signal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle a = getArguments();
            String text = (a.getInt("subtitle") != 0 ? getString(a.getInt("subtitle")) + "\n" : "")
                    + (a.getInt("description") != 0 ? getString(a.getInt("description")) : "");
            return new AlertDialog.Builder(getActivity())
                    .setTitle(a.getInt("title") != 0 ? getString(a.getInt("title")) : null)
                    .setMessage(text)
                    .setNegativeButton(android.R.string.cancel, (d, w) -> dismiss())
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (callback == null) {
                dismiss();
                return;
            }
            signal = new CancellationSignal();
            FingerprintManager manager = (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE);
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dismiss();
                    callback.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return;
                    dismiss();
                    callback.onAuthenticationError(errorCode, errString);
                }
            }, null);
        }

        @Override
        public void onStop() {
            super.onStop();
            if (signal != null) signal.cancel();
        }
    }
}
