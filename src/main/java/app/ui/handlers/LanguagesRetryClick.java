/*
 * Click listener that retries by asking the languages page to load its language list again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LanguagesPage;

public class LanguagesRetryClick implements View.OnClickListener {
    public final LanguagesPage page;

    public LanguagesRetryClick(LanguagesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadLanguages();
    }
}
