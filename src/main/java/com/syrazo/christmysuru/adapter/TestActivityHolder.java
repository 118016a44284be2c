/*
 * Caches one attendance row's name and register number TextViews and its absent CheckBox, found by
 * id once, so TestActivityAdapter can set the text and wire the checkbox on each bind.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class TestActivityHolder extends RecyclerView.ViewHolder {

    CheckBox absentCheckBox;
    TextView studentnameTxt;
    TextView studentregisterno;

    public TestActivityHolder(View itemView){
        super(itemView);

        studentnameTxt = itemView.findViewById(R.id.studentnameTxt);
        studentregisterno = itemView.findViewById(R.id.studentregisterTxt);
        absentCheckBox = itemView.findViewById(R.id.absentbtn);

    }
}
