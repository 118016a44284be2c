/*
 * Shows pending leave requests as cards with the employee name, leave type and date range, each
 * with approve and deny buttons. A tap on either button wraps that row's leave id, employee id,
 * name and leave type id in a Selectedmodel and appends it to the static selected list. It then
 * calls back into the LeaveApprovalFragment, which can read the new entry at the end of that list.
 * The static fields are shared by every instance of this adapter.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.fragment.LeaveApprovalFragment;
import com.syrazo.christmysuru.model.LeaveApprovalModel;

import java.util.ArrayList;

public class LeaveApprovalAdapter extends RecyclerView.Adapter<LeaveApprovalHolder> {

    ArrayList<LeaveApprovalModel> leaves;
    Context context;

    /**
     * Gets the click callbacks; approveLeave() runs on approve and denyLeave() on deny.
     */
    private LeaveApprovalFragment fragment;

    // Values of the most recently bound row.
    public static String empName, leaveType, fromDate, toDate, empLeaveId, empId, leaveTypeId;


    /**
     * Shared by all adapter instances for the life of the process. This class only appends to it,
     * so two taps on the same row add two entries.
     */
    public static ArrayList<LeaveApprovalModel.Selectedmodel> selected = new ArrayList<>();

    public LeaveApprovalAdapter(Context context, ArrayList<LeaveApprovalModel> leaves, LeaveApprovalFragment fragment){
        this.context  = context;
        this.leaves = leaves;
        this.fragment = fragment;
    }

    @Override
    public LeaveApprovalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_lea_app_cv,parent, false);
        return new LeaveApprovalHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaveApprovalHolder holder, int position) {

        // Final so the click listeners below capture this row's model, not the static fields,
        // which later binds overwrite.
        final LeaveApprovalModel leave = leaves.get(position);

        empName = leave.getEmpName();
        leaveType = leave.getLeaveType();
        fromDate = leave.getFromDate();
        toDate = leave.getToDate();

        empLeaveId = leave.getEmpleaveid();
        empId = leave.getEmpid();
        leaveTypeId = leave.getLeaveTypeId();


        holder.empNameText.setText(empName);
        holder.leaveTypeText.setText(leaveType);
        holder.fromDateText.setText(fromDate);
        holder.toDateText.setText(toDate);


        holder.approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selectedmodel is an inner class, so a fresh LeaveApprovalModel is built only to
                // enclose it. The values come from the captured row.
                LeaveApprovalModel.Selectedmodel item = new LeaveApprovalModel().new Selectedmodel(leave.getEmpleaveid(), leave.getEmpid(), leave.getEmpName(), leave.getLeaveTypeId());
                selected.add(item);
                fragment.approveLeave();
            }
        });


        holder.denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaveApprovalModel.Selectedmodel item = new LeaveApprovalModel().new Selectedmodel(leave.getEmpleaveid(), leave.getEmpid(), leave.getEmpName(), leave.getLeaveTypeId());
                selected.add(item);
                fragment.denyLeave();
            }
        });

    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a pooled holder is reused only for the same
        // position.
        return position;
    }
}
