/*
 * Shows a staff member's leave records as read-only cards with from date, to date, leave type and
 * status, copying each model's four strings into the holder's TextViews. It has no click handling
 * and uses the default single view type. RecyclerView therefore recycles any holder for any row,
 * and every bind overwrites all four fields.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.StaffLeaveStatusModel;

import java.util.ArrayList;

public class StaffLeaveStatusAdapter extends RecyclerView.Adapter<StaffLeaveStatusHolder > {

    ArrayList<StaffLeaveStatusModel> leaves;
    Context context;
    public StaffLeaveStatusAdapter(Context context, ArrayList<StaffLeaveStatusModel> leaves){
        this.context = context;
        this.leaves = leaves;
    }

    @Override
    public StaffLeaveStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_leavestatus_cardview,parent,false);
        return new StaffLeaveStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(StaffLeaveStatusHolder holder, int position) {

        // No per-row state is kept, so a recycled holder needs nothing cleared before rebinding.
        StaffLeaveStatusModel leave = leaves.get(position);

        String fromdate   = leave.getFromdate();
        String  todate = leave.getTodate();
        String leavetype = leave.getLeavetype();
        String status = leave.getStatus();

        holder.fromTxt.setText(fromdate);
        holder.toTxt.setText(todate);
        holder.typeTxt.setText(leavetype);
        holder.statusTxt.setText(status);

    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }


}
