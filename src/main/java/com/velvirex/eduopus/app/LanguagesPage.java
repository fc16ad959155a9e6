/*
 * Shows the languages from AppUtils.languages in a list inside an activity with a sliding drawer,
 * and lets a logged-in user set the default language on the server. onCreate sets up the drawer,
 * background and list; it then creates a FooterListLoader with this activity as its LoadCallback
 * and fills the shared items list. getItemView binds each row and attaches a LanguagesItemClick
 * listener. changeLanguage posts the chosen ID with a bearer token and keeps a "reopen app" dialog
 * in languageDialog, readable through getLanguageDialog.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import base.shared.core.callbacks.DrawerToggleListener;
import app.ui.handlers.LanguagesBackClickListener;
import app.ui.handlers.LanguagesRetryClick;
import app.ui.handlers.LanguagesCallback;
import app.ui.handlers.LanguagesItemClick;
import app.ui.handlers.LanguagesItemClickListener;
import base.shared.core.callbacks.ReopenDialogListener;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.login.ThemeResourceManager;
import app.models.Language;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LanguagesPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    /**
     * The adapter wraps the list view and reads from the same items list that loadLanguages fills.
     */
    public FooterListLoader adapter;
    public ArrayList<Language> items = new ArrayList<>();
    public SweetAlertDialog languageDialog;
    /**
     * One holder field is shared by all rows and is overwritten on each getItemView call.
     */
    public ViewHolder holder;
    public Integer itemLayoutId = R.layout.page_languages_list_item;
    public Integer listViewId = R.id.languages_view_list;
    public Language currentItem;
    public ProgressBar loader;
    public Integer pageLayoutId = R.layout.page_language;

    class ViewHolder {
        public RelativeLayout holder;
        public TextView languageText;

        public ViewHolder() {
        }
    }

    public static SweetAlertDialog getLanguageDialog(LanguagesPage languagesPage) {
        return languagesPage.languageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SlidingMenu slidingMenu;
        int i;
        super.onCreate(savedInstanceState);
        // The drawer opens from the other side for Arabic
        if (AppUtils.getLanguage(this).equals("ar")) {
            slidingMenu = getSlidingMenu();
            i = 1;
        } else {
            slidingMenu = getSlidingMenu();
            i = 0;
        }
        slidingMenu.setMode(i);
        setContentView(this.pageLayoutId.intValue());
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width; for example, 1080 pixels gives 756.0, rounded to
        // 756.
        getSlidingMenu().setBehindWidth((int) Math.round(((double) AppUtils.getScreenWidth(this).intValue()) * 70.0d / 100.0d));
        setBehindContentView(R.layout.drawer_frame);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment is placed in the menu frame; after recreation the
        // fragment already in that frame is reused.
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        this.loader = (ProgressBar) findViewById(R.id.gen_loader);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("languages", "Languages"));
        ((ImageView) findViewById(R.id.head_drawer_toggle)).setOnClickListener(new DrawerToggleListener(this));
        // The loader stays hidden because the list is filled from memory and not from the network.
        this.loader.setVisibility(View.INVISIBLE);
        ListView listView = (ListView) findViewById(this.listViewId.intValue());
        listView.setOnItemClickListener(new LanguagesItemClickListener(this));
        this.adapter = new FooterListLoader(this, listView, this, this.items);
        this.adapter.refresh();
        // The error view retries through LanguagesRetryClick, and the empty view leaves through
        // LanguagesBackClickListener.
        findViewById(R.id.error_view).setOnClickListener(new LanguagesRetryClick(this));
        findViewById(R.id.empty_view).setOnClickListener(new LanguagesBackClickListener(this));
        loadLanguages();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        Language language;
        LayoutInflater inflater = getLayoutInflater();
        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            this.holder = new ViewHolder();
            convertView = inflater.inflate(this.itemLayoutId.intValue(), null);
            this.holder.languageText = (TextView) convertView.findViewById(R.id.language);
            this.holder.holder = (RelativeLayout) convertView.findViewById(R.id.holder);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        this.currentItem = this.items.get(position);
        // The two checks both test whether the item at this position is null; null items keep
        // whatever the recycled row last showed.
        if (!(this.currentItem == null || (language = this.currentItem) == null)) {
            this.holder.languageText.setText(language.name);
            // The row's holder view carries the Language as its tag, so the click listener can
            // tell which language was tapped.
            this.holder.holder.setTag(this.currentItem);
            this.holder.holder.setOnClickListener(new LanguagesItemClick(this));
        }
        return convertView;
    }

    public void loadLanguages() {
        Log.v("mtag", "wwww " + AppUtils.languages.size());
        // Appends the global list without clearing items first, then tells the adapter to redraw.
        this.items.addAll(AppUtils.languages);
        this.adapter.getAdapter().notifyDataSetChanged();
        this.loader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadMore() {
    }

    public void changeLanguage(Integer id) {
        String token = AppUtils.getToken(getBaseContext());
        // Without a token nothing happens: no dialog is built and no request is sent.
        if (token != null) {
            Log.v("mtag", "www " + id);
            SweetAlertDialog builder = new SweetAlertDialog(this, 3);
            builder.setTitleText("Please Reopen App");
            builder.setContentText("Language Configurations Changed");
            builder.setConfirmClickListener(new ReopenDialogListener(this));
            // The dialog is only built and stored here and is not shown by this method.
            this.languageDialog = builder;
            this.languageDialog.setCanceledOnTouchOutside(true);
            FormBody.Builder form = new FormBody.Builder();
            form.add("spec", "defLang");
            // The setting name is defLang, and its value is the language ID as a decimal string,
            // such as "2" for ID 2.
            form.add("value", String.valueOf(id));
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Request.Builder builder1 = new Request.Builder();
            builder1.addHeader("Authorization", "Bearer " + token);
            // The request authenticates with the stored token, is sent asynchronously to the
            // settings path, and LanguagesCallback handles the reply.
            builder1.url(App.getBaseUrl() + ApiConfig.SETTINGS_PATH);
            builder1.post(form.build());
            client.newCall(builder1.build()).enqueue(new LanguagesCallback(this));
        }
    }
}
