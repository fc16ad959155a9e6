/*
 * Holds one drawer menu entry: a title translated at construction, an optional summary, icon,
 * target class, tag, position, sort order, selection flag and one optional key/value extra.
 */
package app.navigation;

import android.content.Context;

public class DrawerItem {
	public Context context;

	public String title;
	public String summary;
	
	public int iconRes;
	
	public Class targetClass;
	public boolean selected = false;
	public String tag;
	public int position;
	public int sortOrder;
	
	public String extraKey;
	public String extraValue;
	
	public DrawerItem(Context context, String gName, int stringRes, Class targetClass, String tag, int iconRes, int position, int sortOrder) {
		this.context = context;
		// The resource string is the fallback passed to AppUtils.translate with gName as the key,
		// so the title is settled when the item is built.
		this.title = AppUtils.translate(gName, context.getResources().getString(stringRes));
		this.targetClass = targetClass;	
		this.iconRes = iconRes;
		this.tag = tag;
		this.position = position;
		this.sortOrder = sortOrder;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	/**
	 * Only one extra pair is stored; a second call replaces the first.
	 */
	public void setExtras(String key, String value) {
		this.extraKey = key;
		this.extraValue = value;
	}
	
}
