/*
 * A dialog fragment holding a URL, a label and a listener that receives a result Intent through
 * onResult.
 */
package app.ui.widget;

import android.content.Intent;

public class ResultFragment extends androidx.fragment.app.DialogFragment {

	public String url;

	public IntentListener listener;

	public String label;

	public interface IntentListener {
		void onResult(Intent intent);
	}

}
