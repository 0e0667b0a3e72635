package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;

class CustomFieldsAdapter$6$2 implements View.OnClickListener {
    final CustomFieldsAdapter$6 outer;
    final Dialog dialogDate;

    CustomFieldsAdapter$6$2(CustomFieldsAdapter$6 outer, Dialog dialog) {
        this.outer = outer;
        this.dialogDate = dialog;
    }

    /**
     * Cancel path: closes the date dialog and leaves the field's text unchanged.
     */
    public void onClick(View view) {
        this.dialogDate.dismiss();
    }
}
