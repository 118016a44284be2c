/*
 * Reads and writes the logged-in user's id, name and password as strings in one private
 * SharedPreferences file, and can wipe that file. Getters return an empty string when nothing is
 * stored. Each setter opens a new editor and commits at once.
 */
package com.syrazo.christmysuru.support;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomPreferences {

    // Shared preferences file name
    public static final String PREF_NAME = "christstudent";
    public static final String USER_ID = "userId";
    public static final String NAME = "name";
    public static final String PASS = "pass";

    public static final String KEY_B_LINK = "blink";
    /**
     * Same key string as KEY_B_LINK, so values written under either name overwrite each other.
     */
    public static final String KEY_BALANCE_LINK = "blink";

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public CustomPreferences(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

    }
    /**
     * Clears every key in the file, not only the three managed here.
     */
    public void ClearPrefStores() {
        try {
            editor = pref.edit();
            editor.clear();
            editor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }
    public  String getUserId(){
        return pref.getString(USER_ID, "");
    }

    public void setUserId(String uid){
        editor = pref.edit();
        editor.putString(USER_ID, uid);

        // commit writes synchronously on the calling thread, and its success flag is not checked.
        editor.commit();
    }
    public  String getName(){
        return pref.getString(NAME, "");
    }

    public void setName(String name){
        editor = pref.edit();
        editor.putString(NAME, name);

        editor.commit();
    }
    public  String getPass(){
        return pref.getString(PASS, "");
    }

    public void setPass(String pass){
        editor = pref.edit();
        editor.putString(PASS, pass);

        editor.commit();
    }
}
