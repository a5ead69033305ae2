/*
 * Keeps the signed-in student's details, session token, page links and a few flags as key-value
 * pairs in one private SharedPreferences file, so they survive restarts of the app. Every string
 * setter writes through save, which stores asynchronously with apply. Every string getter except
 * getFaqCode reads through get, where a missing key comes back as an empty string. The login flag
 * and the exam type use typed calls of their own. logout wipes the whole file, so afterwards each
 * key reads back as its default.
 */
package com.online.psacademy.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Credentials: the logged-in user's data, kept in one SharedPreferences file
 */
public class Credentials {

    /**
     * Every accessor below reads and writes this one file name, so values saved under a different
     * name would not be seen here.
     */
    private static final String PREFS_NAME = "psacademy_credentials";

    /**
     * The file is looked up again on each call instead of being held in a field, so the class
     * keeps no state and any Context of the app can be passed; MODE_PRIVATE limits the file to
     * this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save(String key, String value, Context context) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // straight after sees the new value even before the write has finished.
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(String key, Context context) {
        // A key that was never written reads as an empty string, so callers cannot tell an unset
        // value from one saved as empty.
        return prefs(context).getString(key, "");
    }

    public static void SaveUserID(String value, Context context) {
        save("user_id", value, context);
    }

    public static String getUserID(Context context) {
        return get("user_id", context);
    }

    public static void SaveUserEmail(String value, Context context) {
        save("user_email", value, context);
    }

    public static String getUserEmail(Context context) {
        return get("user_email", context);
    }

    public static void SaveUserPassword(String value, Context context) {
        save("user_password", value, context);
    }

    public static String getUserPassword(Context context) {
        return get("user_password", context);
    }

    public static void SaveUserName(String value, Context context) {
        save("user_name", value, context);
    }

    public static String getUserName(Context context) {
        return get("user_name", context);
    }

    public static void SaveCenterId(String value, Context context) {
        save("center_id", value, context);
    }

    public static String getCenterId(Context context) {
        return get("center_id", context);
    }

    public static void SaveCenterName(String value, Context context) {
        save("center_name", value, context);
    }

    public static String getCenterName(Context context) {
        return get("center_name", context);
    }

    public static void SaveUserFather(String value, Context context) {
        save("user_father", value, context);
    }

    public static void SaveUserMother(String value, Context context) {
        save("user_mother", value, context);
    }

    public static void SaveUserPhone(String value, Context context) {
        save("user_phone", value, context);
    }

    public static void SaveUserDob(String value, Context context) {
        save("user_dob", value, context);
    }

    public static void SaveUserAddress(String value, Context context) {
        save("user_address", value, context);
    }

    public static void SaveAuthToken(String value, Context context) {
        save("auth_token", value, context);
    }

    public static String getAuthToken(Context context) {
        return get("auth_token", context);
    }

    public static void SaveBatchName(String value, Context context) {
        save("batch_name", value, context);
    }

    public static String getBatchName(Context context) {
        return get("batch_name", context);
    }

    public static void SaveAboutUsUrl(String value, Context context) {
        save("about_us_url", value, context);
    }

    public static String getAboutUsUrl(Context context) {
        return get("about_us_url", context);
    }

    public static void SaveContactUsUrl(String value, Context context) {
        save("contact_us_url", value, context);
    }

    public static String getContactUsUrl(Context context) {
        return get("contact_us_url", context);
    }

    public static void SaveChatUsChannel(String value, Context context) {
        save("chat_us_channel", value, context);
    }

    public static String getChatUsChannel(Context context) {
        return get("chat_us_channel", context);
    }

    /**
     * Stored as a boolean under its own key, and read back by getSaveUserLogin with false as the
     * default.
     */
    public static void SaveuserLogin(boolean value, Context context) {
        prefs(context).edit().putBoolean("user_login", value).apply();
    }

    public static boolean getSaveUserLogin(Context context) {
        return prefs(context).getBoolean("user_login", false);
    }

    public static void SaveFaqCode(String value, Context context) {
        save("faq_code", value, context);
    }

    public static String getFaqCode(Context context) {
        // Bypasses get so that a missing code reads as "1" instead of an empty string; after
        // logout this default comes back.
        return prefs(context).getString("faq_code", "1");
    }

    /**
     * Stored with putInt, so reading it back needs getInt; reading this key with getString throws
     * ClassCastException.
     */
    public static void SaveExamType(int value, Context context) {
        prefs(context).edit().putInt("exam_type", value).apply();
    }

    public static void logout(Context context) {
        // clear removes every key in the file, including the login flag and the page links, so
        // getSaveUserLogin then gives false and getFaqCode gives "1".
        prefs(context).edit().clear().apply();
    }
}
