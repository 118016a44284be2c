/*
 * Caches the description, update date and link TextViews of one news card, so NewsEventsAdapter
 * can fill them on each bind without looking them up again.
 */
package com.syrazo.christmysuru.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;

public class NewsEventsHolder extends RecyclerView.ViewHolder {

    TextView descriptionTxt, createddateTxt,linkTxt;
    public NewsEventsHolder(View itemView){
        super(itemView);
        descriptionTxt   = itemView.findViewById(R.id.descriptionTxt);
        createddateTxt   = itemView.findViewById(R.id.createddateTxt);
        linkTxt   = itemView.findViewById(R.id.notifylinkTxt);

    }

}
