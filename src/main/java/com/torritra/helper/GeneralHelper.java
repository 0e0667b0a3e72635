/*
 * Wraps the app's private SharedPreferences file and a few small UI helpers; each instance opens
 * the same named file, so values saved through one are seen by all.
 */
package com.torritra.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torritra.interfaces.DailogCallBack;

/**
 * The app's preferences, dialogs, messages and unit helpers.
 */
public class GeneralHelper {

    private static final String PREFERENCES_NAME = "torritra_preferences";

    private SharedPreferences preferences;

    public GeneralHelper(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved value, or "" when the key was never saved.
     */
    public String loadPreferences(String key) {
        return preferences.getString(key, "");
    }

    public void savePreferences(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a load
        // right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Shows a dialog that only its buttons close; each button calls back.
     */
    public void openAlertDialog(Context context, Activity activity, String title, String message, String positive, String negative, final DailogCallBack dailogCallBack) {
        // The platform closes the dialog for a tapped button, and the callback's method then runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dailogCallBack.onPositiveClick();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dailogCallBack.onNegativeClick();
                    }
                })
                .show();
    }

    public Typeface fontTypeFace(String fontFamily) {
        // Takes a family name such as Utility.REGULAR_FONT and gives its normal style.
        return Typeface.create(fontFamily, Typeface.NORMAL);
    }

    public int convertDipToPixels(Context context, int dip) {
        // Rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 and becomes 5.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public void hideSoftKeyboard(Activity activity) {
        // With nothing focused there is no window token to hide from, so the call does nothing.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Shows a short message over the given screen.
     */
    public void showToastMessage(ViewGroup view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; large and extra-large screens count as tablets,
        // normal and small ones don't.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
