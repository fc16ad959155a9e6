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

import b.l.a.P;

import c.b.a.o_2;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import base.shared.core.callbacks.DrawerToggleListener;
import base.shared.core.callbacks.EmptyViewListener;
import base.shared.core.callbacks.ErrorViewListener;
import base.shared.core.callbacks.LanguageChangeCallback;
import base.shared.core.callbacks.LanguageClickListener;
import base.shared.core.callbacks.LanguageListItemListener;
import base.shared.core.callbacks.ReopenDialogListener;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import base.shared.core.config.UiConfigLoader;
import app.models.Language;
import base.shared.widget.list.ListViewHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import o.A;
import o.I;
import o.L;

/**
 * Lists the languages from AppUtils.languages inside the sliding-drawer layout and sends the
 * chosen language's id to the settings endpoint.
 */
public class LanguagesPage extends SlidingFragmentActivity implements ListViewHelper.Callback {
    public ListViewHelper adapter;
    public ArrayList<Language> items = new ArrayList<>();
    public o_2 languageDialog;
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

    public static o_2 getLanguageDialog(LanguagesPage languagesPage) {
        return languagesPage.languageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SlidingMenu slidingMenu;
        int i;
        super.onCreate(savedInstanceState);
        // The drawer opens from the other side for Arabic
        if (AppUtils.getLanguageCode(this).equals("ar")) {
            slidingMenu = getSlidingMenu();
            i = 1;
        } else {
            slidingMenu = getSlidingMenu();
            i = 0;
        }
        // Mode 1 puts the drawer on the right for right-to-left Arabic; every other language uses
        // mode 0, the left side.
        slidingMenu.setMode(i);
        setContentView(this.pageLayoutId.intValue());
        ImageView backImg = (ImageView) findViewById(R.id.background_img);
        if (!UiConfigLoader.getConfigBoolean(this, Integer.valueOf(R.bool.x_gen_back_is_image))) {
            backImg.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(UiConfigLoader.getConfigColor(this, Integer.valueOf(R.color.x_gen_back)));
        }
        // The drawer takes 70% of the screen width, rounded; for example, a 1080 px screen gives
        // 756 px.
        getSlidingMenu().setBehindWidth((int) Math.round(((double) AppUtils.getScreenWidth(this).intValue()) * 70.0d / 100.0d));
        setBehindContentView(R.layout.drawer_frame);
        b.l.a.y transaction = f().a();
        // On recreation the existing drawer fragment is reused instead of adding a second one.
        transaction.b(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (P) f().a(R.id.menu_frame));
        transaction.a();
        this.loader = (ProgressBar) findViewById(R.id.gen_loader);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("languages", "Languages"));
        ((ImageView) findViewById(R.id.head_drawer_toggle)).setOnClickListener(new DrawerToggleListener(this));
        this.loader.setVisibility(View.INVISIBLE);
        ListView listView = (ListView) findViewById(this.listViewId.intValue());
        listView.setOnItemClickListener(new LanguageListItemListener(this));
        this.adapter = new ListViewHelper(this, listView, this, this.items);
        this.adapter.setup();
        findViewById(R.id.error_view).setOnClickListener(new ErrorViewListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new EmptyViewListener(this));
        loadLanguages();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        Language language;
        LayoutInflater inflater = getLayoutInflater();
        // Views without a ViewHolder tag are treated as fresh and inflated anew; recycled ones
        // reuse their cached child views.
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
        if (!(this.currentItem == null || (language = this.currentItem) == null)) {
            this.holder.languageText.setText(language.name);
            // The Language is stored on the row so the click listener can find which item was
            // tapped.
            this.holder.holder.setTag(this.currentItem);
            this.holder.holder.setOnClickListener(new LanguageClickListener(this));
        }
        return convertView;
    }

    public void loadLanguages() {
        Log.v("mtag", "wwww " + AppUtils.languages.size());
        // Items are appended, not replaced; calling this again without clearing would show
        // duplicates.
        this.items.addAll(AppUtils.languages);
        this.adapter.getAdapter().notifyDataSetChanged();
        this.loader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadMore() {
    }

    public void changeLanguage(Integer id) {
        String token = AppUtils.getToken(getBaseContext());
        // Without a token nothing is sent, since the settings request needs a Bearer token.
        if (token != null) {
            Log.v("mtag", "www " + id);
            // The reopen dialog is built before the request, so the callback can show it once the
            // server responds.
            o_2 builder = new o_2(this, 3);
            builder.d("Please Reopen App");
            builder.c("Language Configurations Changed");
            builder.a(new ReopenDialogListener(this));
            this.languageDialog = builder;
            this.languageDialog.setCanceledOnTouchOutside(true);
            A.a_2 form = new A.a_2();
            // The server stores the chosen id as the defLang setting; the change takes full effect
            // only after the app is reopened.
            form.a("spec", "defLang");
            form.a("value", String.valueOf(id));
            I.a_2 clientBuilder = new I().q();
            clientBuilder.a(7L, TimeUnit.SECONDS);
            I client = clientBuilder.a();
            L.a_2 builder1 = new L.a_2();
            builder1.a("Authorization", "Bearer " + token);
            builder1.b(App.getApiBaseUrl() + ApiConfig.SETTINGS_PATH);
            builder1.a(form.a());
            client.a(builder1.a()).a(new LanguageChangeCallback(this));
        }
    }
}
