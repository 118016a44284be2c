/*
 * Lets a staff member choose classes, subjects or activities and a period for manual attendance,
 * then opens TestActivity. Tapping the class button fetches classes over HttpURLConnection in an
 * AsyncTask and shows a multi-choice dialog. Confirming that dialog posts the chosen class ids
 * with Volley to get periods, which fill a spinner. The subject button posts the same ids to get
 * subjects or activities and shows a second multi-choice dialog. The next button checks
 * permission, attendance type, selections and period, builds the final subject list and starts the
 * next screen, with results kept in public static lists and instance fields between steps.
 */
package com.syrazo.christmysuru.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.MyApplication;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.LoginResponse;
import com.syrazo.christmysuru.model.StaffSCPModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the whole selection flow; it takes no arguments, so newInstance and the
 * constructor produce identical instances.
 */
public class StudentsAttendanceRegisterFragment extends Fragment {

    /**
     * Server endpoints: mcUrl is the base from MyApplication.portal, urlclassAddress is the
     * class-list endpoint used by GetClassList, and the period and subject calls append their own
     * paths to mcUrl at call time.
     */
    String urlclassAddress, mcUrl;
    /**
     * Scratch fields overwritten while parsing each JSON row, so after a parse loop they hold the
     * last row's values; GetSubjectList relies on that for activityid when choosing dialog labels.
     * userid and attentry are set from the login response in onCreateView.
     */
    String activityname, activityid, classname, classid, subjectname, subjectid, subjectcname, subjectcid, userid, periodid, periodname, tcid, tcname, subjectGroup, attentry, topicstr;

    /**
     * spinperiods lists one entry per distinct period name returned for the confirmed classes.
     */
    Spinner spinclasses, spinperiods, spinsubjects;
    /**
     * Labels showing the confirmed classes and subjects; the next button treats trimmed-empty text
     * as nothing selected.
     */
    TextView classtv, subjecttv;
    EditText ettopic;
    /**
     * pmod is the period currently selected in spinperiods; it stays null until the spinner
     * reports a selection, which keeps the next button from proceeding.
     */
    StaffSCPModel.Subjectmodel smod;
    StaffSCPModel.Classmodel cmod;
    StaffSCPModel.Periodmodel pmod;
    StaffSCPModel.FinalRoleModel staff;
    StaffSCPModel.SelectedSubjectModel staffsub, csmod;
    /**
     * Labels shown in the class and subject dialogs; each position stored in mUserItems indexes
     * into the array of the dialog that produced it. checkedItems is the checked-state array given
     * to the most recently built dialog.
     */
    String[] listItems, listItemsSubjects;
    boolean[] checkedItems;

    //mUserItems is for saving selected items.
    ArrayList<Integer> mUserItems = new ArrayList<>();
    /**
     * Comma-joined names of the confirmed selection, reset before each fetch and rebuilt when OK
     * is pressed.
     */
    String selectedClassNames = "";
    String selectedSubjectNames = "";

    Button nextbtn, spinselect, spinselectsub;
    AlertDialog dialog;

    RadioGroup radioGroup;
    RadioButton rbtn;
    String atttype;
    private ProgressDialog progressDialog;

    /**
     * Selection data sits in public static lists, so every instance of this fragment shares the
     * same contents and code outside it can reach them; onCreateView replaces six of these lists
     * with new empty ones.
     */
    public static ArrayList<StaffSCPModel.Classmodel> claList = new ArrayList<StaffSCPModel.Classmodel>();
    public static ArrayList<StaffSCPModel.Subjectmodel> subList = new ArrayList<StaffSCPModel.Subjectmodel>();
    public static ArrayList<StaffSCPModel.Periodmodel> perList = new ArrayList<StaffSCPModel.Periodmodel>();
    /**
     * comList keeps every period-and-class row of the period reply, while perList holds one
     * Periodmodel per row before names are de-duplicated.
     */
    public static ArrayList<StaffSCPModel.CombinedPeriodModel> comList = new ArrayList<StaffSCPModel.CombinedPeriodModel>();

