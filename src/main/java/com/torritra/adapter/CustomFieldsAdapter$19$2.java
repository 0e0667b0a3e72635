package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;

class CustomFieldsAdapter$19$2 implements View.OnClickListener {
    final CustomFieldsAdapter$19 outer;
    final Dialog dialogDate;

    CustomFieldsAdapter$19$2(CustomFieldsAdapter$19 outer, Dialog dialog) {
        this.outer = outer;
        this.dialogDate = dialog;
    }

    /**
     * Cancel path: closes the date dialog and leaves the edit text as it was.
     */
    public void onClick(View view) {
        this.dialogDate.dismiss();
    }
}
