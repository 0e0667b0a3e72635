package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;

class CustomFieldsAdapter$29$2 implements View.OnClickListener {
    final CustomFieldsAdapter$29 outer;
    final Dialog dialogDate;

    CustomFieldsAdapter$29$2(CustomFieldsAdapter$29 outer, Dialog dialog) {
        this.outer = outer;
        this.dialogDate = dialog;
    }

    /**
     * Cancel path: closes the date dialog and leaves the field unchanged.
     */
    public void onClick(View view) {
        this.dialogDate.dismiss();
    }
}
