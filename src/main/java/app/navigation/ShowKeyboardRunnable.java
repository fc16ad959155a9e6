/*
 * Shows the soft keyboard for an input dialog: when run, it gets the dialog's EditText through the
 * builder and asks the input method manager to show the keyboard for that field.
 */
package app.navigation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardRunnable implements Runnable {

    public final InputDialogWrapper.InputDialogBuilder owner;
    public final androidx.appcompat.app.AlertDialog view;

    public ShowKeyboardRunnable(final InputDialogWrapper.InputDialogBuilder owner, androidx.appcompat.app.AlertDialog inputView) {
        this.owner = owner;
        this.view = inputView;
    }

    @Override
    public void run() {
        final EditText editText = InputDialogWrapper.InputDialogBuilder.getEditText(this.owner, this.view);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 gives no SHOW_IMPLICIT or SHOW_FORCED hint, and the request only takes effect
        // when editText is focused in a visible window.
        imm.showSoftInput(editText, 0);
    }
}
