/*
 * Caches the four TextViews of one leave status card, found by their ids once per holder, so
 * StaffLeaveStatusAdapter can set from date, to date, type and status on each bind.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class StaffLeaveStatusHolder extends RecyclerView.ViewHolder {

    TextView fromTxt,toTxt,typeTxt,statusTxt;
    public StaffLeaveStatusHolder(View itemView){
        super(itemView);
        fromTxt   = itemView.findViewById(R.id.fromTxt);
        toTxt   = itemView.findViewById(R.id.toTxt);
        typeTxt   = itemView.findViewById(R.id.typeTxt);
        statusTxt   = itemView.findViewById(R.id.statusTxt);

    }

}
