/*
 * Screen for automatic attendance. On creation it reads the user id and the attendance-entry flag
 * from MyApplication, resets the static cclassList, and requests the classes combined now, filling
 * both the list and a text summary. Next checks the flag. With true, it requires an attendance
 * type, starts TestActivity with the first period name, topic and type, and closes the host
 * activity. Any other value only shows a toast. cclassList is static so the started activity can
 * read it after this fragment is gone.
 */
package com.syrazo.christmysuru.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.MyApplication;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.LoginResponse;
import com.syrazo.christmysuru.model.StaffAutomaticSCPModel;
import com.syrazo.christmysuru.support.PortalRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the classes the portal's timetable gives the user now, combined in one period; with a
 * topic and an attendance type, Next opens TestActivity in its "auto" mode, which reads
 * cclassList.
 */
public class StudentsAttendanceAutomaticFragment extends Fragment {

    String userid, attentry, atttype;
    TextView classestv;
    EditText ettopic;
    RadioGroup radioGroup;
    Button nextbtn;

    public static ArrayList<StaffAutomaticSCPModel.CombinedClassmodel> cclassList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_automatic, container, false);
        LoginResponse responseModel = ((MyApplication) getActivity().getApplicationContext()).getLoginResponse();
        userid = String.valueOf(responseModel.getUserId());
        // String.valueOf turns a null flag into the text null, which Next treats as a network
        // issue.
        attentry = String.valueOf(responseModel.getAttentry());

        // A new list each time the view is made, so coming back to this screen does not add the
        // combined classes twice.
        cclassList = new ArrayList<>();

        classestv = view.findViewById(R.id.autoclasses);
        ettopic = view.findViewById(R.id.ettopic);
        radioGroup = view.findViewById(R.id.atttype);
        nextbtn = view.findViewById(R.id.nxtbtn);

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is compared as text, so only the exact string true allows entry.
                if (attentry.equals("true")) {
                    // With no type checked, the dialog's OK only dismisses it and nothing is
                    // started.
                    if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Select Attendance Type..").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder.create().show();
                        return;
                    }
                    // Any checked button other than type_radio_1 counts as type 2.
                    atttype = radioGroup.getCheckedRadioButtonId() == R.id.type_radio_1 ? "1" : "2";

                    Intent intent = new Intent(getActivity(), TestActivity.class);
                    // In auto mode, class and subject go empty, because the classes are in
                    // cclassList instead.
                    intent.putExtra("clasid", "");
                    intent.putExtra("subid", "");
                    // Only the first entry's period name is sent. With no entries, for example
                    // when Next is pressed before the reply arrives, it is empty.
                    intent.putExtra("perid", cclassList.isEmpty() ? "" : cclassList.get(0).getPeriodName());
                    intent.putExtra("atttype", atttype);
                    intent.putExtra("topic", ettopic.getText().toString());
                    intent.putExtra("atype", "auto");
                    startActivity(intent);
                    // Finishing the host activity means Back from TestActivity does not return to
                    // the home screen.
                    getActivity().finish();
                } else if (attentry.equals("false")) {
                    Toast.makeText(getActivity(), "Not Allowed To Take Attendance.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Network Issue, Try After sometime.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Called after the views are bound, because the reply handler writes to classestv.
        getCombinedClassList();
        return view;
    }

    /**
     * POSTs "{}" with the userId header; the reply is the period, class and subject or activity
     * of each class combined now.
     */
    void getCombinedClassList() {
        String url = "https://kp.campus.example/portal/api/v1/attendanceentry/automaticclasslist";
        Volley.newRequestQueue(getActivity()).add(new PortalRequest(url, userid, "{}", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                StringBuilder classes = new StringBuilder();
                try {
                    JSONArray arrayClass = new JSONArray(response);
                    for (int i = 0; i < arrayClass.length(); i++) {
                        JSONObject jsonObject = arrayClass.getJSONObject(i);
                        StaffAutomaticSCPModel.CombinedClassmodel cm = new StaffAutomaticSCPModel().new CombinedClassmodel(
                                jsonObject.getString("periodId"), jsonObject.getString("periodName"),
                                jsonObject.getString("classId"), jsonObject.getString("className"),
                                jsonObject.getString("subjectId"), jsonObject.getString("subjectName"),
                                jsonObject.getString("activityId"), jsonObject.getString("activityName"));
                        cclassList.add(cm);
                        // getString returns a JSON null as the text null, so a class with no
                        // subject shows its activity name instead.
                        String subject = cm.getSubjectid().equals("null") ? cm.getActivityName() : cm.getSubjectname();
                        // Each class adds one line in the form period : class - subject.
                        classes.append(cm.getPeriodName() + " : " + cm.getCclassname() + " - " + subject + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse error keeps the entries read so far and shows their lines. Only an empty
                // list shows No class now.
                classestv.setText(cclassList.isEmpty() ? "No class now." : classes.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "error => " + error.toString());
                Toast.makeText(classestv.getContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
