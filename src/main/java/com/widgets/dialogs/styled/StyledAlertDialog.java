/*
 * Builds a platform AlertDialog from values gathered on a Builder, shows it and then colours its
 * buttons. Each setter stores into a public field and returns the builder, so calls chain in any
 * order before show(). show() creates the wrapper before the dialog so that the click lambdas can
 * hand it to callbacks. It adds a button only when that button has text, and colours the buttons
 * only after the dialog is shown.
 */
package com.widgets.dialogs.styled;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Alert dialog with coloured positive and negative buttons; each button runs its callback and
 * closes the dialog.
 */
public class StyledAlertDialog {

    /**
     * The dialog field of the wrapper passed here is already set, because a click can only happen
     * after show() has assigned it.
     */
    public interface ButtonCallback {
        void onClick(StyledAlertDialog dialog);
    }

    /**
     * Null until Builder.show() assigns the shown dialog.
     */
    public AlertDialog dialog;

    public static class Builder {
        public final Context context;
        public String title, message, positiveText, negativeText;
        /**
         * These are colour resource ids, not colour values. Zero, the default, leaves the platform
         * colour in place, because colorButton skips any zero id.
         */
        public int positiveColor, negativeColor, buttonTextColor;
        /**
         * Passed straight to AlertDialog.Builder.setCancelable, so the dialog can be cancelled
         * unless setCancelable(false) is called.
         */
        public boolean cancelable = true;
        public ButtonCallback positiveCallback, negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setPositiveText(String text) { this.positiveText = text; return this; }

        public Builder setNegativeText(String text) { this.negativeText = text; return this; }

        public Builder setPositiveColor(int colorRes) { this.positiveColor = colorRes; return this; }

        public Builder setNegativeColor(int colorRes) { this.negativeColor = colorRes; return this; }

        public Builder setButtonTextColor(int colorRes) { this.buttonTextColor = colorRes; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder onPositive(ButtonCallback callback) { this.positiveCallback = callback; return this; }

        public Builder onNegative(ButtonCallback callback) { this.negativeCallback = callback; return this; }

        public StyledAlertDialog show() {
            final StyledAlertDialog styled = new StyledAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
            // A button is added only when its text is non-null, so a callback set without text is
            // never reached. A null callback still gives a button that just closes the dialog.
            if (positiveText != null) builder.setPositiveButton(positiveText, (d, which) -> {
                if (positiveCallback != null) positiveCallback.onClick(styled);
            });
            if (negativeText != null) builder.setNegativeButton(negativeText, (d, which) -> {
                if (negativeCallback != null) negativeCallback.onClick(styled);
            });
            // The buttons are looked up only after this line, once the dialog has been created and
            // shown.
            styled.dialog = builder.show();
            // getButton gives null for a button that was never added, and colorButton returns
            // early on that.
            colorButton(styled.dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
            colorButton(styled.dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            return styled;
        }

        /**
         * Takes the background from the button's own colour id and the text colour from
         * buttonTextColor, which both buttons share. Each is applied only when its id is non-zero.
         */
        public void colorButton(Button button, int colorRes) {
            if (button == null) return;
            if (colorRes != 0) button.setBackgroundColor(context.getResources().getColor(colorRes));
            if (buttonTextColor != 0) button.setTextColor(context.getResources().getColor(buttonTextColor));
        }
    }
}
