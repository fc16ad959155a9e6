/*
 * Receives the stored string map from SimpleNoSQL during the splash. Only the first entity is
 * used: its values become AppUtils.loadedValues. The page is told the values loaded when that map
 * has entries, and told they are missing when there are no entities or the map is empty.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SplashPage;

import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;
import app.models.StringMapHolder;
import app.navigation.AppUtils;

import java.util.List;

public class SplashDataListener implements RetrievalCallback<StringMapHolder> {
    public final SplashPage page;
    public SplashDataListener(SplashPage page){
        this.page = page;
    }
    @Override
    public void retrievedResults(List<NoSQLEntity<StringMapHolder>> data) {
        if(data.size() > 0){
            // Assigned before the size check, so even an empty map replaces any earlier
            // loadedValues.
            AppUtils.loadedValues = data.get(0).getData().values;
            if(AppUtils.loadedValues.size() > 0){
                this.page.onValuesLoaded();
            }
            else{
                this.page.onValuesMissing();
            }
        }
        else {
            this.page.onValuesMissing();
        }
    }
}
