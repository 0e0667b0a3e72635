package com.torritra.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loader shown while the state call for a newly chosen event runs: a spinner in the event's
 * colour. The organiser, event and logo name the event being loaded; no image is loaded here.
 */
public class LoaderStateCallDialog extends Dialog {

    public LoaderStateCallDialog(Context context, boolean cancelable, boolean indeterminate, String organizerId, String eventId, String eventLogo, String eventColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(eventColor)));
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
