/*
 * Takes the outcome of the homework upload request from OkHttp on a worker thread. A failure is
 * logged and handed to an error runnable on the UI thread. A response has its body text stored on
 * the page, then the submit runnable is posted. If reading the body throws, error 5001 is shown
 * and the progress bar and submit button are reset on the UI thread.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkSubmitCallback implements Callback {
  public final HomeworkSubmitClickListener owner;




  public HomeworkSubmitCallback(HomeworkSubmitClickListener owner) {
    this.owner = owner;
  }


  @Override
  public void onFailure(Call call, IOException e) {
    Log.v(HomeworkAddNew.getTag(), "ssswqq " + e);
    owner.page.runOnUiThread(new HomeworkUploadErrorRunnable(this, e));

  }

  @Override
  public void onResponse(Call call, Response response) {
    Log.v(HomeworkAddNew.getTag(), "ssa " + response);
    try {
      // The body text can be read only once, so it is stored on the page here, before any UI work
      // is posted.
      HomeworkAddNew.setResponseBody(owner.page, response.body().string());
    } catch (Exception e) {
      owner.page.runOnUiThread(() -> {
        owner.page.showError("5001");
        HomeworkAddNew.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
        HomeworkAddNew.getSubmitButton(owner.page).setEnabled(true);
        HomeworkAddNew.getSubmitButton(owner.page).setProgress(-1);
      });
      return;

    }

    owner.page.runOnUiThread(new HomeworkSubmitRunnable(this, response));

  }

}
