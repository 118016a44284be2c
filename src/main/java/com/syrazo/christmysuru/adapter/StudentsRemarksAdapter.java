/*
 * Lists students by id and name. Tapping a row starts StudentsRemarksDetailActivity with the
 * student's id under the extra key "student". The id and name are captured per bind, so each click
 * listener opens the row it was bound to.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.StudentsRemarksDetailActivity;
import com.syrazo.christmysuru.model.StudentsRemarksModel;

import java.util.ArrayList;

public class StudentsRemarksAdapter extends RecyclerView.Adapter<StudentsRemarksHolder> {

    ArrayList<StudentsRemarksModel.Studentsmodel> remarks;
    Context context;
    public StudentsRemarksAdapter(Context context, ArrayList<StudentsRemarksModel.Studentsmodel> remarks){
        this.context = context;
        this.remarks = remarks;
    }

    @Override
    public StudentsRemarksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_stu_remarks_cv,parent,false);
        return new StudentsRemarksHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentsRemarksHolder holder, int position) {
        StudentsRemarksModel.Studentsmodel item = remarks.get(position);

        // Final so the click listener built below keeps this row's values.
        final String stid   = item.getStid();
        final String stname = item.getStname();

        holder.StudentIdTxt.setText(stid);
        holder.StudentNameTxt.setText(stname);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("res..",stname);
                Intent intent = new Intent(view.getContext(), StudentsRemarksDetailActivity.class);
                // The detail screen must read the same "student" key; renaming it on one side
                // alone breaks the hand-off.
                intent.putExtra("student", stid);
                // Starting from the tapped view's context works without the adapter's stored
                // context.
                view.getContext().startActivity(intent);

            }
        });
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
        // Each position is its own view type, so holders are only recycled within one position.
        return position;
    }
}
