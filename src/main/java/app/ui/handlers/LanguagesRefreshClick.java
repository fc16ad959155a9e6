/*
 * Click listener that reloads the language list through the page's loadLanguages.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LanguagesPage;

public class LanguagesRefreshClick implements View.OnClickListener{
    public final LanguagesPage page;
    public LanguagesRefreshClick(LanguagesPage page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        this.page.loadLanguages();
    }
}
