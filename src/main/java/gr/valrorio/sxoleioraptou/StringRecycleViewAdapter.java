/*
 * Binds each time string into a one-line platform row and, on every bind, asks the hosting
 * ReserveActivity through checkSchedule about that position; a false answer marks the row as
 * selected. Because the colours are set on every bind, a recycled row never keeps a previous row's
 * highlight.
 */
package gr.valrorio.sxoleioraptou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ReserveActivity's time slots. The slot that ReserveActivity.checkSchedule reports as selected
 * shows in white on green.
 */
public class StringRecycleViewAdapter extends RecyclerView.Adapter<StringRecycleViewAdapter.ViewHolder> {
    private Activity activity;
    private List<String> data;
    private Context context;
    String type;

    public StringRecycleViewAdapter(Activity activity, List<String> data, Context context, String type) {
        this.activity = activity;
        // Held by reference, so changes to the caller's list show after a notify.
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.hour.setText(data.get(position));
        // The cast requires the adapter to be created with a ReserveActivity; any other activity
        // throws ClassCastException here.
        boolean selected = !((ReserveActivity) activity).checkSchedule(position);
        // Each branch sets both background and text colour, which resets a recycled row.
        holder.hour.setBackgroundColor(selected ? context.getResources().getColor(R.color.itw_green2) : Color.TRANSPARENT);
        holder.hour.setTextColor(context.getResources().getColor(selected ? R.color.itw_white : R.color.black));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hour;

        ViewHolder(View view) {
            super(view);
            hour = view.findViewById(android.R.id.text1);
        }
    }
}
