package com.torritra.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.DecimalFormat;

/**
 * Clickable handler that writes the chosen date into the holder's field and closes the date
 * dialog.
 */
class CustomFieldsAdapter$11$1 implements View.OnClickListener {
    final CustomFieldsAdapter$11 outer;
    final DatePicker datePicker;
    final Dialog dialogDate;

    CustomFieldsAdapter$11$1(CustomFieldsAdapter$11 outer, DatePicker datePicker, Dialog dialog) {
        this.outer = outer;
        this.datePicker = datePicker;
        this.dialogDate = dialog;
    }

    public void onClick(View view) {
        // DatePicker months are zero-based, hence the +1. Formatting to "00" and parsing back
        // drops the padding again, so getMonth() 0 becomes "01", then 1.
        int parseInt = Integer.parseInt(new DecimalFormat("00").format(this.datePicker.getMonth() + 1));
        CustomFieldsAdapter.MyViewHolder.access$1100(this.outer.val$myViewHolder).setText(this.datePicker.getDayOfMonth() + "/" + parseInt + "/" + this.datePicker.getYear());
        this.dialogDate.dismiss();
    }
}
