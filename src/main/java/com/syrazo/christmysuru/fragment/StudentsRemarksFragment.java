/*
 * Lets the user pick a class from a spinner and lists that class's students. start(view) posts an
 * empty JSON body to the attendance endpoint and fills the spinner from the attendanceClasses
 * array in the reply. Choosing a class calls load with that class's id. adapter(rows) maps each
 * student row into a Studentsmodel for StudentsRemarksAdapter.
 */
package com.syrazo.christmysuru.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.adapter.StudentsRemarksAdapter;
import com.syrazo.christmysuru.model.StudentsRemarksModel;
import com.syrazo.christmysuru.support.PortalRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's classes to pick from, and the students of the picked class; a tap on a
 * student opens that student's remarks.
 */
public class StudentsRemarksFragment extends PortalListFragment {

    public StudentsRemarksFragment() {
        super("https://kp.campus.example/portal/api/v1/students");
    }

    @Override
    int layout() {
        return R.layout.fragment_remarks;
    }

    @Override
    void start(View view) {
        final Spinner spinclasses = view.findViewById(R.id.remarkclasses);
        spinclasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds because the spinner's ArrayAdapter below is built from Classmodel
                // objects, so the selected item is the Classmodel itself.
                StudentsRemarksModel.Classmodel cm = (StudentsRemarksModel.Classmodel) adapterView.getSelectedItem();
                // JSONObject.quote wraps and escapes the id, so an id of 7 is sent as
                // {"classId":"7"}, a string rather than a number.
                load("{\"classId\":" + JSONObject.quote(cm.getCid()) + "}");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The classes come as the attendance register asks for them.
        String url = "https://kp.campus.example/portal/api/v1/attendanceentry/attendance";
        Volley.newRequestQueue(getActivity()).add(new PortalRequest(url, userid, "{}", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                ArrayList<StudentsRemarksModel.Classmodel> classes = new ArrayList<>();
                try {
                    // A reply without attendanceClasses, or with a malformed row, throws here. The
                    // catch keeps the classes read so far, and the spinner is still set below,
                    // possibly empty.
                    JSONArray arrayClass = new JSONObject(response).getJSONArray("attendanceClasses");
                    for (int i = 0; i < arrayClass.length(); i++) {
                        JSONObject jsonObject = arrayClass.getJSONObject(i);
                        // Classmodel is an inner class, so a throwaway StudentsRemarksModel serves
                        // as the outer instance of each one.
                        classes.add(new StudentsRemarksModel().new Classmodel(jsonObject.getString("classId"), jsonObject.getString("className")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // ArrayAdapter shows each item by its toString(). When the list is not empty, the
                // spinner selects the first item and calls onItemSelected, so the first class's
                // students load without a tap.
                spinclasses.setAdapter(new ArrayAdapter<>(spinclasses.getContext(), android.R.layout.simple_spinner_item, classes));
            }
        }, errorListener));
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<StudentsRemarksModel.Studentsmodel> students = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            // Argument order is studentId, rollNo, studentName.
            students.add(new StudentsRemarksModel().new Studentsmodel(jsonObject.getString("studentId"), jsonObject.getString("rollNo"),
                    jsonObject.getString("studentName")));
        }
        // The adapter starts the detail screen from the row's context, so it gets the activity.
        return new StudentsRemarksAdapter(rv.getContext(), students);
    }
}
