// Stand-in for ChatKit's MessageInput (with the send-state the app sets): a text field and a send
// button; send hands the text to the InputListener and clears the field when it returns true.
// DISABLED blocks typing and sending, LOADING shows a spinner in place of the button.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qateralnada.iraqna.R;

public class MessageInput extends LinearLayout {

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public enum State {ENABLED, DISABLED, LOADING}

    private final EditText input;
    private final Button send;
    private final ProgressBar progress;
    private InputListener listener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setId(R.id.messageInput);
        send = new Button(context);
        send.setId(R.id.messageSendButton);
        send.setText(">");
        progress = new ProgressBar(context);
        progress.setId(R.id.messageSendButtonProgress);
        progress.setVisibility(GONE);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Send works with an empty field in this stub; ChatKit's button is enabled only once text
        // is typed.
        send.setOnClickListener(v -> {
            if (listener != null && listener.onSubmit(input.getText())) input.setText("");
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public void setState(State state) {
        input.setEnabled(state != State.DISABLED);
        send.setEnabled(state == State.ENABLED);
        send.setVisibility(state == State.LOADING ? GONE : VISIBLE);
        progress.setVisibility(state == State.LOADING ? VISIBLE : GONE);
    }
}
