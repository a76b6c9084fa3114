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
import com.zenrilia.creator.model.CallRecord;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * One row a call record: the caller's picture and name, the call's time and its type. The list is
 * kept by reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CallRecord> callRecords;
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    private ClickListeners clickListener;

    public interface ClickListeners {
        void onImageClick(int position);
        void onLayoutClick(int position);
        void onLongClick(int position);
    }

    public CallsAdapter(Context context, ArrayList<CallRecord> callRecords) {
        this.context = context;
        this.callRecords = callRecords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CallRecord record = callRecords.get(position);
        holder.name.setText(record.getCallerName());
        holder.picture.setImageBitmap(BitmapFactory.decodeFile(record.getPicturePath()));
        holder.time.setText(dateFormat.format(record.getSentTime()));
        holder.type.setText(record.getCallType());
    }

    @Override
    public int getItemCount() {
        return callRecords.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ImageView picture;
        private final TextView name;
        private final TextView time;
        private final TextView type;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            type = itemView.findViewById(R.id.tv_type);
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
