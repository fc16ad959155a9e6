/*
 * Callbacks for an ActionButton's route request; results and errors also carry the request key.
 */
package app.pickup.directions;

import com.velvirex.eduopus.app.pickup.utils.ActionButton;

public interface RouteListener {
    public void onResult(ActionButton button,String key, String result);
    public void onDone(ActionButton button);
    public void onError(ActionButton button,String key, Exception e);
}
