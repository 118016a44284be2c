/*
 * Lists student names with their roll numbers, each beside a round letter badge, and filters them
 * by a case-insensitive substring of the name. The names and rollNumbers lists are parallel and
 * must stay index-aligned. The adapter shows them directly and the filter rewrites them in place,
 * so the caller's lists change too. sn_all and rn_all are copies made at construction and are the
 * source that every filter pass reads.
 */
package com.syrazo.christmysuru.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.syrazo.christmysuru.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> implements Filterable {
    ArrayList<String> names,rollNumbers;
    /**
     * Holds only the badge built by the latest bind; each row's ImageView keeps its own reference.
     */
    TextDrawable drawable;
    ArrayList<String> sn_all, rn_all;

    public RecyclerAdapter(ArrayList<String> names, ArrayList<String> rollNumbers){
        this.names = names;
        this.rollNumbers = rollNumbers;
        this.sn_all = new ArrayList<>(names); // maintain all values in student all array list..
        this.rn_all = new ArrayList<>(rollNumbers); // and the roll numbers in the same order..
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new random opaque color is drawn on every bind, so a row's badge color changes each
        // time it is rebound, such as after scrolling away and back.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.nameText.setText(names.get(position));
        // The badge shows the name's first character; an empty name would throw here.
        drawable = TextDrawable.builder().buildRound(String.valueOf(names.get(position).charAt(0)), color);
        holder.rollText.setText(rollNumbers.get(position));
        holder.imageView.setImageDrawable(drawable);
    }
    @Override
    public int getItemCount(){
        return names.size();
    }  // number of items currently shown (after filtering).

    @Override
    public Filter getFilter() {
        return filter;
    }
    private Filter filter = new Filter(){
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<String> sn_filter = new ArrayList<>();
            ArrayList<String> rn_filter = new ArrayList<>();
            // Only the untrimmed query is tested here. A query of spaces goes to the else branch
            // and trims to an empty pattern, and since every string contains "", all names match.
            if(charSequence.toString().isEmpty()){
                sn_filter.addAll(sn_all); // empty query shows every name..
                rn_filter.addAll(rn_all);
            }
            else{
                // For example, " Ann" becomes "ann" and matches "Joanna".
                String pattern = charSequence.toString().toLowerCase().trim();
                for(int i = 0; i < sn_all.size(); i++){
                    String sname = sn_all.get(i);
                    if(sname.toLowerCase().contains(pattern)){ // keep names from sn_all that contain the pattern..
                        sn_filter.add(sname);
                        rn_filter.add(rn_all.get(i)); // each with its own roll number..
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            // Index 0 holds the names and index 1 the roll numbers; publishResults unpacks them in
            // that order.
            filterResults.values = Arrays.asList(sn_filter, rn_filter);
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<List<String>> values = (List<List<String>>) filterResults.values;
            // Clearing loses nothing because the full set lives in sn_all and rn_all. The lists
            // change only here, on the UI thread, not in performFiltering, which Filter runs on a
            // worker thread.
            names.clear();
            names.addAll(values.get(0)); // the values are the matching names and their roll numbers.
            rollNumbers.clear();
            rollNumbers.addAll(values.get(1));
            notifyDataSetChanged();
        }
    };
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, rollText;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            nameText = itemView.findViewById(R.id.tv_nm);
            rollText = itemView.findViewById(R.id.tv_rn);
        }
    }
}
