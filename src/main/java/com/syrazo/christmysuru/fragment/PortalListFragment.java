/*
 * Base for the list screens. onCreateView inflates the layout, reads the signed-in user id from
 * MyApplication, sets up the RecyclerView and calls start, whose default posts {} through load.
 * load sends the body to url with the user id through a new Volley queue. On a reply, it parses a
 * JSON array and passes it to the subclass's adapter, which replaces the list's adapter.
 * Subclasses give the url to the constructor and may override layout or start.
 */
package com.syrazo.christmysuru.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.syrazo.christmysuru.MyApplication;
import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.support.PortalRequest;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A screen that lists what the portal answers at url for the signed-in user. By default it asks
 * once with the body "{}" when the screen is made.
 */
public abstract class PortalListFragment extends Fragment {

    /**
     * Both rv and userid are set in onCreateView, so load must not run before the view exists.
     */
    String url, userid;
    RecyclerView rv;

    PortalListFragment(String url) {
        this.url = url;
    }

    /**
     * The rows of the portal's answer, as this screen's adapter.
     */
    abstract RecyclerView.Adapter adapter(JSONArray rows) throws JSONException;

    int layout() {
        return R.layout.fragment_list;
    }

    void start(View view) {
        load("{}");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        userid = String.valueOf(((MyApplication) getActivity().getApplicationContext()).getLoginResponse().getUserId());
        rv = view.findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // start runs after rv is set because load reads rv's context.
        start(view);
        return view;
    }

    void load(String requestBody) {
        Volley.newRequestQueue(rv.getContext()).add(new PortalRequest(url, userid, requestBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    // A reply that is not a JSON array, or a row the subclass cannot read, is only
                    // logged, and the list keeps its previous adapter.
                    rv.setAdapter(adapter(new JSONArray(response)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener));
    }

    /**
     * One listener is shared by every load of this fragment.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("ERROR", "error => " + error.toString());
            Toast.makeText(rv.getContext(), "Network Issues, try again later.", Toast.LENGTH_LONG).show();
        }
    };
}
