package com.torritra.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.torritra.helper.Utility;

/**
 * Span that removes one team member row, updates the team counters, then sets the add control's
 * visibility.
 */
class CustomFieldsAdapter$28$1 extends ClickableSpan {
    final CustomFieldsAdapter$28 outer;
    final LinearLayout teamLayout;

    CustomFieldsAdapter$28$1(CustomFieldsAdapter$28 outer, LinearLayout linearLayout) {
        this.outer = outer;
        this.teamLayout = linearLayout;
    }

    public void onClick(View view) {
        // The tag must have at least three parts split by "_". Part 1 is the team key and part 2
        // is compared with the stored count.
        String str = String.valueOf(this.teamLayout.getTag());
        String str2 = str.split("_")[1];
        LinearLayout linearLayout = this.outer.this$0.numberOfPersonTeam.get(str);
        this.outer.this$0.numberOfPersonTeam.remove(str);
        Integer num = this.outer.this$0.teamCountMap.get(str2);
        // The count for the key drops only when the tag's count equals the stored count for that
        // key.
        if (str.split("_")[2].equalsIgnoreCase("" + num)) {
            this.outer.this$0.teamCountMap.put(str2, Integer.valueOf(num - 1));
        }
        if (!(this.outer.this$0.tempTeamSize.get(this.outer.val$id) == null || this.outer.this$0.tempTeamSize.size() <= 0)) {
            this.outer.this$0.tempTeamSize.put(this.outer.val$id, Integer.valueOf(this.outer.this$0.tempTeamSize.get(this.outer.val$id) - 1));
            if (this.outer.this$0.tempTeamSize.get(str2).intValue() == 0) {
                this.outer.this$0.teamCountMap.put(str2, Integer.valueOf(0));
            }
        }
        this.teamLayout.removeAllViews();
        // A missing entry for val$id counts as zero members.
        int intValue = (this.outer.this$0.tempTeamSize.get(this.outer.val$id) == null || this.outer.this$0.tempTeamSize.size() <= 0) ? 0 : this.outer.this$0.tempTeamSize.get(this.outer.val$id).intValue();
        // The add control is hidden (8, View.GONE) at the member limit. Below the limit it shows
        // (0) only when finalIsShowAddButton2 is "YES" in any case.
        if (intValue >= this.outer.val$finalMax_team_member) {
            CustomFieldsAdapter.MyViewHolder.access$3000(this.outer.val$myViewHolder).setVisibility(8);
        } else if (this.outer.val$finalIsShowAddButton2.equalsIgnoreCase("YES")) {
            CustomFieldsAdapter.MyViewHolder.access$3000(this.outer.val$myViewHolder).setVisibility(0);
        } else {
            CustomFieldsAdapter.MyViewHolder.access$3000(this.outer.val$myViewHolder).setVisibility(8);
        }
    }

    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Color.parseColor throws IllegalArgumentException if the stored event color cannot be
        // parsed.
        textPaint.setColor(Color.parseColor(CustomFieldsAdapter.access$300(this.outer.this$0).loadPreferences(Utility.EVENT_COLOR)));
        textPaint.setUnderlineText(false);
    }
}
