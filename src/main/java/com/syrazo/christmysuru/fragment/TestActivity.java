/*
 * Loads the students for the chosen class, subject and period from the portal, keeps them in the
 * local attendance table, and posts the marked attendance back. onCreate reads the selection from
 * Intent extras, then picks a loader by whether atype contains "auto":
 * requestAutomaticStudentsFinalList builds its request from
 * StudentsAttendanceAutomaticFragment.cclassList, and requestManualStudentsList builds it from
 * finalscperiodlist, which onCreate fills first from the register fragment's period and subject
 * lists. Both loaders empty the attendance table, insert every returned student as present, and
 * show the list in a RecyclerView. The Submit button lists the absent students from that table; on
 * OK it copies all rows into sendmanuallist and runs SendManualStudentsList, which groups them by
 * class id and posts them. The shared progressDialog field is reassigned by each loader and by the
 * task, and each dismisses it when its work ends.
 */
package com.syrazo.christmysuru.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.DatabaseHelper;
import com.syrazo.christmysuru.MyApplication;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.StaffHomeActivity;
import com.syrazo.christmysuru.adapter.TestActivityAdapter;
import com.syrazo.christmysuru.model.FinalAbsentModel;
import com.syrazo.christmysuru.model.StaffAutomaticSCPModel;
import com.syrazo.christmysuru.model.StaffSCPModel;
import com.syrazo.christmysuru.model.StudentsListModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    /**
     * Students parsed from the latest server reply; the response handlers fill it and hand it to a
     * new TestActivityAdapter.
     */
    ArrayList<StudentsListModel> studentsList = new ArrayList<>();
    ArrayList<FinalAbsentModel> finalabspreList = new ArrayList<>();
    /**
     * userid comes from the login response, and the next six hold the Intent extras read in
     * onCreate. stuid and stuname are scratch values overwritten for each parsed student.
     */
    String userid, classid, subjectid, periodid, atttype, topic, atype,year,datestr,stuid,stuname;
    /**
     * Static, so these lists outlive any one instance; onCreate replaces them with empty lists
     * each time it runs. finalscperiodlist holds the period and subject pairs that
     * requestManualStudentsList turns into its request.
     */
    public static ArrayList<StaffSCPModel.FinalRoleModel> finalclasslist = new ArrayList<>();
    public static ArrayList<StaffSCPModel.FinalCPModel> finalscperiodlist = new ArrayList<>();
    /**
     * Default flags written for every student inserted from a reply: present "1" and absent "0",
     * so each student starts as present.
     */
    String isPresent = "1", isAbsent = "0", attendanceId = "null";
    TestActivityAdapter studentsAdapter;
    private DatabaseHelper mydb;
    ArrayList<String> Presentlist;
    ArrayList<String> Absentlist;
    Button button;
    RecyclerView rv;
    ArrayAdapter<String> adapter;
    Button submit;
    /**
     * Scratch fields overwritten for each cursor row in the Submit and OK handlers. They carry the
     * current row's columns into the absent list or into a SendManualAttendance entry.
     */
    String studentId,studentName,regNo,presentFlag,absentFlag,lateFlag,attPeriodId,attSubjectId,attClassId,attActivityId;
    String dateString, periodname, studentRegNo;
    public static ArrayList<StaffAutomaticSCPModel.CombinedClassmodel> combinedclass = new ArrayList<>();
    StaffAutomaticSCPModel.CombinedClassmodel scp;
    String createdDate;
    /**
     * Shared by showProgressDialog, the Volley callbacks and SendManualStudentsList. Whichever of
     * them assigned it last owns the dialog that gets dismissed.
     */
    private ProgressDialog progressDialog;
    ArrayList<String> FinalStudentsList;

    /**
     * Names of the loaded students, filled from studentsList after each load that returns
     * students.
     */
    ArrayList<String> myStudentsList = new ArrayList<>();




    /**
     * Static buffer of every attendance row. The OK handler rebuilds it and
     * SendManualStudentsList.doInBackground reads it. onCreate clears it so rows from an earlier
     * session are not posted.
     */
    public static ArrayList<StaffSCPModel.SendManualAttendance> sendmanuallist = new ArrayList<>();

    StudentsListModel student;
    long startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_list);
        // The application object is cast to MyApplication. Its login response supplies the user id
        // that goes in the userId header of every request.
        userid = String.valueOf(((MyApplication) getApplicationContext()).getLoginResponse().getUserId());
        // Each of these extras must be present. getStringExtra returns null for a missing key, and
        // the toString call would then throw and end onCreate.
        classid = getIntent().getStringExtra("clasid").toString();
        subjectid = getIntent().getStringExtra("subid").toString();
        periodid = getIntent().getStringExtra("perid").toString();
        atttype = getIntent().getStringExtra("atttype").toString();
        topic = getIntent().getStringExtra("topic").toString();
        atype = getIntent().getStringExtra("atype").toString();

        // Resets the static lists so that entries left by an earlier instance cannot reach this
        // session's requests.
        finalclasslist = new ArrayList<>();
        finalscperiodlist = new ArrayList<>();
        combinedclass = new ArrayList<>();
        sendmanuallist.clear();

        Log.i("classid", classid);
        Log.i("subjectid", subjectid);
        Log.i("periodid", periodid);
        Log.i("atttype", atttype);
        Log.i("topic", topic);
        Log.i("atype", atype);

        // The helper gives access to the local "attendance" table. The loaders fill that table,
        // and the Submit and OK handlers read it.
        mydb = new DatabaseHelper(this);

        rv = findViewById(R.id.testrv);

        submit = findViewById(R.id.submit);


        // onCreate runs on the UI thread, so runOnUiThread executes this block at once. That means
        // finalscperiodlist is complete before requestManualStudentsList reads it further down.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                finalscperiodlist.clear();
                // Pairs each period with every subject whose class id matches the period's class
                // id. For example, period P1 of class C1, with subjects S1 (class C1) and S2
                // (class C2), gives one entry: P1 with S1, carrying the period's class and S1's
                // activity.
                for (StaffSCPModel.FinalPeriodModel per : StudentsAttendanceRegisterFragment.finalperiod) {
                    for (StaffSCPModel.FinalSubjectModel sub : StudentsAttendanceRegisterFragment.finalsubjectlist) {
                        if (sub.getCid().equals(per.getCcid())) {

                            StaffSCPModel.FinalCPModel ar = new StaffSCPModel().new FinalCPModel(per.getId(), per.getName(), sub.getId(), per.getCcid(), per.getCcname(), sub.getAid(), sub.getAname());
                            if (!finalscperiodlist.contains(per.getId())) {

                                finalscperiodlist.add(ar);
                                System.out.println("tracer " + per.getId() + " " + per.getName() + " " + sub.getId() + " " + per.getCcid() + " " + per.getCcname() + " " + sub.getAid());
                            }
                        }
                    }
                }
            }
        });


        // Submit first shows the absent students for confirmation. Nothing is sent until OK is
        // pressed in that dialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> myStudentsList1 = new ArrayList<>();
                // Reads every row the loaders stored. A student counts as absent when the sisabs
                // column contains "1", and is listed as "name (regNo)", for example "Asha
                // (21CS01)".
                Cursor res = mydb.getReadableDatabase()
                        .rawQuery("select * from attendance", null);
                if (res.moveToFirst()) {
                    do {
                        studentId = res.getString(res.getColumnIndex("sid"));
                        studentName = res.getString(res.getColumnIndex("sname"));
                        regNo = res.getString(res.getColumnIndex("sregno"));
                        presentFlag = res.getString(res.getColumnIndex("sispre"));
                        absentFlag = res.getString(res.getColumnIndex("sisabs"));
                        lateFlag = res.getString(res.getColumnIndex("sislat"));
                        if (absentFlag.contains("1")) {
                            myStudentsList1.add(studentName+" ("+regNo+")");
                        }
                    } while (res.moveToNext());
                }
                // The helper is closed after each read; getReadableDatabase in the OK handler
                // opens the database again.
                res.close();
                mydb.close();
                AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
                builder.setTitle("Absent list :");

                // A scrolling TextView keeps a long absent list readable inside the dialog.
                final TextView tv = new TextView(TestActivity.this);
                builder.setView(tv);
                tv.setScroller(new Scroller(TestActivity.this));
                tv.setVerticalScrollBarEnabled(true);
                tv.setMovementMethod(new ScrollingMovementMethod());


                // Text, colour, size and padding are all set inside the loop. With no absent
                // students, the dialog therefore opens with an empty, unstyled view.
                StringBuilder builder2 = new StringBuilder();
                for (String details : myStudentsList1) {
                    builder2.append(details + "\n");
                    tv.setText(builder2.toString());
                    tv.setTextColor(Color.parseColor("#FF4081"));
                    tv.setTextSize(17f);
                    tv.setPadding(30,10,0,0);
                }
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Both branches copy every row of the attendance table, present or
                                // absent, into sendmanuallist in the same way and start the same
                                // task. Only their log tag differs.
                                if (atype.contains("auto")) {

                                    sendmanuallist.clear();
                                    Cursor res1 = mydb.getReadableDatabase()
                                            .rawQuery("select * from attendance", null);
                                    if (res1.moveToFirst()) {
                                        do {
                                            studentId = res1.getString(res1.getColumnIndex("sid"));
                                            studentName = res1.getString(res1.getColumnIndex("sname"));
                                            regNo = res1.getString(res1.getColumnIndex("sregno"));
                                            presentFlag = res1.getString(res1.getColumnIndex("sispre"));
                                            absentFlag = res1.getString(res1.getColumnIndex("sisabs"));
                                            attPeriodId = res1.getString(res1.getColumnIndex("sperid"));
                                            attSubjectId = res1.getString(res1.getColumnIndex("ssubid"));
                                            attClassId = res1.getString(res1.getColumnIndex("sclaid"));
                                            attActivityId = res1.getString(res1.getColumnIndex("sactid"));

                                            // The outer StaffSCPModel instance is created because
                                            // SendManualAttendance is an inner class and needs an
                                            // enclosing object.
                                            StaffSCPModel.SendManualAttendance mlist = new StaffSCPModel().new SendManualAttendance(studentId, studentName, regNo, presentFlag, absentFlag, attPeriodId, attSubjectId, attClassId, attActivityId);

                                            sendmanuallist.add(mlist);

                                        } while (res1.moveToNext());
                                    }
                                    res1.close();
                                    mydb.close();


                                    for (StaffSCPModel.SendManualAttendance pat : sendmanuallist) {
                                        System.out.println("Tracer: " + pat.getClaid());

                                    }

                                    // The task posts sendmanuallist. On the replies "Success",
                                    // "error" or "exists" it returns to StaffHomeActivity.
                                    new SendManualStudentsList().execute();
                                } else {

                                    sendmanuallist.clear();
                                    Cursor res2 = mydb.getReadableDatabase()
                                            .rawQuery("select * from attendance", null);
                                    if (res2.moveToFirst()) {
                                        do {
                                            studentId = res2.getString(res2.getColumnIndex("sid"));
                                            studentName = res2.getString(res2.getColumnIndex("sname"));
                                            regNo = res2.getString(res2.getColumnIndex("sregno"));
                                            presentFlag = res2.getString(res2.getColumnIndex("sispre"));
                                            absentFlag = res2.getString(res2.getColumnIndex("sisabs"));
                                            attPeriodId = res2.getString(res2.getColumnIndex("sperid"));
                                            attSubjectId = res2.getString(res2.getColumnIndex("ssubid"));
                                            attClassId = res2.getString(res2.getColumnIndex("sclaid"));
                                            attActivityId = res2.getString(res2.getColumnIndex("sactid"));

                                            StaffSCPModel.SendManualAttendance mlist = new StaffSCPModel().new SendManualAttendance(studentId, studentName, regNo, presentFlag, absentFlag, attPeriodId, attSubjectId, attClassId, attActivityId);

                                            sendmanuallist.add(mlist);

                                        } while (res2.moveToNext());
                                    }
                                    res2.close();
                                    mydb.close();

                                    for (StaffSCPModel.SendManualAttendance pat : sendmanuallist) {
                                        System.out.println("Tracer2: " + pat.getClaid());

                                    }

                                    new SendManualStudentsList().execute();
                                }

                            }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Cancel only closes the dialog. The table and the list
                                        // stay as they are, so Submit can be pressed again.
                                        dialog.cancel();
                                    }
                                });
                builder.show();

            }
        });


        // The adapter is built over the list as it is at this moment. The response handlers later
        // install a fresh adapter over the filled studentsList.
        studentsAdapter = new TestActivityAdapter(getApplicationContext(), studentsList);

        // Uses the same test on atype as the OK handler. By this point the block above has already
        // built finalscperiodlist for the manual path.
        if (atype.contains("auto")) {
            requestAutomaticStudentsFinalList();
        } else {
            requestManualStudentsList();
        }
        studentsList = new ArrayList<>();
        finalabspreList = new ArrayList<>();
        // Milliseconds since the epoch, as text. It is taken once when the screen opens and sent
        // as the date of every posted class.
        dateString = Long.toString(new Date().getTime());
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(studentsAdapter);

    }

    /**
     * Shows a dialog that neither Back nor an outside touch can dismiss. Its layout is set after
     * show, so it replaces the content ProgressDialog installs when first shown.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
    }


    /**
     * Asks for the students of every combined class chosen in the automatic fragment in one POST,
     * then rebuilds the local table from the reply.
     */
    public void requestAutomaticStudentsFinalList() {

        showProgressDialog();
        JSONArray list = new JSONArray();

        try {
            // One request object per combined class. Each claims one hour held, the same topic and
            // attendance type, and a JSON null date.
            for (StaffAutomaticSCPModel.CombinedClassmodel cclasss : StudentsAttendanceAutomaticFragment.cclassList) {
                JSONObject json = new JSONObject();
                json.put("date", JSONObject.NULL);
                json.put("periodId", cclasss.getPeriodId());
                json.put("periodName", cclasss.getPeriodName());

                // A subject id that is null, empty or the text "null" goes out as JSON null rather
                // than as a string. The activity id below follows the same rule.
                if (cclasss.getSubjectid() != null && !cclasss.getSubjectid().isEmpty() && !cclasss.getSubjectid().equals("null")) {
                    json.put("subjectId", cclasss.getSubjectid());
                } else {
                    json.put("subjectId", JSONObject.NULL);

                }

                json.put("classId", cclasss.getCid());
                json.put("className", cclasss.getCclassname());
                json.put("hoursHeld", "1");
                json.put("topicsCovered", topic);
                json.put("attendanceTypeId", atttype);
                if (cclasss.getActivityId() != null && !cclasss.getActivityId().isEmpty() && !cclasss.getActivityId().equals("null")) {
                    json.put("activityId", cclasss.getActivityId());
                } else {
                    json.put("activityId", JSONObject.NULL);

                }


                list.put(json);

            }
        } catch (JSONException p) {
            p.printStackTrace();
        }
        // Declared final so that the anonymous request below can capture it in getBody.
        final String requestBody = list.toString();
        Log.i("requestAStudents", requestBody);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        String url = MyApplication.portal("https://portal.example/attendance/api/v1/combine/combinestudents");
        Log.i("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed first, so no path below leaves it showing.
                progressDialog.dismiss();
                Log.i("respnse", response);
                if (response != null) {
                    studentsList.clear();
                    myStudentsList.clear();
                    // The table is emptied before parsing, so it holds only the students of this
                    // reply. A parse error partway through leaves only the rows inserted before
                    // it.
                    mydb.deleteAttendance();
                    try {
                        // The reply is an array of class objects. Each has periodId, subjectId,
                        // classId, activityId and an attendanceStudentTO array, and each student
                        // in it becomes one list entry and one table row tagged with its class's
                        // ids.
                        JSONArray jstudentsList = new JSONArray(response);
                        for (int i = 0; i < jstudentsList.length(); i++) {
                            JSONObject jstu = jstudentsList.getJSONObject(i);
                            String cperiodid = jstu.getString("periodId");
                            String csubjectid = jstu.getString("subjectId");
                            String cclassid = jstu.getString("classId");
                            String cactivityid = jstu.getString("activityId");

                            JSONArray jstudentList = jstu.getJSONArray("attendanceStudentTO");
                            for (int k = 0; k < jstudentList.length(); k++) {
                                JSONObject js = jstudentList.getJSONObject(k);
                                stuid = js.getString("studentId");
                                stuname = js.getString("studentName");
                                studentRegNo = js.getString("studentRegisterno");

                                // an empty subject or activity id is stored as null
                                if ("".equals(csubjectid)) {
                                    csubjectid = null;
                                }
                                if ("".equals(cactivityid)) {
                                    cactivityid = null;
                                }

                                    student = new StudentsListModel(stuid, stuname, studentRegNo,cperiodid,csubjectid,cclassid,cactivityid);
                                    studentsList.add(student);
                                    // Each student is stored as present ("1") and not absent
                                    // ("0"), together with the class's period, subject, class and
                                    // activity ids. The OK handler later copies those ids into
                                    // sendmanuallist.
                                    mydb.insertAttendance(stuid, studentRegNo, stuname, isPresent, isAbsent, null, null, "0", cperiodid,csubjectid,cclassid,cactivityid);



                            }
                        }
                        studentsAdapter.notifyDataSetChanged();
                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                    // An empty result leads to a dialog that returns to StaffHomeActivity and
                    // finishes this screen. This includes a reply whose parsing failed before any
                    // student was read.
                    if (studentsList.size() > 0) {

                        for (StudentsListModel model : studentsList) {
                            myStudentsList.add(model.getStuname());
                        }

                        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        // A new adapter is set rather than reusing the one from onCreate, so the
                        // view shows exactly this studentsList.
                        rv.setAdapter(new TestActivityAdapter(getApplicationContext(), studentsList));

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
                        builder.setMessage("Student list are not available for the Selected subject, class and period.");
                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(getApplicationContext(), StaffHomeActivity.class);
                                TestActivity.this.startActivity(intent);
                                TestActivity.this.finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // An outside touch does not close the dialog; the only way on is its
                        // button, which goes home.
                        alertDialog.setCanceledOnTouchOutside(false);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or an error status, ends in a toast. The
                // screen stays open with no students.
                Log.d("ERROR", "error => " + error.toString());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // The user id travels as a header. Content-Type is set here as well as in
                // getBodyContentType.
                Map<String, String> params = new HashMap<>();
                params.put("userId", userid);
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch branch
                    // does not run in practice.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


        };
        requestQueue.add(stringRequest);

    }


    /**
     * Sends the same request and handles the reply the same way as the automatic loader. The class
     * list here comes from finalscperiodlist, so it depends on the pairing done in onCreate.
     */
    public void requestManualStudentsList() {


        showProgressDialog();
        JSONArray list = new JSONArray();

        try {
            for (StaffSCPModel.FinalCPModel cclasss : finalscperiodlist) {
                JSONObject json = new JSONObject();
                if (!json.has(cclasss.getFpid())) {
                    json.put("date", JSONObject.NULL);
                    json.put("periodId", cclasss.getFpid());
                    json.put("periodName", cclasss.getFpname());

                    // As in the automatic loader, a missing, empty or "null" subject or activity
                    // id is sent as JSON null.
                    if (cclasss.getFsubid() != null && !cclasss.getFsubid().isEmpty() && !cclasss.getFsubid().equals("null")) {
                        json.put("subjectId", cclasss.getFsubid());
                    } else {
                        json.put("subjectId", JSONObject.NULL);

                    }

                    json.put("classId", cclasss.getFcid());
                    json.put("className", cclasss.getFcname());
                    json.put("hoursHeld", "1");
                    json.put("topicsCovered", topic);
                    json.put("attendanceTypeId", atttype);

                    if (cclasss.getFactid() != null && !cclasss.getFactid().isEmpty() && !cclasss.getFactid().equals("null")) {
                        json.put("activityId", cclasss.getFactid());
                    } else {
                        json.put("activityId", JSONObject.NULL);

                    }


                    list.put(json);
                }
            }
        } catch (JSONException p) {
            p.printStackTrace();
        }
        final String requestBody = list.toString();
        Log.i("requestBody", requestBody);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        String url = MyApplication.portal("https://portal.example/attendance/api/v1/combine/combinestudents");
        Log.i("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.i("respnse", response);
                if (response != null) {
                    studentsList.clear();
                    // Empties the table before parsing, for the same reason as in the automatic
                    // loader.
                    mydb.deleteAttendance();
                    try {


                        JSONArray jstudentsList = new JSONArray(response);
                        for (int i = 0; i < jstudentsList.length(); i++) {
                            JSONObject jstu = jstudentsList.getJSONObject(i);
                            String cperiodid = jstu.getString("periodId");
                            String csubjectid = jstu.getString("subjectId");
                            String cclassid = jstu.getString("classId");
                            String cactivityid = jstu.getString("activityId");

                            JSONArray jstudentList = jstu.getJSONArray("attendanceStudentTO");
                            for (int k = 0; k < jstudentList.length(); k++) {
                                JSONObject js = jstudentList.getJSONObject(k);
                                stuid = js.getString("studentId");
                                stuname = js.getString("studentName");
                                studentRegNo = js.getString("studentRegisterno");


                                // Unlike the automatic loader, this keeps empty subject or
                                // activity ids as they were received.
                                student = new StudentsListModel(stuid, stuname, studentRegNo,cperiodid, csubjectid, cclassid,cactivityid);
                                studentsList.add(student);
                                mydb.insertAttendance(stuid, studentRegNo, stuname, isPresent, isAbsent, null, null, "0", cperiodid, csubjectid, cclassid,cactivityid);


                            }
                        }

                        studentsAdapter.notifyDataSetChanged();
                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                    // Same outcome as the automatic loader: students fill the list, and no
                    // students leads back to StaffHomeActivity.
                    if (studentsList.size() > 0) {

                        for (StudentsListModel model : studentsList) {
                            myStudentsList.add(model.getStuname());

                        }
                        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rv.setAdapter(new TestActivityAdapter(getApplicationContext(), studentsList));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
                        builder.setMessage("Student list are not available for the Selected subject, class and period.");
                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(getApplicationContext(), StaffHomeActivity.class);
                                TestActivity.this.startActivity(intent);
                                TestActivity.this.finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();

                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are handled as in the automatic loader: a toast, and the screen stays
                // open.
                Log.d("ERROR", "error => " + error.toString());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("userId", userid);
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the class array built above, encoded as UTF-8.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


        };
        requestQueue.add(stringRequest);

    }


    /**
     * Back closes this screen directly, without starting StaffHomeActivity as the dialog paths do.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Posts the rows in sendmanuallist off the UI thread and turns the server's status into a
     * toast or a dialog. It reads the activity's userid, atttype, topic and dateString.
     */
    class SendManualStudentsList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog. onPostExecute dismisses this one.
            progressDialog = new ProgressDialog(TestActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection connection = null;
            try {
                // Uses HttpURLConnection rather than Volley, which is why the post happens in
                // doInBackground.
                url = new URL(MyApplication.portal("https://portal.example/attendance/api/v1/combine/studentcombineattendance"));


                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("userId", userid);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.setRequestProperty("Accept", "application/json");

                connection.setDoOutput(true);
                connection.setDoInput(true);

                Calendar calendar = Calendar.getInstance();
                // The academic year sent is the device's current calendar year, as text.
                String academicYear = String.valueOf(calendar.get(Calendar.YEAR));


                JSONArray sendManualAttendanceArray = new JSONArray();
                // distinct class ids, in order of first appearance
                ArrayList<String> cid = new ArrayList<>();
                // For example, rows with class ids C1, C1, C2 give cid = [C1, C2].
                for (StaffSCPModel.SendManualAttendance model : sendmanuallist) {
                    if (!cid.contains(model.getClaid())) {
                        cid.add(model.getClaid());
                    }
                }


                // Each pass adds one header object for cid.get(k), holding all of that class's
                // students.
                for (int k = 0; k < cid.size(); k++) {

                    Log.i("avail cid", cid.get(k));
                    // recordAdded makes sure each class id gets exactly one header object. Only the
                    // first row of that class supplies the period, subject and activity ids. For
                    // example, rows for classes A, A, B give two objects: A's with two students
                    // and B's with one.
                    String recordAdded = "no";

                    for (StaffSCPModel.SendManualAttendance model : sendmanuallist) {


                        if (model.getClaid().equals(cid.get(k)) && recordAdded.equals("no")) {
                            Log.i("classid", model.getClaid());

                            JSONObject json = new JSONObject();
                            json.put("userId", userid);
                            json.put("date", dateString);
                            json.put("academicYear", academicYear);
                            json.put("attendanceTypeId", atttype);
                            // Fields the server fills in are sent as JSON null.
                            json.put("attendanceClassId", JSONObject.NULL);
                            json.put("attendanceClassDetailsTO", JSONObject.NULL);
                            json.put("periodId", model.getPerid());

                            if (model.getSubid() != null && !model.getSubid().isEmpty() && !model.getSubid().equals("null")) {
                                json.put("subjectId", model.getSubid());
                            } else {
                                json.put("subjectId", JSONObject.NULL);

                            }
                            json.put("classId", model.getClaid());
                            if (model.getActid() != null && !model.getActid().isEmpty() && !model.getActid().equals("null")) {
                                json.put("activityId", model.getActid());
                            } else {
                                json.put("activityId", JSONObject.NULL);

                            }
                            json.put("hoursHeld", "1");
                            json.put("topicsCovered", topic);
                            json.put("attendanceClasses", JSONObject.NULL);
                            json.put("attendanceTypes", JSONObject.NULL);
                            json.put("attendanceSubjects", JSONObject.NULL);
                            json.put("attendancePeriods", JSONObject.NULL);

                            sendManualAttendanceArray.put(json);

                            // Collects every row of this class into one array. Putting it again
                            // after each student changes nothing in the end: the header ends up
                            // pointing at the full array.
                            JSONArray studentsList = new JSONArray();
                            for (StaffSCPModel.SendManualAttendance mod : sendmanuallist) {
                                if (mod.getClaid().equals(cid.get(k))) {
                                    JSONObject stuObject = new JSONObject();
                                    stuObject.put("studentId", mod.getStuid());
                                    // The register number is sent under studentRegisterno, while
                                    // studentRegNo goes out as null.
                                    stuObject.put("studentRegNo", JSONObject.NULL);
                                    stuObject.put("studentName", mod.getStuname());
                                    stuObject.put("isPresent", mod.getPresent());
                                    stuObject.put("isAbsent", mod.getAbsent());
                                    stuObject.put("createdDate", JSONObject.NULL);
                                    stuObject.put("attendanceId", JSONObject.NULL);
                                    stuObject.put("isLatePresent", "0");
                                    stuObject.put("studentRollno", JSONObject.NULL);
                                    stuObject.put("studentRegisterno", mod.getSturegno());

                                    studentsList.put(stuObject);

                                    json.put("attendanceStudentTO", studentsList);

                                }
                            }
                            recordAdded = "yes";
                        }
                    }
                }

            Log.i("jsonbody", sendManualAttendanceArray.toString());
            // getOutputStream opens the connection, so all headers must already be set.
            // setDoOutput(true) above is what allows the output stream.
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());


            outputStream.write(sendManualAttendanceArray.toString().getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();

            InputStream is = new BufferedInputStream(connection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer("");
            // only the first line of the response is read
            String inputLine = br.readLine();
            if (inputLine != null) {
                response.append(inputLine);
            }
            is.close();
            JSONObject responseObject = new JSONObject(String.valueOf(response));
            Log.i("response", "" + response);

            // A missing "status" or "code" key throws, giving "error". Otherwise the status text
            // goes to onPostExecute unchanged.
            String responseStatus = responseObject.getString("status");
            String responseCode = responseObject.getString("code");

            Log.i("status", responseStatus);
            Log.i("code", responseCode);

            connection.disconnect();

            return responseStatus;

        } catch (
        Exception e)

        {
            // Any failure in building, sending or parsing ends here, and the task returns "error".
            e.printStackTrace();
            Log.e("Error3", e.getMessage());

        }

        return "error";
    }



    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        progressDialog.dismiss();
        if (response.equals("Success")) {
            Toast.makeText(getApplicationContext(), "Attendance Saved Successfully.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(TestActivity.this, StaffHomeActivity.class);
            startActivity(intent);
            TestActivity.this.finish();
        } else if (response.equals("error")) {
            // "error" also covers local failures caught in doInBackground, not only a server reply
            // of that word.
            Toast.makeText(getApplicationContext(), "Failed to store Attendance.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(TestActivity.this, StaffHomeActivity.class);
            startActivity(intent);
            TestActivity.this.finish();
        } else if (response.equals("exists")) {
            Toast.makeText(getApplicationContext(), "Attendance Exists.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(TestActivity.this, StaffHomeActivity.class);
            startActivity(intent);
            TestActivity.this.finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
            builder.setMessage("Couldn't connect to server");
            // The button only closes the dialog.
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}

}
