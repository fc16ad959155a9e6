// Stand-in for MaterialFilePicker: opens Android's own document picker for any file, for a
// result under the request code given (the chosen file comes back as the result Intent's data
// Uri). Hidden files are the system picker's business, so withHiddenFiles changes nothing.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        return this;
    }

    public void start() {
        // The library returns a path extra, not this Uri.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
