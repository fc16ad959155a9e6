/*
 * Lets views and callers read color, bool and drawable values that may be overridden by
 * string-keyed maps in static caches, falling back to the app's own resources when a resource's
 * entry name has no override. applyAttributes reads a styled attribute set and hands each value to
 * an apply method, and each apply method resolves ids through resolveColor or resolveDrawable. The
 * caches are saved as one ResourceSnapshot in a local NoSQL bucket, with a timestamp and per-map
 * sizes written to default shared preferences. checkResourcesUpdate compares those against a new
 * timestamp and the live cache sizes, and clearAllCaches wipes the bucket, the preferences and the
 * image disk cache. refreshResources reports ready, reports that an update is needed, or reads the
 * bucket, and a loading-disabled flag suspends loading for 48 hours.
 */
package app.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.widget.ColorStateBuilder;
import app.res.attrs.Styleable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.TintImageView;
import com.velvirex.eduopus.framework.TintProgressBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.QueryBuilder;

import java.io.File;
import java.util.HashMap;

public class ThemeResourceManager {
    /**
     * Resource id that parseColorOrDefault falls back to when an override string cannot be parsed.
     */
    public static Integer fallbackColor = R.color.white;
    /**
     * Override maps keyed by resource entry name and shared by every instance because they are
     * static; colors are hex strings with or without a leading '#', and drawable strings are
     * loaded as image URLs by applyDrawable.
     */
    public static HashMap<String, String> colorCache = new HashMap<>();
    public static HashMap<String, Boolean> boolCache = new HashMap<>();
    public static HashMap<String, String> drawableCache = new HashMap<>();
    /**
     * Delay before the runnable posted by scheduleUpdate runs: 13000 ms, or 13 seconds.
     */
    public static Integer updateDelayMs = 13000;
    public static String paramsLastUpdateKey = "android_params_lastupdate";
    public static String needUpdateKey = "resources_need_update";
    /**
     * Used both as the NoSQL bucket id and as the id of the single entity stored in it.
     */
    public static String bucketKey = "resourcesBucket";
    public static String lastUpdateTsKey = "ep_resources_last_update_ts";
    /**
     * The count keys hold the cache sizes recorded at the last saveSnapshot, so
     * checkResourcesUpdate can spot a snapshot that no longer matches the caches.
     */
    public static String colorsCountKey = "resources_colors_count";
    public static String boolCountKey = "resources_bool_count";
    public static String drawablesCountKey = "resources_drawables_count";
    public static String loadFailCountKey = "resources_load_fail_count";
    /**
     * Loading-disabled flag and the time it was set, in seconds since the epoch.
     */
    public static String loadDisabledKey = "resources_load_disabled";
    public static String disableTimeKey = "resources_disable_time";

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this manager.
     */
    public final Handler handler = new Handler();
    /**
     * Always holds the most recently posted runnable and is exposed through the static
     * getPendingRunnable accessor.
     */
    public Runnable pendingRunnable = null;
    /**
     * Per-instance counter, read and written through getFailCount and setFailCount.
     */
    public Integer failCount = 0;

    public ThemeResourceManager() {
    }

    /**
     * Accepts either '#'-prefixed strings or bare hex digits and adds the '#' when it is absent,
     * e.g. "ff0000" becomes "#ff0000" and parses to opaque red. Any exception, including one from
     * a null string, returns the fallbackColor resource instead.
     */
    public static Integer parseColorOrDefault(Context context, String str) {
        try {
            return str.contains("#") ? Color.parseColor(str) : Color.parseColor("#" + str);
        } catch (Exception e) {
            return context.getResources().getColor(fallbackColor);
        }
    }

    /**
     * Gives the entry name of a resource id, which all three caches use as their key; an id that
     * cannot be resolved yields an empty string instead of throwing.
     */
    public static String getResourceName(Context context, Integer num) {
        try {
            return context.getResources().getResourceEntryName(num);
        } catch (Exception e) {
            return "";
        }
    }

    public static void clearResources(Context context) {
        clearAllCaches(context);
    }

    /**
     * refreshResources checks this flag to decide whether to call onUpdateNeeded.
     */
    public static void setNeedUpdate(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(needUpdateKey, bool).apply();
    }

