/*
 * Caches one remark card's five TextViews. The ids rd1 to rd5 map in order to student id, student
 * name, comment, employee name and created date, and StudentsRemarksDetailAdapter relies on this
 * mapping when it fills them.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class StudentsRemarksDetailHolder extends RecyclerView.ViewHolder {

    TextView studentIdTxt,employeeNameTxt,commentsTxt,createdDateTxt,studentNameTxt;
    public StudentsRemarksDetailHolder(View itemView){
        super(itemView);
        studentIdTxt   = itemView.findViewById(R.id.rd1);
        studentNameTxt = itemView.findViewById(R.id.rd2);
        commentsTxt = itemView.findViewById(R.id.rd3);
        employeeNameTxt = itemView.findViewById(R.id.rd4);
        createdDateTxt = itemView.findViewById(R.id.rd5);

    }

}