    /**
     * selectedcls and selectedsub hold the names confirmed in the two dialogs; finalperiod and
     * finalsubjectlist hold the rows matched to the chosen period and subjects just before moving
     * on.
     */
    public static ArrayList<StaffSCPModel.SelectedRoleModel> selectedcls = new ArrayList<StaffSCPModel.SelectedRoleModel>();
    public static ArrayList<StaffSCPModel.SelectedSubjectModel> selectedsub = new ArrayList<StaffSCPModel.SelectedSubjectModel>();
    public static ArrayList<StaffSCPModel.FinalPeriodModel> finalperiod = new ArrayList<StaffSCPModel.FinalPeriodModel>();
    public static ArrayList<StaffSCPModel.FinalSubjectModel> finalsubjectlist = new ArrayList<StaffSCPModel.FinalSubjectModel>();


    /**
     * Endpoints are built once per instance here; the period and subject URLs are derived from
     * mcUrl inside their own calls.
     */
    public StudentsAttendanceRegisterFragment() {
        mcUrl = MyApplication.portal("https://kp.campus.example");
        urlclassAddress = mcUrl + "/portal/api/v1/attendanceentry/attendance";
    }

    public static StudentsAttendanceRegisterFragment newInstance() {
        return new StudentsAttendanceRegisterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_attendance, container, false);
        // The login response cached in the application object supplies the user id and the
        // attendance permission; both are stringified, and the next button recognizes only the
        // exact texts true and false for attentry.
        LoginResponse responseModel = ((MyApplication) getActivity().getApplicationContext()).getLoginResponse();

        userid = String.valueOf(responseModel.getUserId());
        attentry = String.valueOf(responseModel.getAttentry());
        Log.i("userid", userid);
        Log.i("attentry", attentry);

        // New lists on each view creation drop data from an earlier visit; selectedcls and
        // selectedsub are not replaced here but are cleared when the next class fetch or subject
        // fetch begins.
        claList = new ArrayList<>();
        subList = new ArrayList<>();
        perList = new ArrayList<>();
        comList = new ArrayList<>();
        finalperiod = new ArrayList<>();
        finalsubjectlist = new ArrayList<>();

        spinperiods = view.findViewById(R.id.spinper);
        spinselect = view.findViewById(R.id.spinselect);
        spinselectsub = view.findViewById(R.id.spinselectsub);
        radioGroup = view.findViewById(R.id.atttype);
        nextbtn = view.findViewById(R.id.nxtbtn);
        classtv = view.findViewById(R.id.classselected);
        subjecttv = view.findViewById(R.id.subjectselected);

