/*
 * Runnable that, when run, only calls handleRetry on the initialization page held by its callback
 * owner.
 */
package app.ui.handlers;

public class ReloadRunnable implements Runnable {
  public final InitializationCallback2 owner;


  public ReloadRunnable(InitializationCallback2 owner) {
    this.owner = owner;
  }


  @Override
  public void run() {
    owner.page.handleRetry();

  }


}
