/*
 * Click handler that has its LanguagesPage load the language list again through loadLanguages.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LanguagesPage;

public class LanguagesBackClickListener implements View.OnClickListener {
    public final LanguagesPage page;
    public LanguagesBackClickListener(LanguagesPage page){this.page = page;}
    @Override
    public void onClick(View view) {
        page.loadLanguages();
    }
}
