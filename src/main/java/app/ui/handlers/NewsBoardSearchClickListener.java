/*
 * Opens ControlActivity on its search view for the news board. The intent names the target
 * fragment and the calling page, and it passes the same word as the header find and replace
 * values. The default activity transition is replaced by the two given animations.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.NewsBoardPage;

public class NewsBoardSearchClickListener implements View.OnClickListener {
  public final NewsBoardPage page;

  public NewsBoardSearchClickListener(NewsBoardPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
    intent.putExtra("TARGET_FRAGMENT", "SearchView");
    intent.putExtra("EXTRA_STRING_1", "NewsBoardPage");
    intent.putExtra("EXTRA_HEAD_FIND_WORD","Search");
    intent.putExtra("EXTRA_HEAD_REPLACE_WORD","Search");
    page.startActivity(intent);
    // overridePendingTransition has to come right after startActivity to affect this transition.
    page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
  }
}
