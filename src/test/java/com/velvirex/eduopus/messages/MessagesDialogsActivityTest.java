/*
 * Checks, under Robolectric, conversations seen from two accounts. In the first test the teacher
 * opens Messages from a dashboard tile and sees one conversation with no unread badge. The teacher
 * opens it, sends a message and opens it again from the same list to find the message there. In
 * the second test the parent's list shows an unread count of 1. openFirst is the step the first
 * test uses both times it enters the chat.
 */
package com.velvirex.eduopus.messages;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesDialogsActivityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Unlike adapter-built rows, these RecyclerView children exist only once the list is laid out
     * and filled. The wait for any child therefore covers both layout and loading.
     */
    private static MessagesItemsActivity openFirst(MessagesDialogsActivity dialogs) throws Exception {
        RecyclerView list = dialogs.findViewById(R.id.dialogsList);
        assertTrue(AppDriver.idleUntil(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        MessagesItemsActivity chat = AppDriver.follow(dialogs, MessagesItemsActivity.class);
        // The chat counts as loaded once the message "Thank you!" is shown.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findText(chat.messagesList, "Thank you!") != null));
        return chat;
    }

    @Test
    public void teacherOpensAConversationAndSendsAMessageThatARereadReturns() throws Exception {
        MessagesDialogsActivity dialogs = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Messages", MessagesDialogsActivity.class);
        RecyclerView list = dialogs.findViewById(R.id.dialogsList);
        assertTrue(AppDriver.idleUntil(() -> list.getChildCount() == 1 && AppDriver.findText(list, "Hassan Ali") != null));
        // findText needs the whole text to be exactly "1". So this checks that no view shows an
        // unread count of 1, and a "1" inside a longer text does not count.
        assertNull(AppDriver.findText(list, "1"));
        MessagesItemsActivity chat = openFirst(dialogs);
        ViewGroup others = chat.findViewById(R.id.header_users_bubbles);
        // The header shows one bubble, the conversation's other participant.
        assertTrue(AppDriver.idleUntil(() -> others.getChildCount() == 1));
        ((EditText) chat.findViewById(R.id.messageInput)).setText("See you at the meeting");
        chat.findViewById(R.id.messageSendButton).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findText(chat.messagesList, "See you at the meeting") != null));
        // The sent message must come back in a newly opened chat, so it was kept by the server and
        // not only added to the first chat's list.
        assertNotNull(AppDriver.findText(openFirst(dialogs).messagesList, "See you at the meeting"));
    }

    @Test
    public void parentSeesTheUnreadBadgeOfTheTeachersLastMessage() throws Exception {
        MessagesDialogsActivity dialogs = AppDriver.openTile(AppDriver.signIn("parent", "parent123"), "Messages", MessagesDialogsActivity.class);
        RecyclerView list = dialogs.findViewById(R.id.dialogsList);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findText(list, "Omar Nabil") != null));
        // Here a view showing exactly "1" is expected: the unread count on the parent's
        // conversation.
        assertNotNull(AppDriver.findText(list, "1"));
    }
}
