/*
 * Turns a chat Message into one line of text for chatkit's MessagesListAdapter.
 */
package app.chat.ui;

import com.velvirex.eduopus.messages.BaseMessagesActivity;
import com.velvirex.eduopus.messages.model.Message;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageFormatter implements MessagesListAdapter.Formatter<Message> {

    public final BaseMessagesActivity activity;

    public MessageFormatter(BaseMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(Message message) {
        // The result has the form "name: text (date)", with the date following "MMM d, EEE 'at'
        // h:mm a" in the default locale; a null text is written as "[attachment]".
        String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                .format(message.getCreatedAt());
        String text = message.getText();
        if (text == null) text = "[attachment]";

        return String.format(Locale.getDefault(), "%s: %s (%s)",
                message.getUser().getName(), text, createdAt);
    }
}
