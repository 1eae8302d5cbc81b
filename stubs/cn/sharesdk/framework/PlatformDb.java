// Stand-in for the share SDK's PlatformDb: a platform's account values, kept in the app's preferences.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences preferences;

    PlatformDb(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    void clear() {
        preferences.edit().clear().commit();
    }
}
