/*
 * Shows news and event items as cards with a description, an update date and a link line. Each
 * card is clickable and hands the link to an ACTION_VIEW intent so the system opens it, if the
 * link passes the check in the click handler.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.NewsEventsModel;

import java.util.ArrayList;

public class NewsEventsAdapter extends RecyclerView.Adapter<NewsEventsHolder > {

    ArrayList<NewsEventsModel> news;
    Context context;
    public NewsEventsAdapter(Context context, ArrayList<NewsEventsModel> news){
        this.context = context;
        this.news = news;
    }

    @Override
    public NewsEventsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_news_cardview,parent,false);
        return new NewsEventsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsEventsHolder holder, int position) {

        NewsEventsModel item = news.get(position);

        final String description   = item.getDescription();
        String  createddate = item.getCreateddate();
        final String links = item.getLinks();

        holder.descriptionTxt.setText(description);
        // The label is always prefixed, so a null date shows as "Updated Date :  null".
        holder.createddateTxt.setText("Updated Date :  " + createddate);

        // A link counts as missing when it is null, empty or exactly the text "null". For example,
        // "null" shows "Link Not Available", and any other text is shown after "Link :  ".
        if(links  != null && !links.isEmpty() && !links.equals("null")){
            holder.linkTxt.setText("Link :  " + links);
        }else{
            holder.linkTxt.setText("Link Not Available");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The tap only opens a link that is non-null, not empty and does not contain
                    // the text "null". It uses the view's own context to start the activity.
                    if(links != null && !links.isEmpty() && !links.contains("null")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(links));
                        view.getContext().startActivity(intent);
                    }
            }
        });

    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position keeps each pooled holder tied to one position.
        return position;
    }
}
