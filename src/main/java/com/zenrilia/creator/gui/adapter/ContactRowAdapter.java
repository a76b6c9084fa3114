/*
 * Holds the row inflation and click routing shared by contact-list adapters. Each subclass passes
 * its row layout to the constructor and supplies onBindViewHolder and getItemCount, filling the
 * picture and name views found here. All clicks go through the single listener set with
 * setClickListener.
 */
package com.zenrilia.creator.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;

/**
 * Rows that show a contact's picture and name, with the views iv_picture and tv_name. A tap on the
 * row calls onLayoutClick, a long press onLongClick, and a tap on the picture onImageClick.
 */
public abstract class ContactRowAdapter extends RecyclerView.Adapter<ContactRowAdapter.ViewHolder> {
    private final Context context;
    /**
     * Any layout passed here must contain iv_picture and tv_name, because the ViewHolder looks up
     * both views and attaches a listener to the picture.
     */
    private final int layout;
    private ClickListeners clickListener;

    public interface ClickListeners {
        void onImageClick(int position);
        void onLayoutClick(int position);
        void onLongClick(int position);
    }

    ContactRowAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView picture;
        final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            name = itemView.findViewById(R.id.tv_name);
            // The picture has its own click listener, so a tap on it is consumed by the picture.
            // onClick then receives the picture view rather than the row.
            picture.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == picture) {
                clickListener.onImageClick(getAdapterPosition());
            } else {
                clickListener.onLayoutClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
