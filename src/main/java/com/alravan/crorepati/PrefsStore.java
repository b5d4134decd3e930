/*
 * Single shared wrapper over the private "menu_prefs" SharedPreferences file. Every write uses
 * commit, so the value is stored before the call returns. Reads return "" or 0 for missing keys,
 * which callers test with isEmpty. Boolean maps are stored as one JSON string per key.
 */
package com.alravan.crorepati;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PrefsStore {

    private static PrefsStore instance = null;
    private SharedPreferences prefs = null;

    private PrefsStore(Context ctx) {
        // The application context is used so that the long-lived singleton does not hold on to an
        // activity.
        this.prefs = ctx.getApplicationContext().getSharedPreferences("menu_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context ctx) {
        if (instance==null) {
            instance = new PrefsStore(ctx);
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key,value);
        edit.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key,value);
        edit.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putBoolMap(String key, HashMap<String,Boolean> boolMap) {
        if (prefs!=null) {
            String jsonStr = new JSONObject(boolMap).toString();
            SharedPreferences.Editor edit = prefs.edit();
            // The old value is removed and committed before the new JSON string is written under
            // the same key.
            edit.remove(key).commit();
            edit.putString(key, jsonStr);
            edit.commit();
        }

    }

    public HashMap<String,Boolean> getBoolMap(String key) {
        HashMap<String, Boolean> mapResult = new HashMap<String,Boolean>();
        try {
            if (prefs!=null) {
                // A missing key parses as "{}" and gives an empty map. A bad string or a
                // non-boolean value stops the loop, and the entries read so far are returned.
                String jsonStr = prefs.getString(key, new JSONObject().toString());
                JSONObject jObj = new JSONObject(jsonStr);
                Iterator<String> jIt = jObj.keys();
                while (jIt.hasNext()) {
                    String k = jIt.next();
                    mapResult.put(k, (Boolean)jObj.get(k));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapResult;
    }
}
