/*
 * Click listener for a language row that switches the page to the language stored on the clicked
 * view.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LanguagesPage;
import app.models.Language;

public class LanguagesItemClick implements View.OnClickListener {
    public final LanguagesPage page;

    public LanguagesItemClick(LanguagesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a Language, or this cast throws.
        Language language = (Language) v.getTag();
        page.changeLanguage(language.id);
    }
}
