/*
 * Parses the attendance report that PortalListFragment loads, making one FinalAbsentModel per row.
 * The click listener looks up the clicked row's student id and passes it to
 * StudentsRemarksDetailActivity as the student extra.
 */
package com.syrazo.christmysuru.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.StudentsRemarksDetailActivity;
import com.syrazo.christmysuru.adapter.AbsentReportAdapter;
import com.syrazo.christmysuru.model.FinalAbsentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attendance percentage of each of the signed-in user's students; a click on a row opens that
 * student's remarks.
 */
public class AbsentReportFragment extends PortalListFragment {

    public AbsentReportFragment() {
        super("https://kp.campus.example/portal/api/v1/attendance/report");
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        // final so the click listener can index the same list the adapter shows, using the
        // adapter's positions directly.
        final ArrayList<FinalAbsentModel> absents = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            // getString throws on a missing key. That aborts the whole parse, and since load
            // catches the exception, the previous adapter stays in place.
            absents.add(new FinalAbsentModel(jsonObject.getString("studentId"), jsonObject.getString("studentName"),
                    jsonObject.getString("percentage"), jsonObject.getString("registerNo")));
        }
        return new AbsentReportAdapter(rv.getContext(), absents, new AbsentReportAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(rv.getContext(), StudentsRemarksDetailActivity.class);
                intent.putExtra("student", absents.get(position).getSid());
                startActivity(intent);
            }
        });
    }
}
