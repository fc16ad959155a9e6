/*
 * Builds and shows an input prompt dialog, then wraps the shown dialog with its EditText. The
 * builder collects options through chained setters. show() applies the layout, shows the dialog,
 * configures the text field and posts a delayed runnable. It then uses reflection to replace the
 * dialog's internal message handler with a DismissHandler. That handler lets a validator keep the
 * dialog open: when validateInput succeeds, it suppresses the next dismiss message.
 */
package app.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.qateralnada.iraqna.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Wrapper class for input prompt dialog.
 */
public class InputDialogWrapper {

    public AlertDialog dialog;
    public EditText input;

    public InputDialogWrapper(AlertDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    public CharSequence getText() {
        return input.getText().toString();
    }

    public static class InputDialogBuilder {

        public AlertDialog.Builder builder;

        /**
         * Zero means use the default layout and the default input id, as applyLayout and
         * findEditText check.
         */
        public int layoutId, editTextId;
        public AlertDialog dialog;
        public InputValidator validator;
        public InputDialogWrapper wrapper;

        public InputCallback callback;
        public CharSequence initialText;
        public CharSequence hint;
        /**
         * -1 means no length limit; configureText installs a filter only for values of zero or
         * more.
         */
        public int maxLength = -1;
        public DismissHandler dismissHandler;
        public boolean keepOpen;

        public InputDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public static EditText getEditText(InputDialogBuilder inputBuilder, AlertDialog dialog) {
            return inputBuilder.findEditText(dialog);
        }

        public static InputDialogWrapper getWrapper(InputDialogBuilder inputBuilder) {
            return inputBuilder.wrapper;
        }

        /**
         * Forwards to validateInput, so it has the same effect of suppressing the next dismiss
         * when the validator accepts.
         */
        public static boolean runValidator(InputDialogBuilder inputBuilder, int buttonType, CharSequence input) {
            return inputBuilder.validateInput(buttonType, input);
        }

        public static InputCallback getCallback(InputDialogBuilder inputBuilder) {
            return inputBuilder.callback;
        }

        public InputDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputDialogBuilder setText(CharSequence text) {
            this.initialText = text;
            return this;
        }

        public InputDialogBuilder setPositiveButton(CharSequence confirmText, InputCallback callback) {
            this.callback = callback;
            builder.setPositiveButton(confirmText, new DialogClickListener(this));
            return this;
        }

        public final InputDialogWrapper createInput(AlertDialog dialog) {
            wrapper = new InputDialogWrapper(dialog, findEditText(dialog));
            return wrapper;
        }

        public final void applyLayout() {
            if (layoutId == 0) {
                builder.setView(R.layout.dialog_input_layout);
            } else {
                builder.setView(layoutId);
            }
        }

        /**
         * Requires show() to have run first, because dismissHandler is created only in
         * hookAlertHandler; a null validator or a false result leaves dismissal unchanged.
         */
        public final boolean validateInput(int buttonType, CharSequence input) {
            if (validator != null && validator.validate(buttonType, input)) {
                dismissHandler.suppressDismiss();
                return true;
            }
            return false;
        }

        public InputDialogBuilder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Order matters: the view must be set before the dialog is created, and the EditText can
         * be found only after builder.show() has built the dialog's content. The reflection hook
         * comes last, once the dialog exists.
         */
        public InputDialogWrapper show() {
            applyLayout();
            dialog = builder.show();
            configureText(dialog);
            scheduleDismiss(dialog);
            hookAlertHandler(dialog);
            return createInput(dialog);
        }

        public final void configureText(AlertDialog dialog) {
            EditText editText = findEditText(dialog);
            // With maxLength 5 and initial text "abcdefgh", the filter trims the text to "abcde"
            // and the cursor goes to min(5, 8) = 5, the end of the kept text. setFilters replaces
            // any filters the layout gave the field.
            if (maxLength >= 0) {
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)
                });
            }
            if (!TextUtils.isEmpty(initialText)) {
                editText.setText(initialText);
                int selection = maxLength >= 0 ? Math.min(maxLength, initialText.length()) : initialText.length();
                editText.setSelection(selection);
            }
            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
        }

        public final EditText findEditText(AlertDialog dialog) {
            return (EditText) dialog.findViewById(editTextId == 0 ? R.id.input : editTextId);
        }

        public InputDialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public final void scheduleDismiss(final AlertDialog dialog) {
            // keepOpen skips the delayed post; otherwise a ShowKeyboardRunnable runs 100 ms after
            // showing.
            if (keepOpen) {
                return;
            }
            new Handler().postDelayed(new ShowKeyboardRunnable(this, dialog), 100);
        }

        public final void hookAlertHandler(AlertDialog dialog) {
            // The handler is created even when reflection fails, so validateInput can still call
            // it, but it then receives none of the dialog's messages.
            dismissHandler = new DismissHandler(dialog);
            // Swap the dialog's internal message handler for one that can suppress dismissal
            try {
                Field fAlert = dialog.getClass().getDeclaredField("mAlert");
                fAlert.setAccessible(true);
                Object aAlert = fAlert.get(dialog);
                Field fHandler = aAlert.getClass().getDeclaredField("mHandler");
                fHandler.setAccessible(true);
                fHandler.set(aAlert, dismissHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static final class DismissHandler extends Handler {
            /**
             * Weak, so the handler does not keep the dialog reachable; dialogRef.get() may return
             * null once the dialog is collected.
             */
            public WeakReference<DialogInterface> dialogRef;

            public boolean suppressed;

            public DismissHandler(DialogInterface dialog) {
                dialogRef = new WeakReference<>(dialog);
            }

            public void suppressDismiss() {
                suppressed = true;
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        DialogInterface.OnClickListener l =
                                (DialogInterface.OnClickListener) msg.obj;
                        // Button messages carry the click listener in msg.obj and are forwarded
                        // with the dialog from the weak reference.
                        l.onClick(dialogRef.get(), msg.what);
                        break;

                    case 1: /* 1 == what onDismiss */
                        // The flag is cleared after one dismiss is skipped, so each successful
                        // validation keeps the dialog open for exactly one dismiss message.
                        if (suppressed) {
                            suppressed = false;
                        } else {
                            ((DialogInterface) msg.obj).dismiss();
                        }
                        break;
                }
            }
        }
    }

    public interface InputCallback {

        void onInput(CharSequence input);
    }

    public interface InputValidator {

        boolean validate(int buttonType, CharSequence input);
    }
}
