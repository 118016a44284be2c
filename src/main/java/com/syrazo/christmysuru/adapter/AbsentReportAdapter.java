/*
 * RecyclerView adapter that inflates absent_report_row for each FinalAbsentModel and fills in its
 * id, name, percentage and register number. Clicks reach the ItemClickListener through the holder,
 * which is given the listener on every bind.
 */
package com.syrazo.christmysuru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.R;
import com.syrazo.christmysuru.model.FinalAbsentModel;

import java.util.ArrayList;

/**
 * Shows each student's attendance percentage; a click on a row goes to the listener as its
 * position.
 */
public class AbsentReportAdapter extends RecyclerView.Adapter<MyViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    ArrayList<FinalAbsentModel> absents;
    Context context;
    ItemClickListener itemClickListener;

    public AbsentReportAdapter(Context context, ArrayList<FinalAbsentModel> absents, ItemClickListener itemClickListener) {
        this.context = context;
        // The caller's list is held, not copied, so the rows follow whatever that list contains.
        this.absents = absents;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.absent_report_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FinalAbsentModel absent = absents.get(position);

        holder.sidTxt.setText(absent.getSid());
        holder.nameTxt.setText(absent.getName());
        holder.percentageTxt.setText(absent.getPercentage());
        holder.studentregisterTxt.setText(absent.getRegisterno());
        // Holders are reused across rows, so the listener is set again on each bind.
        holder.setItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return absents.size();
    }
}
