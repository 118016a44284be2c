package com.syrazo.christmysuru.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.adapter.NewsEventsAdapter;
import com.syrazo.christmysuru.model.NewsEventsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The college's news and events; a tap on an item with a link opens it.
 */
public class NewsEventsFragment extends PortalListFragment {

    public NewsEventsFragment() {
        super("https://kp.campus.example/portal/api/v1/news");
    }

    @Override
    RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<NewsEventsModel> news = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject jsonObject = rows.getJSONObject(i);
            news.add(new NewsEventsModel(jsonObject.getString("description"), jsonObject.getString("createdDate"),
                    jsonObject.getString("links")));
        }
        // The adapter starts the link's viewer from the card's context, so it gets the activity.
        return new NewsEventsAdapter(rv.getContext(), news);
    }
}
