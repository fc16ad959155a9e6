/*
 * Turns a dialog button press into an input event: the builder's validator sees the pressed button
 * and the current text first, and the builder's callback receives that text only when the
 * validator returns false.
 */
package app.navigation;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final InputDialogWrapper.InputDialogBuilder callback;

    public DialogClickListener(InputDialogWrapper.InputDialogBuilder callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!InputDialogWrapper.InputDialogBuilder.runValidator(
                this.callback, which, InputDialogWrapper.InputDialogBuilder.getWrapper(this.callback).getText()
        )) {
            // A builder without a callback is allowed, and in that case no input is delivered.
            if (InputDialogWrapper.InputDialogBuilder.getCallback(this.callback) != null) {
                InputDialogWrapper.InputDialogBuilder.getCallback(this.callback).onInput(
                        InputDialogWrapper.InputDialogBuilder.getWrapper(this.callback).getText()
                );
            }
        }
    }
}
