/*
 * Loads the pending leave requests through PortalListFragment and shows them in
 * LeaveApprovalAdapter, which gets this fragment so its buttons can call approveLeave or
 * denyLeave. Each decision runs a SendLeaveDecision task. The task picks the request on the UI
 * thread, posts it as JSON in the background with the userId header, then shows the outcome and
 * reloads the list. The adapter must append to the static selected list before calling either
 * method.
 */
package com.syrazo.christmysuru.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.MyApplication;
import com.syrazo.christmysuru.adapter.LeaveApprovalAdapter;
import com.syrazo.christmysuru.model.LeaveApprovalModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the leave requests waiting for the signed-in user's decision. The adapter adds the pressed
 * card's request to LeaveApprovalAdapter.selected, then calls approveLeave (approve) or denyLeave
 * (deny).
 */
public class LeaveApprovalFragment extends PortalListFragment {

    public LeaveApprovalFragment() {
        super("https://kp.campus.example/portal/api/v1/leave/approvallist");
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<LeaveApprovalModel> leaves = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            leaves.add(new LeaveApprovalModel(jsonObject.getString("empLeaveId"), jsonObject.getString("empId"),
                    jsonObject.getString("empName"), jsonObject.getString("leaveTypeId"), jsonObject.getString("leaveType"),
                    jsonObject.getString("fromDate"), jsonObject.getString("toDate")));
        }
        // The adapter receives this fragment so its buttons can reach approveLeave and denyLeave.
        return new LeaveApprovalAdapter(rv.getContext(), leaves, this);
    }

    public void approveLeave() {
        // By default, AsyncTask.execute runs tasks one after another on a shared background
        // thread, so two quick decisions are sent in order.
        new SendLeaveDecision().execute("Approved");
    }

    public void denyLeave() {
        new SendLeaveDecision().execute("Denied");
    }

    /**
     * Sends the decision on the entry just added to selected, tells the user the portal's answer
     * and loads the list again.
     */
    class SendLeaveDecision extends AsyncTask<String, Void, String> {

        LeaveApprovalModel.Selectedmodel item;
        String decision;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread before the background work starts. An empty selected list
            // makes get(-1) throw.
            item = LeaveApprovalAdapter.selected.get(LeaveApprovalAdapter.selected.size() - 1);
        }

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so onPostExecute can name the decision in its toast.
            decision = params[0];
            try {
                // With portal.url unset, this is the address as written. With it set, only the
                // scheme, host and port come from the property, and /portal/api/v1/leave/decision
                // is kept.
                URL url = new URL(MyApplication.portal("https://kp.campus.example/portal/api/v1/leave/decision"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                // userid is the enclosing fragment's field, set in its onCreateView.
                connection.setRequestProperty("userId", userid);
                connection.setDoOutput(true);
                connection.setDoInput(true);

                JSONObject json = new JSONObject();
                json.put("empLeaveId", item.getEmpleaveid());
                json.put("empId", item.getEmpid());
                json.put("leaveTypeId", item.getLeavetypeid());
                json.put("status", decision);

                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.writeBytes(json.toString());
                // The body is flushed and closed before the reply is read.
                os.flush();
                os.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the reply is read, and its status field becomes the
                // task's result.
                String response = reader.readLine();
                reader.close();
                connection.disconnect();
                return new JSONObject(response).getString("status");
            } catch (Exception e) {
                // Any failure lands here and the task returns error. That includes a failed
                // connection, an HTTP error status that makes getInputStream throw, an empty
                // reply, or a reply without status.
                Log.e("Error", e.getMessage() + "");
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the exact string Success counts. A status of success in lower case is reported
            // as a failure.
            if (result.equals("Success")) {
                Toast.makeText(rv.getContext(), "Leave " + decision + " for " + item.getEmpname() + ".", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(rv.getContext(), "Failed to update leave.", Toast.LENGTH_LONG).show();
            }
            // The list reloads whatever the outcome, with the same {} body as the first load, and
            // gets a fresh adapter.
            load("{}");
        }
    }
}
