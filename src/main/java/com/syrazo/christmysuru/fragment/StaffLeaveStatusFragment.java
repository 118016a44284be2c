/*
 * Builds the leave-status list for PortalListFragment. Each reply row becomes a
 * StaffLeaveStatusModel of from date, to date, leave type and status, and the list goes to
 * StaffLeaveStatusAdapter.
 */
package com.syrazo.christmysuru.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.adapter.StaffLeaveStatusAdapter;
import com.syrazo.christmysuru.model.StaffLeaveStatusModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's own leave requests and where each stands.
 */
public class StaffLeaveStatusFragment extends PortalListFragment {

    public StaffLeaveStatusFragment() {
        super("https://kp.campus.example/portal/api/v1/leave/status");
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<StaffLeaveStatusModel> leaves = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            // A row missing any of these keys throws, and then no new list is shown for that
            // reply.
            leaves.add(new StaffLeaveStatusModel(jsonObject.getString("fromDate"), jsonObject.getString("toDate"),
                    jsonObject.getString("leaveType"), jsonObject.getString("status")));
        }
        return new StaffLeaveStatusAdapter(rv.getContext(), leaves);
    }
}
