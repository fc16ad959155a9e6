/*
 * Handles a tap on a user row by opening a text input dialog. When Send is pressed, the typed
 * message and the row's UserModel go to SendMessageListener.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SearchUserView;
import com.velvirex.eduopus.models.UserModel;

import app.navigation.InputDialogWrapper;

public class SearchUserClickListener implements View.OnClickListener {

   public final SearchUserView view;
   // The same page, as SearchUserCallback names it
   public final SearchUserView page;

    public SearchUserClickListener(SearchUserView view) {
        this.view = view;
        this.page = view;
    }


    @Override
    public void onClick(View v) {
        // The row's view tag must be that row's UserModel.
        UserModel model = (UserModel) v.getTag();
        InputDialogWrapper.InputDialogBuilder builder = new InputDialogWrapper.InputDialogBuilder(view);
        builder.setTitle("Write message to send");
        builder.setHint("message");
        builder.setPositiveButton("Send", new SendMessageListener(this, model));
        builder.show();
    }
}
