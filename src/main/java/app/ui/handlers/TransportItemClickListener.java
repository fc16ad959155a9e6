/*
 * Takes item clicks from a TransportPage list. Its onItemClick body is empty, so selecting any
 * row, whatever its position or id, triggers no action here.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.TransportPage;

public class TransportItemClickListener implements AdapterView.OnItemClickListener {
    public final TransportPage fTransportPage;
    public TransportItemClickListener(TransportPage transportPage) {
        this.fTransportPage = transportPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Item clicks are not handled.
    }
}
