/*
 * Fills a grid of image cells from a list of Uris. Each cell is inflated from item_saved, and its
 * root view is the ImageView itself. On bind, the cell's Uri is opened through the content
 * resolver and decoded into a bitmap. Every ViewHolder passes its taps to the one listener set
 * with setClickListener.
 */
package com.zenrilia.creator;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One grid cell an image Uri. A tap on a cell calls onImageClick with its position.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Uri> uris;
    private ClickListeners clickListener;

    public interface ClickListeners {
        void onImageClick(int position);
    }

    /**
     * isSaved tells that the Uris are saved chats; the cells show them alike either way.
     */
    public MyAdapter(Context context, ArrayList<Uri> uris, boolean isSaved) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A stream is opened on every bind and closed by try-with-resources after decoding. If
        // opening or reading fails, setImageBitmap is skipped, so a recycled cell keeps the bitmap
        // it showed before.
        try (InputStream in = context.getContentResolver().openInputStream(uris.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires item_saved's root to be an ImageView; any other root throws
            // ClassCastException when a holder is created.
            image = (ImageView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so a cell that moved after binding reports
            // its current index. While the data is changing it can be RecyclerView.NO_POSITION
            // (-1).
            clickListener.onImageClick(getAdapterPosition());
        }
    }
}
