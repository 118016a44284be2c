/*
 * Caches the student id and student name TextViews of one row so StudentsRemarksAdapter can fill
 * them on each bind.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class StudentsRemarksHolder extends RecyclerView.ViewHolder {

    TextView StudentIdTxt,StudentNameTxt;
    public StudentsRemarksHolder(View itemView){
        super(itemView);
        StudentIdTxt   = itemView.findViewById(R.id.StudentIdTxt);
        StudentNameTxt = itemView.findViewById(R.id.StudentNameTxt);


    }

}
