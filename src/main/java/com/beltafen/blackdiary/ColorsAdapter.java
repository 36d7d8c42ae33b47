/*
 * Backs a RecyclerView of colour strings. Each row shows its string both as text and, through
 * Color.parseColor, as its background. A click sets the activity's themeColor field, saves the
 * string under themeColor with the activity's editor, and repaints topTextView, so the choice
 * shows at once and is kept.
 */
package com.beltafen.blackdiary;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row per theme colour. Clicking a row stores that colour as the theme colour, the one
 * AdHelper.getThemeColor reads, and tints the header with it.
 */
public class ColorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every entry must be a string Color.parseColor accepts, such as "#RRGGBB"; any other string
     * makes binding its row throw IllegalArgumentException.
     */
    public String[] colors;
    public ChooseColorActivity activity;

    public ColorsAdapter(String[] colors, ChooseColorActivity activity) {
        this.colors = colors;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list_item, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture this row's colour; each bind sets a new
        // listener, so a recycled holder never keeps an old colour.
        final String color = colors[position];
        // The cast holds because onCreateViewHolder only ever returns a ColorViewHolder.
        TextView colorView = ((ColorViewHolder) holder).colorView;
        colorView.setText(color);
        colorView.setBackgroundColor(Color.parseColor(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.themeColor = color;
                activity.editor.putString("themeColor", color);
                // commit() writes synchronously, so the colour is stored before the header
                // changes.
                activity.editor.commit();
                activity.topTextView.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public TextView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = (TextView) itemView.findViewById(R.id.colorTextView);
        }
    }
}
