package com.zenrilia.creator.gui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.model.ChatItem;

import java.util.ArrayList;

/**
 * One row a chat: the contact's picture and name. The list is kept by reference, so the caller
 * refills it and calls notifyDataSetChanged.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<ChatItem> chatItems;
    private ClickListeners clickListener;

    public interface ClickListeners {
        void onImageClick(int position);
        void onLayoutClick(int position);
        void onLongClick(int position);
    }

    public ChatAdapter(Context context, ArrayList<ChatItem> chatItems) {
        this.context = context;
        this.chatItems = chatItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatItem item = chatItems.get(position);
        holder.name.setText(item.getName());
        holder.picture.setImageBitmap(BitmapFactory.decodeFile(item.getPicturePath()));
    }

    @Override
    public int getItemCount() {
        return chatItems.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ImageView picture;
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            name = itemView.findViewById(R.id.tv_name);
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
            return true;
        }
    }
}
