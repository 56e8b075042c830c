/*
 * Keeps small settings and login details in SharedPreferences. Generic save and get helpers take a
 * file name and key, while the named wrappers use the "config" file and fixed key constants.
 * Writes go through saveData or saveDate, which commit synchronously; reads go through getDate,
 * getIntDate and getBooleanDate, each with its own default. isFirstOpen combines both: it reads
 * the stored version name and overwrites it when the name differs.
 */
package com.brivoza.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class ShareProferenceUtil {
    /**
     * Name of the preferences file; the named wrappers pass the literal "config", which equals
     * this.
     */
    public static final String CONFIG = "config";
    /**
     * These strings serve only as storage keys, and changing one leaves values saved under the old
     * key unreadable by the wrappers.
     */
    public static final String CURRENT_VERSION = "mj2554";
    public static final String SAVE_PWD = "fts209";
    public static final String USERNAME = "dee342";
    public static final String USERPWD = "frt32";
    public static final String PWDLENGTH = "frasdaljk";

    /**
     * 保存值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveData(Context context, String CONFIG, String key, Object value) {
        // The CONFIG parameter shadows the class constant, so the file name is whatever the caller
        // passes.
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Boolean, Integer, Long and Float are written; any other type, or null,
        // matches no branch and nothing is put for that key.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // commit writes synchronously on the calling thread; its success flag is ignored here.
        editor.commit();
    }

    public static void saveProjectId(Context context, String pid) {
        saveData(context, "config", "pid", pid);
    }

    public static String getProjectId(Context context) {
        // Returns "" when no project id has been saved, because getDate defaults to the empty
        // string.
        return getDate(context, "config", "pid");
    }

    /**
     * 保存值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveDate(Context context, String CONFIG, String key, Set<String> value) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // String sets get their own method because saveData's type chain has no Set branch.
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * @param context
     * @param key
     * @return 获取key的值
     */
    public static String getDate(Context context, String CONFIG, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Missing keys read as "", so callers cannot tell an unset value from a saved empty
        // string.
        return sp.getString(key, "");
    }
    /**
     * @param context
     * @return 获取key的值
     */
    public static String getUserName(Context context) {
        return getDate(context, "config", USERNAME);
    }
    /**
     * @param context
     */
    public static void saveUserName(Context context,String userName) {
        saveData(context, "config", USERNAME ,userName);
    }
    /**
     * @param context
     * @return 获取key的值
     */
    public static String getUserPwd(Context context) {
        return getDate(context, "config", USERPWD);
    }
    /**
     * @param context
     */
    public static void saveUserPwd(Context context,String userPwd) {
        saveData(context, "config", USERPWD ,userPwd);
    }
    public static int  getPwdLength(Context context){
        // Reads 0 when no length has been saved.
        return getIntDate(context,"config",PWDLENGTH,0);
    }
    public static void savePwdLength(Context context,int length){
        saveData(context,"config",PWDLENGTH,length);
    }

    /**
     * @param context
     * @param key
     * @return 获取key的值
     */
    public static boolean getBooleanDate(Context context, String CONFIG, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // This form defaults to true, so isSavePwd reports true until setSavePwd(false) has been
        // stored.
        return sp.getBoolean(key, true);
    }

    /**
     * @param context
     * @param key
     * @return 获取key的值
     */
    public static boolean getBooleanDate(Context context, String CONFIG, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static int getIntDate(Context context, String CONFIG, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void setSavePwd(Context ctx, boolean isSave) {
        saveData(ctx, "config", SAVE_PWD, isSave);
    }

    public static boolean isSavePwd(Context ctx) {
        return getBooleanDate(ctx, "config", SAVE_PWD);
    }

    /**
     * @param context
     * @param currentVersionName
     * @return 是否第一次打开程序
     */
    public static boolean isFirstOpen(Context context, String currentVersionName) {
        String saveName = ShareProferenceUtil.getDate(context, ShareProferenceUtil.CONFIG, CURRENT_VERSION);
        boolean isFirst = false;
        // The stored value is "" before the first save, so any non-empty name counts as a first
        // open. For example, stored "1.0" with current "1.1" returns true and stores "1.1", and
        // the next call with "1.1" returns false. currentVersionName must be non-null because
        // equals is called on it.
        if (currentVersionName.equals(saveName)) {
            isFirst = false;
        } else {
            isFirst = true;
        }
        if (isFirst) {
            saveData(context, ShareProferenceUtil.CONFIG, ShareProferenceUtil.CURRENT_VERSION, currentVersionName);
        }
        return isFirst;
    }
}
