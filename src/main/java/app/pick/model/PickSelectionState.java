/*
 * Holds an insertion-ordered map of PickModel entries keyed by uid, plus a multi-select flag, and
 * as a java.util.Observable tells registered observers when picks change. picks stays null until
 * one of the three mutators runs. addPicks merges into the map, or adopts the given map when none
 * exists, and replacePicks swaps both fields. Both pass the incoming map, not the merged one, to
 * observers; setMultiSelect notifies no one.
 */
package app.pick.model;

import com.velvirex.models.PickModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

public class PickSelectionState extends Observable implements Serializable
{
    public boolean multiSelect;
    public LinkedHashMap<String, PickModel> picks;
    
    public PickSelectionState() {
        super();
        this.multiSelect = false;
    }
    
    public LinkedHashMap<String, PickModel> getPicks() {
        return this.picks;
    }
    
    public void addPicks(final LinkedHashMap<String, PickModel> picks) {
        if (this.picks != null) {
            for (final Map.Entry<String, PickModel> entry : picks.entrySet()) {
                this.picks.put(entry.getKey(), entry.getValue());
            }
        }
        else {
            this.picks = picks;
        }
        // Observable only calls observers after setChanged, so without this line no observer would
        // hear about added picks.
        this.setChanged();
        this.notifyObservers(picks);
    }
    
    // Also starts a new, empty pick map.
    public void setMultiSelect(final boolean multiSelect) {
        this.multiSelect = multiSelect;
        this.picks = new LinkedHashMap<String, PickModel>();
    }
    
    public void replacePicks(final boolean multiSelect, final LinkedHashMap<String, PickModel> picks) {
        this.multiSelect = multiSelect;
        this.picks = picks;
        this.setChanged();
        this.notifyObservers(picks);
    }
}
