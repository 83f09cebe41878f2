/*
 * Wraps one private SharedPreferences file named "mydata" behind string, int and boolean reads and
 * writes. Every save or delete goes through the single editor made in the constructor and commits
 * at once, returning whether the write succeeded.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences快速访问 封装类型
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "mydata";
    private static final int MODE = Context.MODE_PRIVATE;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public static final String SP_USER_INFO = "user_info";
    public static final String ADD_USER_LIKE = "addUserLike";
    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, MODE);
        editor = sp.edit();
    }

    /**
     * Returns null when the key is absent. Both branches return the same value, so an empty string
     * comes back as it was stored.
     */
    public String read(String key) {
        String value = sp.getString(key, null);
        if (null == value || value.equals("")) {
            return value;
        }
        return value;
    }

    /**
     * A missing key reads as 0 here, and as false in readboolean.
     */
    public int readInt(String key) {
        int value = sp.getInt(key, 0);
        return value;
    }

    public boolean readboolean(String key) {
        boolean value = sp.getBoolean(key, false);
        return value;
    }

    public boolean save(String key, int value) {
        editor.putInt(key, value);
        // commit writes to disk synchronously on the calling thread and returns false if the write
        // fails.
        return editor.commit();
    }

    public boolean save(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }
    
    public boolean delete(String key) {
        editor.remove(key);
        return editor.commit();
    }

    public boolean save(String key, boolean flag) {
        editor.putBoolean(key, flag);
        return editor.commit();
    }

}
