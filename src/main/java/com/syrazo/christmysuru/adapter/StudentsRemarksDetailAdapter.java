/*
 * Shows a student's remark entries as read-only cards: student id, student name, comment text, the
 * employee who wrote it and the creation date. Each bind copies the five model strings straight
 * into the holder's TextViews. There is no click handling, so the list only displays data.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.StudentsRemarksDetailModel;

import java.util.ArrayList;

public class StudentsRemarksDetailAdapter extends RecyclerView.Adapter<StudentsRemarksDetailHolder> {

    ArrayList<StudentsRemarksDetailModel> remarks;
    Context context;
    public StudentsRemarksDetailAdapter(Context context, ArrayList<StudentsRemarksDetailModel> remarks){
        this.context = context;
        this.remarks = remarks;
    }

    @Override
    public StudentsRemarksDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_remarksdetails_cv,parent,false);
        return new StudentsRemarksDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentsRemarksDetailHolder holder, int position) {

        // Rows are read by index, so the list must not change size without the adapter being
        // notified.
        StudentsRemarksDetailModel item = remarks.get(position);

        final String sid   = item.getSid();
        final String sname = item.getSname();
        String comments = item.getComments();
        String empname   = item.getEmpname();
        String createddate = item.getCreateddate();


        holder.studentIdTxt.setText(sid);
        holder.studentNameTxt.setText(sname);
        holder.commentsTxt.setText(comments);
        holder.employeeNameTxt.setText(empname);
        holder.createdDateTxt.setText(createddate);
    }

    @Override
    public int getItemCount() {
        return remarks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a pooled holder is rebound only for the
        // same position.
        return position;
    }
}
