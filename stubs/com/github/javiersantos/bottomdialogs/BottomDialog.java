// Stand-in for the bottomdialogs library's BottomDialog: a dialog at the bottom of the screen with
// a title, a text and up to two buttons; a button closes it and calls its ButtonCallback.
package com.github.javiersantos.bottomdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomDialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final Dialog dialog;

    private BottomDialog(Builder b) {
        Context c = b.context;
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * c.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(c);
        content.setText(b.content);
        content.setPadding(0, pad / 2, 0, pad);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        if (b.negativeText != null) buttons.addView(button(b.negativeText, b.negativeTextColor, 0, b.negative));
        if (b.positiveText != null) buttons.addView(button(b.positiveText, b.positiveTextColor, b.positiveBackground, b.positive));
        layout.addView(title);
        layout.addView(content);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.setCancelable(b.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(String text, int textColorRes, int backgroundRes, ButtonCallback callback) {
        Context c = dialog.getContext();
        Button button = new Button(c);
        button.setText(text);
        if (textColorRes != 0) button.setTextColor(c.getResources().getColor(textColorRes));
        if (backgroundRes != 0) button.setBackgroundColor(c.getResources().getColor(backgroundRes));
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onClick(this);
        });
        return button;
    }

    public static class Builder {
        final Context context;
        String title, content, positiveText, negativeText;
        int positiveTextColor, positiveBackground, negativeTextColor;
        boolean cancelable = true;
        ButtonCallback positive, negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            positiveTextColor = colorRes;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            positiveBackground = colorRes;
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            negativeTextColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            positive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            negative = callback;
            return this;
        }

        public BottomDialog show() {
            BottomDialog d = new BottomDialog(this);
            d.dialog.show();
            return d;
        }
    }
}