        // Final step: validates everything chosen so far, assembles finalsubjectlist and hands off
        // to TestActivity.
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string true allows entry; false shows the not-allowed toast, and
                // any other value, such as null, shows the network toast.
                if(attentry.equals("true")) {
                    // An attendance type must be picked first; the alert returns early so none of
                    // the later checks run.
                    if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Select Attendance Type..").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        return;
                    } else {
                        // Maps the two radio buttons to type codes 1 and 2; for any other checked
                        // id atttype keeps its previous value.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        rbtn = view.findViewById(selectedId);

                        if (selectedId == R.id.type_radio_1) {
                            atttype = "1";
                        } else if (selectedId == R.id.type_radio_2) {
                            atttype = "2";
                        }
                    }
                    // Proceeds only when both labels hold text and a period has been selected. The
                    // picker buttons set the labels to a single space, which trims to empty, and a
                    // dialog confirmed with nothing ticked never overwrites it, so such a
                    // selection still counts as missing here.
                    if ((subjecttv.getText().toString().trim().equals("")) || (classtv.getText().toString().trim().equals("")) || pmod == null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Network Issue..").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {

                        // This handler already runs on the UI thread, so runOnUiThread executes
                        // the block at once; finalsubjectlist is therefore filled before its size
                        // is printed and before the activity starts.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalsubjectlist.clear();
                                // Each fetched row whose actid contains the text null is a plain
                                // subject and is paired with selectedsub entries by subject name;
                                // other rows are activities paired by activity name. Names are
                                // compared with ==, and each pairing adds one FinalSubjectModel.
                                for (StaffSCPModel.Subjectmodel sm : subList) {

                                    if (sm.getActid().contains("null")) {
                                        for (StaffSCPModel.SelectedSubjectModel sc : selectedsub) {
                                            if (sc.getSubjectName() == sm.getSubjectname()) {

                                                StaffSCPModel.FinalSubjectModel subm = new StaffSCPModel().new FinalSubjectModel(sm.getSid(), sm.getScname(), sm.getScid(), sm.getScname(), sm.getActid(), sm.getActivityname());
                                                finalsubjectlist.add(subm);
                                            }
                                        }
                                    } else {
                                        for (StaffSCPModel.SelectedSubjectModel sc : selectedsub) {
                                            if (sc.getSubjectName() == sm.getActivityname()) {

                                                StaffSCPModel.FinalSubjectModel subm = new StaffSCPModel().new FinalSubjectModel(sm.getSid(), sm.getScname(), sm.getScid(), sm.getScname(), sm.getActid(), sm.getActivityname());
                                                finalsubjectlist.add(subm);
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        System.out.println("Sub list " + finalsubjectlist.size());

                        // Only the period name, attendance type and constant values travel in the
                        // Intent, with the perid extra carrying the period name rather than its
                        // id; the built lists stay in the public static fields. finish() closes
                        // the host activity so back does not return to this screen.
                        Intent intent = new Intent(getActivity(), TestActivity.class);
                        intent.putExtra("clasid", "");
                        intent.putExtra("subid", "");
                        intent.putExtra("perid", pmod.getPeriodname().toString());
                        intent.putExtra("atttype", atttype);
                        intent.putExtra("topic", "none");
                        intent.putExtra("atype", "manual");
                        startActivity(intent);
                        getActivity().finish();

                    }
                } else if(attentry.equals("false")){
                    Toast.makeText(getActivity(),"Not Allowed To Take Attendance.",Toast.LENGTH_LONG).show();
                } else  {
                    Toast.makeText(getActivity(),"Network Issue, Try After sometime.",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Reopening the class picker blanks the label to a single space and refetches, which also
        // discards the earlier class choice once the reply is read.
        spinselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classtv.setText(" ");
                new GetClassList().execute();
            }
        });

        // Reopening the subject picker blanks the label and refetches; the subject request uses
        // whatever classes are in selectedcls at that moment.
        spinselectsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjecttv.setText(" ");
                new GetSubjectList().execute();
            }
        });

        // Rebuilds finalperiod from every comList row carrying the selected period name, giving
        // one FinalPeriodModel per class sharing that period; with rows P1/classA, P1/classB and
        // P2/classA and P1 selected, finalperiod gets two entries.
        spinperiods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                finalperiod.clear();

                // The adapter holds Periodmodel objects, so the cast holds; setting a new adapter
                // normally produces a selection of the first item, which fills pmod without a tap.
                pmod = (StaffSCPModel.Periodmodel) adapterView.getSelectedItem();

                for (StaffSCPModel.CombinedPeriodModel cm : comList) {
                    if (pmod.getPeriodname().equals(cm.getName())) {
                        StaffSCPModel.FinalPeriodModel crm = new StaffSCPModel().new FinalPeriodModel(cm.getId(), cm.getName(), cm.getCid(), cm.getCname());
                        finalperiod.add(crm);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Non-cancelable progress dialog for the period request; setContentView comes after show
     * because the dialog installs its own layout when first shown, so the custom layout must
     * replace it afterwards.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Fetches the class list on a background thread and, when parsing succeeds, shows the
     * multi-choice class dialog on the UI thread.
     */
    class GetClassList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field; onPostExecute dismisses whichever dialog
            // the field holds at that moment.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");

            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            try {
                URL url = new URL(urlclassAddress);
                Log.i("url", "" + url);
                // POSTs an empty JSON object with the user id as a request header; the reply must
                // be an object holding an attendanceClasses array.
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.setRequestProperty("userId", userid);
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                JSONObject jsonParam = new JSONObject();
                Log.i("JSON", jsonParam.toString());
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());

                os.writeBytes(jsonParam.toString());

                os.flush();
                os.close();

                // Reads the whole reply into one string, dropping line breaks, which JSON parsing
                // tolerates. An error status of 400 or above makes getInputStream throw, so the
                // catch runs and error is returned.
                InputStream stream = new BufferedInputStream(connection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder response = new StringBuilder();
                String inputStr;
                while ((inputStr = reader.readLine()) != null)
                    response.append(inputStr);

                Log.d("JSON Parser", "result: " + response.toString());

                connection.disconnect();

                String json = response.toString();

                // Selection state is reset only after a reply has been read, so a request that
                // fails earlier leaves the previous class choice in place.
                claList.clear();

                mUserItems.clear();
                selectedcls.clear();

                listItems = new String[0];
                selectedClassNames = "";

                JSONObject finalResult = new JSONObject(json);

                JSONArray arrayClass = finalResult.getJSONArray("attendanceClasses");

                // Each element becomes a Classmodel built from classId and className; a missing
                // key throws JSONException, so the fetch reports error and claList keeps only the
                // rows parsed before it.
                for (int counter = 0; counter < arrayClass.length(); counter++) {
                    JSONObject classObject = arrayClass.getJSONObject(counter);

                    classid = classObject.getString("classId");
                    classname = classObject.getString("className");

                    StaffSCPModel.Classmodel cm = new StaffSCPModel().new Classmodel(classid, classname);
                    claList.add(cm);

                }

                if (claList == null) {
                    return "error";
                } else {
                    return "success";
                }
            } catch (Exception e) {
                Log.e("Json parsing error: ", e.getMessage() + "");
            }
            return "error";
        }

        /**
         * Runs on the UI thread after the background step; it closes the progress dialog before
         * acting on the result.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // doInBackground returns success or error; success builds the class dialog and error
            // shows a short toast.
            if (result != null && !result.equals("")) {
                if (result.equals("success")) {

                    // Labels follow claList order, so a ticked position maps directly back to the
                    // same index in claList and listItems.
                    listItems = new String[claList.size()];

                    for (int counter = 0; counter < claList.size(); counter++) {

                        listItems[counter] = claList.get(counter).getClassname();

                    }

                    checkedItems = new boolean[listItems.length];
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setTitle("Select Class : ");
                    // Ticking appends the position and unticking removes that Integer value rather
                    // than the element at that index, so mUserItems keeps tick order; ticking 2,
                    // then 0, then unticking 2 leaves [0].
                    mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {

                            if (isChecked) {
                                mUserItems.add(position);
                            } else {
                                mUserItems.remove((Integer.valueOf(position)));
                            }
                        }
                    });

                    mBuilder.setCancelable(false);
                    // On OK each ticked name is added to selectedcls and the label is rebuilt in
                    // tick order; with listItems A, B, C and ticks 2 then 0 the label reads
                    // Selected Class : C, A. The period request starts afterwards even when
                    // nothing was ticked, in which case it sends an empty array.
                    mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            for (int counter = 0; counter < mUserItems.size(); counter++) {
                                selectedcls.add(new StaffSCPModel.SelectedRoleModel(listItems[mUserItems.get(counter)]));
                                selectedClassNames = selectedClassNames + listItems[mUserItems.get(counter)];
                                if (counter != mUserItems.size() - 1) {
                                    selectedClassNames = selectedClassNames + ", ";
                                }
                                classtv.setText("Selected Class : " + selectedClassNames);
                            }
                            Log.i("mItemSelected", selectedClassNames);
                            getPeriodList();
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();

                } else if (result.equals("error")) {
                    Toast.makeText(getActivity(), "Failed to fetch data.", Toast.LENGTH_SHORT).show();
                }
            } else if (result.equals(null)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Class list are not Available, Try again.");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage("Couldn't connect to server");
                builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i1) {

                    }
                });
                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
        }
    }

    /**
     * Posts the ids of the confirmed classes to the manual period endpoint with Volley and fills
     * the period spinner from the reply; it needs selectedcls filled first, which the class
     * dialog's OK handler does just before calling it.
     */
    public void getPeriodList() {

        showProgressDialog();

        JSONArray clarray = new JSONArray();
        List<Integer> list = new ArrayList<Integer>();

        // Puts the numeric id of every claList class whose name matches a selectedcls entry
        // (compared with ==) into a JSON array; chosen ids 12 and 15 give the body [12,15].
        for (StaffSCPModel.Classmodel rm : claList) {
            boolean matched = false;
            {
                for (StaffSCPModel.SelectedRoleModel lm : selectedcls) {
                    {
                        if (lm.getScname() == rm.getClassname()) {
                            matched = true;
                            clarray.put(Integer.valueOf(rm.getCid()));
                        }
                    }
                }
            }
            if (!matched) {
                list.add(Integer.valueOf(rm.getCid()));
            }
        }

        final String requestBody = clarray.toString();
        Log.i("requestPeriod", requestBody);

        // A new Volley queue is created on each call; Volley delivers both listeners on the main
        // thread, so they can update views directly.
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        String url = mcUrl + "/portal/api/v1/attendanceentry/manualperiodlist";
        Log.i("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closes the dialog opened by showProgressDialog, then clears both lists so the
                // new reply replaces the previous periods rather than adding to them.
                progressDialog.dismiss();
                Log.i("Response", response);

                perList.clear();
                comList.clear();

                if (response != null) {
                    try {
                        // The reply is a bare JSON array; each row yields one CombinedPeriodModel
                        // that keeps its class and one Periodmodel without it.
                        JSONArray arrayPeriod = new JSONArray(response);
                        for (int i = 0; i < arrayPeriod.length(); i++) {
                            JSONObject jsonObject = arrayPeriod.getJSONObject(i);
                            periodid = jsonObject.getString("periodId");
                            periodname = jsonObject.getString("periodName");
                            tcid = jsonObject.getString("classId");
                            tcname = jsonObject.getString("className");

                            StaffSCPModel.CombinedPeriodModel co = new StaffSCPModel().new CombinedPeriodModel(periodid, periodname, tcid, tcname);
                            comList.add(co);

                            StaffSCPModel.Periodmodel pmm = new StaffSCPModel().new Periodmodel(periodid, periodname);
                            perList.add(pmm);
                        }

                        // Keeps the first Periodmodel for each period name: rows P1/classA,
                        // P1/classB and P2/classA give a spinner of P1 and P2, while comList still
                        // holds all three rows for the spinner's selection handler.
                        List<StaffSCPModel.Periodmodel> listper = new ArrayList<>();
                        Set periodNames = new HashSet<>();
                        for (StaffSCPModel.Periodmodel object : perList) {
                            if (periodNames.add(object.getPeriodname())) {
                                listper.add(object);
                            }
                        }

                        ArrayAdapter periodtcdata = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, listper);
                        spinperiods.setAdapter(periodtcdata);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty reply array, or a parse failure before the first row, leaves
                    // perList empty and shows the time-limit message; for an empty array the
                    // spinner has already been given an empty list.
                    if (perList.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("Attendance time exceeded, Please try to take attendance within 10 minutes of class begins.");
                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "error => " + error.toString());
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Encodes the JSON array text as UTF-8 for the body, matching the charset declared
                // in getBodyContentType.
                try {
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
        queue.add(stringRequest);
    }

    /**
     * Its background step only builds and enqueues a Volley request; the reply is parsed and the
     * dialog shown in the Volley listener on the main thread, and since no onPostExecute is
     * defined, those listeners close the progress dialog.
     */
    class GetSubjectList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");

            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {

            // Resets the subject choice and the shared tick positions before building the request;
            // mUserItems is the same list the class dialog fills, while selectedcls is kept and
            // drives the request.
            subList.clear();
            mUserItems.clear();
            selectedsub.clear();
            listItemsSubjects = new String[0];
            selectedSubjectNames = "";

            JSONArray clarray = new JSONArray();
            List<String> list = new ArrayList<String>();

            // Same class-id collection as getPeriodList, so the body, such as [12,15], reflects
            // the classes confirmed most recently.
            for (StaffSCPModel.Classmodel rm : claList) {
                boolean matched = false;
                {
                    for (StaffSCPModel.SelectedRoleModel lm : selectedcls) {
                        {
                            if (lm.getScname() == rm.getClassname()) {
                                matched = true;
                                clarray.put(Integer.valueOf(rm.getCid()));
                            }
                        }
                    }
                }
                if (!matched) {
                    list.add(rm.getCid());
                }
            }

            final String requestBody = clarray.toString();
            Log.i("requestSubject", requestBody);

            RequestQueue queue = Volley.newRequestQueue(getActivity());

            String url = mcUrl + "/portal/api/v1/attendanceentry/getSubjectManual";
            Log.i("url", url);

            // The reply is a bare JSON array of rows with class, subject, activity and
            // subject-group fields; every key must be present, or getString throws, the exception
            // is only printed, and no dialog appears.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    Log.i("Response", response);

                    subList.clear();

                    if (response != null) {
                        try {
                            JSONArray arraySubject = new JSONArray(response);
                            for (int i = 0; i < arraySubject.length(); i++) {
                                JSONObject jsonObject = arraySubject.getJSONObject(i);

                                // For a JSON null value org.json's getString returns the text
                                // null, which is why later checks look for the string null rather
                                // than a null reference.
                                subjectcid = jsonObject.getString("classId");
                                subjectcname = jsonObject.getString("className");
                                subjectid = jsonObject.getString("subjectId");
                                subjectname = jsonObject.getString("subjectName");
                                activityid = jsonObject.getString("activityId");
                                activityname = jsonObject.getString("activityName");
                                subjectGroup = jsonObject.getString("subjectGroup");

                                if (subjectid == null) {
                                    subjectid = null;
                                    subjectname = null;
                                } else if (activityid == null){
                                    activityid = null;
                                    activityname = null;
                                }
                                System.out.println(subjectid+" "+activityid);
                                StaffSCPModel.Subjectmodel smm = new StaffSCPModel().new Subjectmodel(subjectcid, subjectcname, subjectid, subjectname, activityid, activityname, subjectGroup);
                                subList.add(smm);
                            }

                            // The dialog type follows the activityid left by the last row parsed:
                            // a non-empty id other than the text null shows activity names,
                            // otherwise subject names, so a mixed reply is labelled entirely by
                            // its final row. With an empty reply activityid keeps whatever an
                            // earlier parse left.
                            if ((activityid != null) && (!activityid.isEmpty()) && (!activityid.equals("null"))) {
                                listItemsSubjects = new String[subList.size()];

                                for (int counter = 0; counter < subList.size(); counter++) {
                                    listItemsSubjects[counter] = subList.get(counter).getActivityname();

                                }

                                checkedItems = new boolean[listItemsSubjects.length];
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                                mBuilder.setTitle("Select Activity : ");
                                // Tick handling mirrors the class dialog, storing positions into
                                // listItemsSubjects in tick order.
                                mBuilder.setMultiChoiceItems(listItemsSubjects, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {

                                        if (isChecked) {
                                            mUserItems.add(position);
                                        } else {
                                            mUserItems.remove((Integer.valueOf(position)));
                                        }
                                    }
                                });

                                mBuilder.setCancelable(false);
                                // OK copies each ticked label into selectedsub and rebuilds the
                                // label in tick order; unlike the class dialog, no further request
                                // follows.
                                mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        for (int counter = 0; counter < mUserItems.size(); counter++) {
                                            selectedsub.add(new StaffSCPModel.SelectedSubjectModel(listItemsSubjects[mUserItems.get(counter)]));
                                            selectedSubjectNames = selectedSubjectNames + listItemsSubjects[mUserItems.get(counter)];
                                            if (counter != mUserItems.size() - 1) {
                                                selectedSubjectNames = selectedSubjectNames + ", ";
                                            }
                                            subjecttv.setText("Selected Activity : " + selectedSubjectNames);
                                        }
                                        Log.i("mItemSelected", selectedSubjectNames);
                                    }
                                });
                                AlertDialog mDialog = mBuilder.create();
                                mDialog.show();
                            } else {
                                // Subject labels come from getSubjectname under a Select Subject
                                // title; the next button later pairs these names with rows whose
                                // actid contains the text null.
                                listItemsSubjects = new String[subList.size()];

                                for (int counter = 0; counter < subList.size(); counter++) {
                                    listItemsSubjects[counter] = subList.get(counter).getSubjectname();

                                }

                                checkedItems = new boolean[listItemsSubjects.length];
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                                mBuilder.setTitle("Select Subject : ");
                                mBuilder.setMultiChoiceItems(listItemsSubjects, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {

                                        if (isChecked) {
                                            mUserItems.add(position);
                                        } else {
                                            mUserItems.remove((Integer.valueOf(position)));
                                        }
                                    }
                                });

                                mBuilder.setCancelable(false);
                                mBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        for (int counter = 0; counter < mUserItems.size(); counter++) {
                                            selectedsub.add(new StaffSCPModel.SelectedSubjectModel(listItemsSubjects[mUserItems.get(counter)]));
                                            selectedSubjectNames = selectedSubjectNames + listItemsSubjects[mUserItems.get(counter)];
                                            if (counter != mUserItems.size() - 1) {
                                                selectedSubjectNames = selectedSubjectNames + ", ";
                                            }
                                            subjecttv.setText("Selected Subject : " + selectedSubjectNames);
                                        }
                                        Log.i("mItemSelected", selectedSubjectNames);
                                    }
                                });
                                AlertDialog mDialog = mBuilder.create();
                                mDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ERROR", "error => " + error.toString());
                    progressDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", userid);
                    params.put("Content-Type", "application/json");
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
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
            queue.add(stringRequest);
            // The value returned is whatever subjectid held when the request was queued, since the
            // reply has not arrived yet and is handled in the listener above.
            return subjectid;
        }
    }

}
