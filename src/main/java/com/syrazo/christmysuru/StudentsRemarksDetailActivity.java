/*
 * Loads and lists the remarks for one student. It posts the student id as JSON, with the signed-in
 * user id, to the portal's remarks endpoint. The reply is parsed as an array of remark objects and
 * shown through StudentsRemarksDetailAdapter. A network error shows a toast and sets no adapter.
 */
package com.syrazo.christmysuru;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.adapter.StudentsRemarksDetailAdapter;
import com.syrazo.christmysuru.model.StudentsRemarksDetailModel;
import com.syrazo.christmysuru.support.PortalRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remarks on one student, whose id comes in the extra "student".
 */
public class StudentsRemarksDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        String student = getIntent().getStringExtra("student");
        // String.valueOf gives the text null, rather than throwing, if the login response holds a
        // null id.
        String userid = String.valueOf(((MyApplication) getApplicationContext()).getLoginResponse().getUserId());
        final RecyclerView rv = findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(this));

        String url = "https://kp.campus.example/portal/api/v1/remarks";
        // quote escapes quotes and backslashes in the id. For example, id S12 gives the body
        // {"studentId":"S12"}.
        Volley.newRequestQueue(this).add(new PortalRequest(url, userid, "{\"studentId\":" + JSONObject.quote(student) + "}", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                ArrayList<StudentsRemarksDetailModel> remarks = new ArrayList<>();
                try {
                    JSONArray arrayRemarks = new JSONArray(response);
                    for (int i = 0; i < arrayRemarks.length(); i++) {
                        JSONObject jsonObject = arrayRemarks.getJSONObject(i);
                        // getString throws on a missing key, which ends the loop at that item.
                        remarks.add(new StudentsRemarksDetailModel(jsonObject.getString("studentId"), jsonObject.getString("studentName"),
                                jsonObject.getString("comments"), jsonObject.getString("empName"), jsonObject.getString("createdDate")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set after the catch. If item 3 lacks a field, items 0 to 2 are
                // still shown and the rest are dropped. A reply that is not an array shows an
                // empty list.
                rv.setAdapter(new StudentsRemarksDetailAdapter(StudentsRemarksDetailActivity.this, remarks));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", "error => " + error.toString());
                Toast.makeText(getApplicationContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
