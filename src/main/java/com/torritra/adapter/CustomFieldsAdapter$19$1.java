package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class CustomFieldsAdapter$19$1 implements View.OnClickListener {
    final CustomFieldsAdapter$19 outer;
    final DatePicker datePicker;
    final Dialog dialogDate;

    CustomFieldsAdapter$19$1(CustomFieldsAdapter$19 outer, DatePicker datePicker, Dialog dialog) {
        this.outer = outer;
        this.datePicker = datePicker;
        this.dialogDate = dialog;
    }

    /**
     * DatePicker months are zero-based, hence the +1. Formatting to "00" and parsing back drops
     * the padding, so month 0 becomes "01", then 1.
     */
    public void onClick(View view) {
        int parseInt = Integer.parseInt(new DecimalFormat("00").format(this.datePicker.getMonth() + 1));
        this.outer.val$editText.setText(this.datePicker.getDayOfMonth() + "/" + parseInt + "/" + this.datePicker.getYear());
        this.dialogDate.dismiss();
    }
}
