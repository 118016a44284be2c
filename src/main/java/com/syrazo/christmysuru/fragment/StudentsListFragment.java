/*
 * Shows the students from the portal's students endpoint and narrows the list as text is typed.
 * adapter(rows) turns each JSON row into a name and a roll number and keeps the adapter it builds
 * in a field. The search field's watcher reads that field on every edit and filters by the typed
 * text.
 */
package com.syrazo.christmysuru.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's students with letter avatars; typing in the search field narrows the names.
 */
public class StudentsListFragment extends PortalListFragment {

    /**
     * Null until adapter(rows) first runs; while it is null, typing in the search field filters
     * nothing.
     */
    RecyclerAdapter adapter;

    public StudentsListFragment() {
        super("https://kp.campus.example/portal/api/v1/students");
    }

    @Override
    int layout() {
        return R.layout.fragment_students;
    }

    @Override
    void start(View view) {
        EditText search = view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null) {
                    adapter.getFilter().filter(editable.toString());
                }
            }
        });
        super.start(view);
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        // Names and roll numbers are parallel lists, so index i of each comes from row i; a row
        // missing either key throws JSONException out of this method.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> rollNumbers = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            names.add(jsonObject.getString("studentName"));
            rollNumbers.add(jsonObject.getString("rollNo"));
        }
        adapter = new RecyclerAdapter(names, rollNumbers);
        return adapter;
    }
}
