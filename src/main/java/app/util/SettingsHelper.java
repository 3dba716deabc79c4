/*
 * Reads and writes key-value settings in the private SharedPreferences file named "settings". A
 * single shared instance holds no state of its own, and every call opens the file from the context
 * it is given.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, in SharedPreferences.
 */
public final class SettingsHelper {

    private static final SettingsHelper INSTANCE = new SettingsHelper();

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Stores a Boolean, Integer, Long, Float or String. */
    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as its string form, so a null value is
            // saved as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a get made right afterwards already sees the
        // new in-memory value.
        editor.apply();
    }

    /** The stored value, or defaultValue when the key was never stored. */
    public Object get(Context context, String key, Object defaultValue) {
        // getAll returns values in the boxed type they were stored as, so a value put as an
        // Integer comes back as an Integer, and a non-listed type comes back as a String.
        Object value = preferences(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
