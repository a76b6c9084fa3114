package com.zenrilia.creator.gui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zenrilia.creator.R;
import com.zenrilia.creator.model.ChatItem;

import java.util.ArrayList;

/**
 * One row a chat: the contact's picture and name. The list is kept by reference, so the caller
 * refills it and calls notifyDataSetChanged.
 */
public class ChatAdapter extends ContactRowAdapter {
    private final ArrayList<ChatItem> chatItems;

    public ChatAdapter(Context context, ArrayList<ChatItem> chatItems) {
        super(context, R.layout.item_chat);
        this.chatItems = chatItems;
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
}
