/*
 * Parses a JSON string into the requested type with a new Gson and returns null if parsing fails.
 * A syntax error is logged and also shown to the user as a centered toast. Any other exception is
 * only logged. A null json throws on toString and ends up in the second branch, so null comes back
 * without a toast.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class MyGson {


    /**
     * T is inferred from the call site and is not checked against type, so a mismatch shows up as
     * a ClassCastException in the caller.
     */
    public static <T> T fromJson(Type type, String json,Context context) {
        T result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json.toString(), type);
        } catch (JsonSyntaxException e) {
            Log.e("转码错误1", "", e);
            Toast toast = Toast.makeText(context, "服务器返回数据格式错误",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Log.e("转码错误2", "", e);
        }
        return result;
    }

}
