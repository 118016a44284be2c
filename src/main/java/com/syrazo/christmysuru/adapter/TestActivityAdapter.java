/*
 * Lists students for attendance, each with a name, register number and an absent checkbox. The
 * checkbox mirrors the model's checked flag. Each toggle flips that flag and writes an attendance
 * update through DatabaseHelper, keyed by student id and register number along with the row's
 * perid, subid, claid and actid.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.DatabaseHelper;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.FinalAbsentModel;
import com.syrazo.christmysuru.model.StudentsListModel;

import java.util.ArrayList;

public class TestActivityAdapter extends RecyclerView.Adapter<TestActivityHolder> {

    ArrayList<StudentsListModel> students;
    Context context;
    ArrayList<FinalAbsentModel> finalabspreList =new ArrayList<>();
    DatabaseHelper mydb;

    public TestActivityAdapter(Context context, ArrayList<StudentsListModel> students){
        this.context = context;
        this.students = students;
    }

    @Override
    public TestActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.staff_attendance_cardview,parent,false);
        // Each new holder replaces mydb with a fresh DatabaseHelper. mydb stays null until the
        // first holder exists, which always comes before any bind or tap.
        mydb = new DatabaseHelper(context);
        return new TestActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(final TestActivityHolder holder, int position) {

        StudentsListModel student = students.get(position);

        String stuname = student.getStuname();
        final String sturegistrno = student.getSturegistrno();
        final String studentid = student.getStuid();
        final String perid = student.getPerid();
        final String subid = student.getSubid();
        final String claid = student.getClaid();
        final String actid = student.getActid();


        holder.studentnameTxt.setText(stuname);
        holder.studentregisterno.setText(sturegistrno);

        // Restores the box from the model before the new listener is set. Any listener left from
        // an earlier bind of this holder is still attached and fires only if the state actually
        // changes.
        holder.absentCheckBox.setChecked(students.get(position).getChecked());


        // The position rides on the view as a tag, so the listener looks the row up when tapped.
        holder.absentCheckBox.setTag(position);

        holder.absentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                Integer pos = (Integer)holder.absentCheckBox.getTag();
                // The branch follows the model flag, not the new box state b, so the two stay in
                // step only while every change goes through here. Unchecking sends the flags
                // "1","0","0" and checking sends "0","1","0".
                if(students.get(pos).getChecked()){
                    students.get(pos).setChecked(false);
                    Log.i("unchecked",students.get(pos).getStuname());
                    mydb.updateAttendance(studentid,sturegistrno,"1","0","0",perid,subid,claid,actid);

                }else{
                    students.get(pos).setChecked(true);
                    Log.i("checked",students.get(pos).getStuname());
                    mydb.updateAttendance(studentid,sturegistrno,"0","1","0",perid,subid,claid,actid);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
