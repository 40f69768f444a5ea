/*
 * Reads and writes single int and String values in one private SharedPreferences file named "var_"
 * plus the package name. Each call reopens that file and caches it in prefs, so no setup call is
 * needed before any method. Every failure is swallowed: reads fall back to 0 or the empty string,
 * and writes do nothing.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public Context context;
    public SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.context = context;
    }
    /**
     * Returns 0 both for a missing key and for any exception, such as a ClassCastException when
     * the key holds a value of another type.
     */
    public int getInt2(String key) {
        try {
            prefs = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the empty string both for a missing key and for any exception, so callers cannot
     * tell those cases apart.
     */
    public String getString2(String key) {
        try {
            prefs = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            return prefs.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * commit writes synchronously, so the value is on disk before this method returns.
     */
    public void putInt(String key, int value) {
        try {
            prefs = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception ignore) {
        }
    }


    public void putString(String key, String value) {
        try {
            prefs = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ignore) {
        }
    }

}
