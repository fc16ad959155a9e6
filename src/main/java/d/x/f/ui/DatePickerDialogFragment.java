/*
 * Shows a full-screen dialog that hosts a WebView loading a calendar page from the app assets, and
 * returns the date the page picks. onCreate reads the sender and date-format arguments, builds the
 * WebView, starts the load and sets DialogWebViewClient, whose onPageFinished posts
 * ShowDialogTask. onCreateView inflates the layout and moves the WebView into it through
 * setupWebView, which replaces that client with LoadingWebViewClient and adds a chrome client. The
 * page reports a choice through a JavaScript alert; onJsAlert parses the message, formats the date
 * and passes an Intent to the activity listener or else to the target fragment, then dismisses the
 * dialog.
 */
package d.x.f.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import lib.webcalendar.core.CalendarConfig;
import app.resources.Layouts;
import app.resources.Styles;
import app.resources.ViewIds;
import app.resources.ViewUtils;
import androidx.fragment.app.DialogFragment;

public class DatePickerDialogFragment extends DialogFragment {

	public ProgressBar    progressBar;
	
	public WebView        webView;
	
	public String         sender;
	
	public String         dateFormat;
	
	public DateSelectListener listener;
	
	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {

		// Window features must be requested before any content is added to the dialog window, so
		// this comes before inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int cal = Layouts.sb_date_picker;

		View root = inflater.inflate(cal, container);

		LinearLayout calenderLayout = (LinearLayout) root.findViewById(ViewIds.calenderLayout);
		progressBar = (ProgressBar) root.findViewById(ViewIds.pB1);

		// webView is built in onCreate(), which runs before this method.
		setupWebView(calenderLayout);

		return root;
	}

	/**
	 * Returns a new fragment, not this one; its arguments store sender and date format under the
	 * keys that onCreate reads back.
	 */
	public DatePickerDialogFragment newInstance(Context owner, String sender, String dateFormat) {

		DatePickerDialogFragment dfrag = new DatePickerDialogFragment();

		int dialogTheme = Styles.TransparentDialog;

		dfrag.setStyle(2, dialogTheme);

		Bundle fragArgs = new Bundle();

		fragArgs.putString("sender", sender);
		fragArgs.putString("date_format", dateFormat);

		dfrag.setArguments(fragArgs);

		return dfrag;
	}

	@Override
	public void onAttach(android.content.Context owner) {

		super.onAttach(owner);

		try {

			// The listener is set only when the host activity implements DateSelectListener; a
			// failed cast is caught and leaves listener null, so results then go to the target
			// fragment.
			if (owner instanceof Activity) {

				listener = (DateSelectListener) ((Activity) owner);
			}

		} catch (Exception e) {

			// no listener

		}

	}

	public void setupWebView(final LinearLayout parent) {

		// The same WebView instance, created once in onCreate, may still belong to an earlier
		// parent when the view is rebuilt, and a View can have only one parent, so it is detached
		// first.
		if (webView.getParent() != null)
			((ViewGroup) webView.getParent()).removeView(webView);

		parent.addView(webView);

		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setScrollbarFadingEnabled(true);

		webView.setWebViewClient(new LoadingWebViewClient(DatePickerDialogFragment.this));

		// Map Events
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				// Confirming releases the page's alert without showing a native alert box;
				// returning true below marks the alert as handled here.
				result.confirm();

				Intent returnIntent = new Intent();
				String dateTimestamp = null;
				String date = null;

				returnIntent.putExtra("tag", getSender(DatePickerDialogFragment.this));

				if (message != null) {

					// Expected message is "yyyy-mm-dd&timestamp"; any other shape sends the intent
					// with only the tag.
					String pieces[] = message.split("&");

					if (pieces.length == 2) {

						dateTimestamp = pieces[1];

						// Splits the date part on "-" into year, month and day, in that order.
						String ydm[] = pieces[0].split("-");

						// default date format check
						if (getDateFormat(DatePickerDialogFragment.this) == null ||
								getDateFormat(DatePickerDialogFragment.this).equals(""))
							setDateFormat(DatePickerDialogFragment.this, ViewUtils.dateFormat);

						// Each token in the format is replaced by the matching part; for example,
						// format "dd/mm/yyyy" with parts Y, M, D becomes "D/M/Y".
						if (ydm.length == 3) {

							date = getDateFormat(DatePickerDialogFragment.this)
								.replace("dd", ydm[2]).replace("mm", ydm[1]).replace("yyyy", ydm[0]);
						}

					}

					// Timestamp and date are added only when both were parsed; otherwise the
					// Intent carries only the tag.
					if (dateTimestamp != null && date != null) {

						returnIntent.putExtra("timestamp", dateTimestamp);
						returnIntent.putExtra("date", date);

					}

					// The activity listener takes priority; without one, the result goes to the
					// target fragment with RESULT_OK and its request code.
					if (getListener(DatePickerDialogFragment.this) != null) {

						getListener(DatePickerDialogFragment.this).onDateSelected(returnIntent);
						
					} else {

						getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);

					}

				}

				// Runs after every alert, including one with a null message, so any alert closes
				// the picker.
				dismiss();

				return true;

			}

		});

	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sender = getArguments().getString("sender");

		dateFormat = getArguments().getString("date_format");
		
		// Built here so that it exists when onCreateView calls setupWebView; JavaScript is enabled
		// because the page runs script and reports back through alerts.
		webView = new WebView(getContext()); 

		webView.getSettings().setJavaScriptEnabled(true);
		
		// Maps two calendar types to their asset file names, for example "buddhist" loads
		// thai.html; this rewrites the shared static value, so the new name stays for later uses.
		if(CalendarConfig.calendarType.equals("buddhist")) CalendarConfig.calendarType = "thai";
		else if(CalendarConfig.calendarType.equals("ethiopic")) CalendarConfig.calendarType = "ethiopian";
		
		webView.loadUrl("file:///android_asset/cals/" + CalendarConfig.calendarType + ".html");

		webView.setWebViewClient(new DialogWebViewClient(DatePickerDialogFragment.this));

	}

	/**
	 * Implemented by the host activity to receive the result Intent, which holds "tag" and, when
	 * parsing succeeds, "timestamp" and "date".
	 */
	public interface DateSelectListener {

		void onDateSelected(Intent result);

	}

	/**
	 * These static accessors let the helper client and task classes read and set this fragment's
	 * fields.
	 */
	public static WebView getWebView(DatePickerDialogFragment dpdf) {
		
		return dpdf.webView;
	}

	public static String getSender(DatePickerDialogFragment dpdf) {
		
		return dpdf.sender;
	}

	public static ProgressBar getProgressBar(DatePickerDialogFragment dpdf) {
		
		return dpdf.progressBar;
	}

	public static String getDateFormat(DatePickerDialogFragment dpdf) {
		
		return dpdf.dateFormat;
	}

	public static DateSelectListener getListener(DatePickerDialogFragment dpdf) {
		
		return dpdf.listener;
	}

	public static String setDateFormat(DatePickerDialogFragment dpdf, String dateFormat) {
		
		return dpdf.dateFormat = dateFormat;
	}

}
