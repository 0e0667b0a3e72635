package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;

class CustomFieldsAdapter$11$2 implements View.OnClickListener {
    final CustomFieldsAdapter$11 outer;
    final Dialog dialogDate;

    CustomFieldsAdapter$11$2(CustomFieldsAdapter$11 outer, Dialog dialog) {
        this.outer = outer;
        this.dialogDate = dialog;
    }

    /**
     * Cancel path: closes the date dialog and leaves the field's text as it was.
     */
    public void onClick(View view) {
        this.dialogDate.dismiss();
    }
}
