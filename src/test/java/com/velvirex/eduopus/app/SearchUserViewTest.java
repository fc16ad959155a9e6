/*
 * Covers the teacher's user search in messages: it opens search from the messages list, runs a
 * name query, writes to the first match through the send dialog, and follows into the chat that
 * opens. It finishes with a query that matches nobody and checks the empty state. Each step waits
 * with AppDriver.idleUntil for the server's answer.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.messages.MessagesDialogsActivity;
import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchUserViewTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void teacherFindsAUserByNameAndWritesToThem() throws Exception {
        MessagesDialogsActivity messages = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Messages", MessagesDialogsActivity.class);
        messages.findViewById(R.id.search).performClick();
        // The search button on the messages list starts SearchUserView, which follow picks up.
        SearchUserView page = AppDriver.follow(messages, SearchUserView.class);
        page.searchInput.setText("Hassan");
        page.findViewById(R.id.search_btn).performClick();
        // Polls until the answer for "Hassan" has filled the page's users list with three entries.
        assertTrue(AppDriver.idleUntil(() -> page.users.size() == 3));
        ListView list = page.findViewById(R.id.search_user_list);
        // Builds row 0 from the adapter to read its name and reach its send button.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ali Hassan", ((TextView) row.findViewById(R.id.people_row_name)).getText().toString());
        row.findViewById(R.id.people_row_send).performClick();
        // The send button opens an AlertDialog, taken as the most recently shown dialog.
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.input)).setText("Hello Ali");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts the chat activity from the search page.
        MessagesItemsActivity chat = AppDriver.follow(page, MessagesItemsActivity.class);
        // The chat is opened with msg_id "2", the value taken from the server's answer to the
        // send.
        assertEquals("2", chat.getIntent().getStringExtra("msg_id"));
        // The chat's adapter is created asynchronously, so it is null-checked before its count is
        // read.
        assertTrue(AppDriver.idleUntil(() -> chat.messagesAdapter != null && chat.messagesAdapter.getItemCount() == 1));
        page.searchInput.setText("nobody");
        page.findViewById(R.id.search_btn).performClick();
        // The empty view must be shown, not only present, once the list is empty.
        assertTrue(AppDriver.idleUntil(() -> page.users.isEmpty() && page.findViewById(R.id.empty_view).isShown()));
    }
}
