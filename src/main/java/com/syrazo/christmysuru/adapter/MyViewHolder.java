/*
 * Holds a student row's id, name, percentage and register number views, and turns a tap on the
 * whole row into an AbsentReportAdapter.ItemClickListener call with the row's position.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView sidTxt, nameTxt, percentageTxt, studentregisterTxt;
    AbsentReportAdapter.ItemClickListener itemClickListener;
    public  MyViewHolder(View itemView){
        super(itemView);

        nameTxt = itemView.findViewById(R.id.nameTxt);
        percentageTxt = itemView.findViewById(R.id.percentageTxt);
        sidTxt = itemView.findViewById(R.id.sidTxt);
        studentregisterTxt = itemView.findViewById(R.id.studentregisterTxt);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it reflects the current layout.
        // setItemClickListener must have run first, because the listener starts out null.
        itemClickListener.onItemClick(getLayoutPosition());
    }

    public void setItemClickListener(AbsentReportAdapter.ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
