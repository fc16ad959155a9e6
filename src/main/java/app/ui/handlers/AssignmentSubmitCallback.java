/*
 * Takes the outcome of the assignment upload request from OkHttp and hands each result to the
 * page's UI thread. Its methods run on an OkHttp worker thread, so every UI change is posted
 * through runOnUiThread. A failure goes to an error runnable. A readable body is stored on the
 * page before the submit runnable runs. A failed body read resets the submit controls.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AssignmentSubmitCallback implements Callback {
  public final AssignmentSubmitClickListener owner;




  public AssignmentSubmitCallback(AssignmentSubmitClickListener owner) {
    this.owner = owner;
  }


  @Override
  public void onFailure(Call call, IOException e) {
    owner.page.runOnUiThread(new AssignmentUploadErrorRunnable(this, e));

  }

  @Override
  public void onResponse(Call call, Response response) {
    Log.v(AssignmentAddNew.getTag(), "ssa " + response);
      try {
          // An OkHttp body can be read only once, so its text is kept on the page before any UI
          // work is posted.
          AssignmentAddNew.setResponseBody(owner.page, response.body().string());
      }catch (Exception e){
          owner.page.runOnUiThread(() -> {
              owner.page.showError("5001");
              AssignmentAddNew.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
              AssignmentAddNew.getSubmitButton(owner.page).setEnabled(true);
              AssignmentAddNew.getSubmitButton(owner.page).setProgress(-1);
          });
          return;
        }


    owner.page.runOnUiThread(new AssignmentSubmitRunnable(this, response));



  }


}
