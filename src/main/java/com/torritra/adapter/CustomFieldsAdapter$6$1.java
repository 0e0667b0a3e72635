package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class CustomFieldsAdapter$6$1 implements View.OnClickListener {
    final CustomFieldsAdapter$6 outer;
    final DatePicker datePicker;
    final Dialog dialogDate;

    CustomFieldsAdapter$6$1(CustomFieldsAdapter$6 outer, DatePicker datePicker, Dialog dialog) {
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
        CustomFieldsAdapter.MyViewHolder.access$1100(this.outer.val$myViewHolder).setText(this.datePicker.getDayOfMonth() + "/" + parseInt + "/" + this.datePicker.getYear());
        this.dialogDate.dismiss();
    }
}
