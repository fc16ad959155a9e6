package app.ui.handlers;

import d.j.c.v;
import d.j.c.x;

import o.P;

/**
 * Parses the stored poll body and binds it to the fragment when the response succeeded.
 */
public class ProfileLoadRunnable implements Runnable {
  public final P response;
  public final MainFragmentCallback owner;

  public ProfileLoadRunnable(MainFragmentCallback owner, P response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    try {
      if (response.v()) {
        v resObj;
        x client = new x();
        resObj = client.a(PollsFragment.getSelectedOption(owner.fragment)).h();
        owner.fragment.bindPoll(resObj);
      }
    } catch (Exception ex) {
    }
  }
}
