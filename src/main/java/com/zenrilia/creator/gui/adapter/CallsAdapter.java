package com.zenrilia.creator.gui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.model.CallRecord;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * One row a call record: the caller's picture and name, the call's time and its type. The list is
 * kept by reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class CallsAdapter extends ContactRowAdapter {
    private final ArrayList<CallRecord> callRecords;
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public CallsAdapter(Context context, ArrayList<CallRecord> callRecords) {
        super(context, R.layout.item_call);
        this.callRecords = callRecords;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CallRecord record = callRecords.get(position);
        holder.name.setText(record.getCallerName());
        holder.picture.setImageBitmap(BitmapFactory.decodeFile(record.getPicturePath()));
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(dateFormat.format(record.getSentTime()));
        ((TextView) holder.itemView.findViewById(R.id.tv_type)).setText(record.getCallType());
    }

    @Override
    public int getItemCount() {
        return callRecords.size();
    }
}