    public static Boolean isNeedUpdate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(needUpdateKey, false);
    }

    /**
     * Clears only the flag and leaves the stored disable time in place.
     */
    public final void enableLoading(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(loadDisabledKey, false).apply();
    }

    public static Boolean isLoadDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(loadDisabledKey, false);
    }

    /**
     * The time is written first, in seconds, because checkDisableExpired measures the 48-hour
     * window from it.
     */
    public void disableLoading(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(disableTimeKey, System.currentTimeMillis() / 1000).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(loadDisabledKey, true).apply();
    }

    /**
     * When no disable time was ever stored, the default 0 makes the window already expired, so
     * loading is re-enabled at once. Expiry also wipes the stored snapshot and the image cache.
     */
    public final void checkDisableExpired(Context context) {
        Long mDisableTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(disableTimeKey, 0L);

        // re-enable loading 48 hours after it was disabled
        if ((System.currentTimeMillis() / 1000) >= mDisableTime + 172800L) {
            enableLoading(context);
            clearAllCaches(context);
        }
    }
    /**
     * A disabled loader skips the check, as does a timestamp that is null, empty or "0". A
     * different timestamp, or any saved count that differs from the current size of its static
     * cache, shows a toast, flags an update and deletes the stored snapshot. When no timestamp was
     * ever saved, the same happens without any comparison.
     */
    public static void checkResourcesUpdate(Context context, String str) {

        if (isLoadDisabled(context)) {
            return;
        }

        if (str == null || str.equals("") || str.equals("0")) {
            return;
        }

        String savedTs = PreferenceManager.getDefaultSharedPreferences(context).getString(lastUpdateTsKey, null);
        if (savedTs != null) {
            // Missing counts default to -1, which no map size can equal, so a partly written
            // record also triggers an update.
            Integer mColorsCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(colorsCountKey, -1);
            Integer mBoolsCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(boolCountKey, -1);
            Integer mDrawableCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(drawablesCountKey, -1);

            if (!savedTs.equals(str) || !mColorsCount.equals(colorCache.size()) || !mBoolsCount.equals(boolCache.size())
                    || !mDrawableCount.equals(drawableCache.size())) {
                // need update
                Toast.makeText(context, "Restart app to update UI", Toast.LENGTH_LONG).show();
                setNeedUpdate(context, true);
                clearAllCaches(context);
            }
        } else {
            Toast.makeText(context, "Restart app to update UI", Toast.LENGTH_LONG).show();
            clearAllCaches(context);
            setNeedUpdate(context, true);
        }
    }

    /**
     * Unset attributes come back as 0, or as -1 for the dimension, and are skipped. Index 7 sets
     * the text color, 8 the tint of a TintImageView or TintProgressBar, 0 a plain background
     * color, 1–3 and 6 a state-aware shape background, 4 a corner radius and 5 an image drawable.
     */
    public void applyAttributes(Context context, AttributeSet attributeSet, View view) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.ThemedView);

            Integer resourceId = typedArray.getResourceId(7, 0);
            if (resourceId != 0) {
                applyTextColor(context, view, resourceId);
            }

            // add image tint color
            if (view instanceof TintImageView) {
                resourceId = typedArray.getResourceId(8, 0);
                if (resourceId != 0) {
                    applyImageTint(context, view, resourceId);
                }
            } else if (view instanceof TintProgressBar) {
                resourceId = typedArray.getResourceId(8, 0);
                if (resourceId != 0) {
                    applyProgressTint(context, view, resourceId);
                }
            }

            // The plain background color comes first, so a shape background set below replaces it.
            resourceId = typedArray.getResourceId(0, 0);
            if (resourceId != 0) {
                applyBackgroundColor(context, view, resourceId);
            }


            Integer stateNormalColorId = typedArray.getResourceId(2, 0);
            Integer statePressedColorId = typedArray.getResourceId(3, 0);
            Integer stateDisabledColorId = typedArray.getResourceId(1, 0);
            String shapeType = typedArray.getString(6);
            // One state color or a shape type is enough; state colors left unset resolve to 0 and
            // are dropped from the state list.
            if (stateNormalColorId != 0 || statePressedColorId != 0 || stateDisabledColorId != 0 || shapeType != null) {
                applyShapeBackground(context, view, stateNormalColorId, statePressedColorId, stateDisabledColorId, shapeType);
            }

            // Must run after the shape step, because applyCornerRadius only changes a
            // GradientDrawable background, which is what applyShapeBackground installs.
            Float cornerRadius = typedArray.getDimension(4, -1);
            if (cornerRadius >= 0.0f) {
                applyCornerRadius(view, cornerRadius);
            }

            Integer drawableId = typedArray.getResourceId(5, 0);
            if (drawableId != 0) {
                applyDrawable(context, view, drawableId);
            }

            // Releases the TypedArray, so no read may come after this line.
            typedArray.recycle();
        }
    }

    /**
     * States are added in the order pressed, not-enabled, enabled, then an empty catch-all; a
     * ColorStateList picks the first entry that matches, so this order sets their priority. A
     * value of 0 leaves out its entry, whether the id was unset or the color itself resolved to 0;
     * e.g. with only a normal color the list is [enabled → normal, any → normal].
     */
    public final ColorStateList createColorStateList(int stateNormal, int statePressed, Integer stateDisabled) {
        ColorStateBuilder builder = new ColorStateBuilder();
        if (statePressed != 0) {
            builder.addState(new int[]{android.R.attr.state_pressed}, statePressed);
        }

        if (stateDisabled != 0) {
            builder.addState(new int[]{-android.R.attr.state_enabled}, stateDisabled);
        }

        if (stateNormal != 0) {
            builder.addState(new int[]{android.R.attr.state_enabled}, stateNormal);
        }

        // The catch-all keeps the list non-empty; when stateNormal is 0 it maps every state not
        // matched earlier to color 0.
        builder.addState(new int[]{}, stateNormal);
        return builder.build();
    }

    /**
     * Uses the cached override for the id's entry name when one exists.
     */
    public final void applyBackgroundColor(Context context, View target, Integer colorResId) {
        if (target != null) {
            Integer backgroundColor = resolveColor(context, colorResId);
            target.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Backgrounds of any other type are left unchanged.
     */
    public final void applyCornerRadius(View target, Float cornerRadius) {
        if (target != null) {
            Drawable background = target.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setCornerRadius(cornerRadius);
            }
        }
    }

    /**
     * SRC_ATOP paints the color only over the image's opaque pixels, so the image keeps its shape.
     */
    public final void applyImageTint(Context context, View target, Integer colorResId) {
        if (target != null && target instanceof TintImageView) {
            Integer tintColor = resolveColor(context, colorResId);
            TintImageView imageView = (TintImageView) target;
            imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Only the indeterminate drawable is tinted. Below API 21 it goes through DrawableCompat wrap,
     * setTint and unwrap, and from 21 up a SRC_ATOP color filter is set on it directly; a bar with
     * no indeterminate drawable is left as is.
     */
    public final void applyProgressTint(Context context, View target, Integer colorResId) {
        if (target != null && target instanceof TintProgressBar) {
            Integer tintColor = resolveColor(context, colorResId);
            TintProgressBar progressBar = (TintProgressBar) target;
            if (progressBar.getIndeterminateDrawable() != null) {
                if (Build.VERSION.SDK_INT < 21) {
                    Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
                    DrawableCompat.setTint(drawable, tintColor);
                    progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
                } else {
                    progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    public final void applyTextColor(Context context, View target, Integer colorResId) {
        if (target != null && target instanceof TextView) {
            Integer textColor = resolveColor(context, colorResId);
            ((TextView) target).setTextColor(textColor);
        }
    }

    /**
     * All three state colors are resolved first, and unset ids give 0. Any shape type other than
     * "oval" gives a rectangle, while a null type keeps the drawable's default shape. From
     * Lollipop the fill follows the state list; below it only the normal color is used, and the
     * background is set with the setter that matches the API level.
     */
    public final void applyShapeBackground(Context context, View target, Integer stateNormalColorId, Integer statePressedColorId, Integer stateDisabledColorId, String shapeType) {
        if (target != null) {
            ColorStateList colorStates = createColorStateList(resolveColor(context, stateNormalColorId), resolveColor(context, statePressedColorId), resolveColor(context, stateDisabledColorId));
            GradientDrawable shapeDrawable = new GradientDrawable();

            if (shapeType != null) {
                switch (shapeType) {
                    case "oval":
                        shapeDrawable.setShape(GradientDrawable.OVAL);
                        break;
                    case "rectangle":
                    default:
                        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                        break;
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                shapeDrawable.setColor(colorStates);
            } else {
                shapeDrawable.setColor(resolveColor(context, stateNormalColorId));
            }

            if (Build.VERSION.SDK_INT < 16) {
                target.setBackgroundDrawable(shapeDrawable);
            } else {
                target.setBackground(shapeDrawable);
            }
        }
    }

    /**
     * An overridden entry is parsed from its cached string, so an override that cannot be parsed
     * gives the fallback color, not the resource's own value. Without an override the packaged
     * color is returned, and id 0 returns 0.
     */
    public static Integer resolveColor(Context context, Integer colorResId) {
        if (colorResId != 0) {
            String resourceName = getResourceName(context, colorResId);
            if (colorCache.containsKey(resourceName)) {
                return parseColorOrDefault(context, colorCache.get(resourceName));
            }

            return context.getResources().getColor(colorResId);
        }

        return 0;
    }

    /**
     * Returns one of three types: the cached string for an overridden entry, the packaged Drawable
     * otherwise, or the Integer 0 for id 0. applyDrawable ignores the 0 because it is neither a
     * String nor a Drawable.
     */
    public static Object resolveDrawable(Context context, Integer drawableResId) {
        if (drawableResId != 0) {
            String resourceName = getResourceName(context, drawableResId);
            if (drawableCache.containsKey(resourceName)) {
                return drawableCache.get(resourceName);
            }

            return context.getResources().getDrawable(drawableResId);
        }
        return 0;
    }

    /**
     * Same result as resolveColor, under another public name.
     */
    public static Integer getColorResource(Context context, Integer colorResId) {
        return resolveColor(context, colorResId);
    }

    /**
     * Uses the same override-then-resource lookup as resolveColor, but for booleans; id 0 gives
     * false.
     */
    public static Boolean getBoolResource(Context context, Integer boolResId) {
        if (boolResId != 0) {
            String resourceName = getResourceName(context, boolResId);
            if (boolCache.containsKey(resourceName)) {
                return boolCache.get(resourceName);
            }

            return context.getResources().getBoolean(boolResId);
        }

        return false;
    }

    /**
     * A string override is loaded as an image URL. The packaged image is set first, then Picasso
     * loads the URL from its local cache only and reports to an OfflineImageCallback built with
     * this manager, the URL and the view. Targets that are not ImageViews are ignored.
     */
    public final void applyDrawable(Context context, View target, Integer drawableResId) {
        if (target instanceof ImageView) {
            Object drawable = resolveDrawable(context, drawableResId);
            if (drawable instanceof String) {
                String imageUrl = (String) drawable;
                ImageView imageView = (ImageView) target;
                imageView.setImageResource(drawableResId);

                // load from the local cache only
                RequestCreator request = Picasso.get().load(imageUrl);
                request.networkPolicy(NetworkPolicy.OFFLINE);
                request.into(imageView, new OfflineImageCallback(this, imageUrl, target));
            } else if (drawable instanceof Drawable) {
                ImageView imageView = (ImageView) target;
                imageView.setImageDrawable((Drawable) drawable);
            }
        }
    }

    /**
     * When loading is disabled the listener gets onReady at once and the 48-hour window is checked
     * after that call, so a re-enable only affects later calls. Otherwise a flagged update goes to
     * onUpdateNeeded, and with no flag the stored snapshot is read.
     */
    public void refreshResources(final Context context, final ResourceUpdateListener resourceUpdateListener) {
        if (isLoadDisabled(context)) {
            resourceUpdateListener.onReady();
            checkDisableExpired(context);
        } else {
            if (isNeedUpdate(context)) {
                resourceUpdateListener.onUpdateNeeded();
            } else {
                loadFromServer(context, resourceUpdateListener);
            }
        }
    }

    /**
     * Posts the delayed PromptCountRunnable before starting the bucket read, whose result goes to
     * a PreloadResponseHandler built with this manager and the listener.
     */
    public final void loadFromServer(final Context context, final ResourceUpdateListener listener) {
        scheduleUpdate(context, listener);

        QueryBuilder response = NoSQL.with(context).using(ResourceSnapshot.class);
        response.bucketId(bucketKey);
        response.retrieve(new PreloadResponseHandler(this, listener));
    }

    public final void scheduleUpdate(final Context context, final ResourceUpdateListener listener) {
        pendingRunnable = new PromptCountRunnable(this, listener, context);
        handler.postDelayed(pendingRunnable, updateDelayMs);
    }

    /**
     * Saves the static caches as one entity under bucketKey, then records the given timestamp and
     * each cache's current size for checkResourcesUpdate to compare against later. The snapshot
     * fields are assigned the static maps themselves.
     */
    public void saveSnapshot(Context context, String str) {
        NoSQLEntity entity = new NoSQLEntity<>(bucketKey, bucketKey);
        ResourceSnapshot snapshot = new ResourceSnapshot();
        snapshot.colorSnapshot = colorCache;
        snapshot.boolSnapshot = boolCache;
        snapshot.drawableSnapshot = drawableCache;
        entity.setData(snapshot);
        NoSQL.with(context).using(ResourceSnapshot.class).save(entity);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(lastUpdateTsKey, str).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(colorsCountKey, colorCache.size()).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(boolCountKey, boolCache.size()).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(drawablesCountKey, drawableCache.size()).apply();
    }

    /**
     * Deletes the stored snapshot, removes the timestamp and count preferences, and deletes the
     * picasso-cache directory under the app cache dir. The in-memory static maps are not touched,
     * so lookups in this process still see their entries.
     */
    public static void clearAllCaches(Context context) {
        QueryBuilder response = NoSQL.with(context).using(ResourceSnapshot.class);
        response.bucketId(bucketKey);
        response.delete();

        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(lastUpdateTsKey).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(colorsCountKey).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(boolCountKey).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(drawablesCountKey).apply();

        File imgPath = new File(context.getCacheDir(), "picasso-cache");
        if (imgPath.exists() && imgPath.isDirectory()) {
            deleteRecursive(imgPath);
        }
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. The first failure stops the walk and returns false, leaving the remaining files
     * in place.
     */
    public static boolean deleteRecursive(File path) {
        if (path.isDirectory()) {
            for (String str : path.list()) {
                boolean success = deleteRecursive(new File(path, str));
                if (!success) {
                    return false;
                }
            }
        }
        return path.delete();
    }

    /**
     * refreshResources itself calls onReady and onUpdateNeeded directly.
     */
    public interface ResourceUpdateListener {
        void onFailure();
        void onComplete();
        void onReady();
        void onUpdateNeeded();
    }

    /**
     * Replaces the whole static color map and returns the map it stored.
     */
    public static HashMap setColorCache(HashMap<String, String> colorCache) {
        ThemeResourceManager.colorCache = colorCache;
        return colorCache;
    }

    public static String getLoadFailCountKey() {
        return loadFailCountKey;
    }

    /**
     * Takes the manager as an argument because the accessor is static while the counter belongs to
     * an instance.
     */
    public static Integer getFailCount(ThemeResourceManager manager) {
        return manager.failCount;
    }

    public static Integer setFailCount(ThemeResourceManager manager, Integer count) {
        manager.failCount = count;
        return count;
    }

    public static Handler getHandler(ThemeResourceManager manager) {
        return manager.handler;
    }

    public static Runnable getPendingRunnable(ThemeResourceManager manager) {
        return manager.pendingRunnable;
    }

    /**
     * Replaces the whole static bool map and returns the map it stored.
     */
    public static HashMap setBoolCache(HashMap<String, Boolean> boolCache) {
        ThemeResourceManager.boolCache = boolCache;
        return boolCache;
    }

    /**
     * Adds or overwrites one override; lookups only find it if the key is an entry name as
     * returned by getResourceName.
     */
    public void addColorResource(String key, String value) {
        colorCache.put(key, value);
    }

    public void addBoolResource(String key, Boolean value) {
        boolCache.put(key, value);
    }

    public void addDrawableResource(String key, String value) {
        drawableCache.put(key, value);
    }
}
