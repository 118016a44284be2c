package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

/**
 * Looks up the row's views once, so binding does not repeat findViewById.
 */
public class LeaveApprovalHolder extends RecyclerView.ViewHolder {

    TextView empNameText, leaveTypeText, fromDateText, toDateText;
    Button approveButton, denyButton;

    public LeaveApprovalHolder(View itemView){
        super(itemView);

        // findViewById returns null if the layout lacks an id, and the assignment fails if the
        // widget type differs. Either way the error appears here or at bind.
        empNameText = itemView.findViewById(R.id.lafnTxt);
        leaveTypeText = itemView.findViewById(R.id.laltTxt);
        fromDateText = itemView.findViewById(R.id.lafdateTxt);
        toDateText = itemView.findViewById(R.id.latdateTxt);

        approveButton = itemView.findViewById(R.id.approvebtn);
        denyButton = itemView.findViewById(R.id.denybtn);


    }
}
