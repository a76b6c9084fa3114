/*
 * Binds a list of chat messages to a RecyclerView, choosing one of four row layouts by sender:
 * incoming, outgoing, date separator and a fallback for any other sender. getItemViewType turns
 * each sender into a number, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the holder from the message. While binding it looks back at the previous
 * message to pick a joined or separate balloon and a margin, so runs of messages from one sender
 * read as a group. The list is held by reference, and updateData appends to it. The holders call
 * the listener directly on each tap, so setClickListener must be called before any row can be
 * tapped.
 */
package com.zenrilia.creator.gui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.model.ChatMessage;
import com.zenrilia.creator.model.MessageSender;
import com.zenrilia.creator.model.MessageState;

import java.text.DateFormat;
import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Html.fromHtml collapses ordinary whitespace but keeps &#160;, so the padding is written as
     * entities. The SELF base has ten of them and the OTHER base has six.
     */
    private static final String SELF_NBSP = " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
    private static final String OTHER_NBSP = " &#160;&#160;&#160;&#160;&#160;&#160;";

    /**
     * Read by both message holders at the moment of each click, so assigning it later still
     * reaches rows that already exist.
     */
    public ChatMessageClickListeners chatMessageClickListener;

    /**
     * Stored without copying, so it is the caller's own list; getItemViewType and onBindViewHolder
     * read it by position.
     */
    private ArrayList<ChatMessage> chatMessages;
    /**
     * Used both for the visible time label and for the padding length in buildNbspString, so the
     * reserved space matches the label exactly.
     */
    private DateFormat dateFormat;
    /**
     * Supplies the resources for status drawables and the display metrics for dp2px.
     */
    Context context;

    /**
     * Each callback gets the adapter position of the tapped row; an image click also passes the
     * tapped view.
     */
    public interface ChatMessageClickListeners {
        void onChatImageClick(int position ,View view);
        void onChatLongClick(int position);
        void onChatLayoutClick(int position);
    }


    /**
     * The returned code is what onCreateViewHolder and onBindViewHolder switch on: OTHER gives 0,
     * SELF gives 1, SYSTEM_DATE gives 2, and any other sender falls through to 3.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = chatMessages.get(position);
        if (chatMessage.getSender() == MessageSender.OTHER) {
            return 0;
        } else if (chatMessage.getSender() == MessageSender.SELF) {
            return 1;
        } else if (chatMessage.getSender() == MessageSender.SYSTEM_DATE) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The time format is read from the context once here, so later binds keep the format that was
     * in effect when the adapter was made.
     */
    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> chatMessages) {//Adapter构造函数
        this.context = context;
        this.chatMessages = chatMessages;
        this.dateFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * Views are inflated with attachToRoot false, because RecyclerView adds each row itself. Types
     * 2 and 3 share ViewHolderSystem but use different layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_other, parent, false);
                return new ViewHolderOther(v);//ViewHolder的构造函数
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_self, parent, false);
                return new ViewHolderSelf(v);//ViewHolder的构造函数
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_date, parent, false);
                return new ViewHolderSystem(v);//ViewHolder的构造函数
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_unknownchat, parent, false);
                // The fallback layout goes through the system holder, which looks up
                // R.id.system_message in it; onBindViewHolder has no case 3, so this row shows
                // only what its layout holds.
                return new ViewHolderSystem(v);
        }

        return null;

    }


    /**
     * Adds to the caller's list as well, then asks for a full redraw, which rebinds every visible
     * row rather than only the new one.
     */
    public void updateData(ChatMessage newMessage) {
        this.chatMessages.add(newMessage);
        notifyDataSetChanged();

    }

    /**
     * Sets a fixed 800 by 800 in raw pixels, not dp, whatever the bitmap's own shape. The image
     * view must already have layout params from its inflated layout.
     */
    private void setImageSize(ImageView iv_chatmessage) {
        ViewGroup.LayoutParams params = iv_chatmessage.getLayoutParams();
        params.width = 800;
        params.height = 800;
        iv_chatmessage.setLayoutParams(params);
    }

    /**
     * Switches on the holder's view type, so each cast matches the holder that onCreateViewHolder
     * built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage currentChatText = chatMessages.get(position);
        MessageSender lastChatTextSender;
        int balloon;
        switch (holder.getItemViewType()) {
            // The content is escaped before fromHtml, so any markup in a message shows as literal
            // text, while the appended entities still become non-breaking spaces.
            case 0:
                ((ViewHolderOther) holder).textView.
                        setText(Html.fromHtml(Html.escapeHtml(currentChatText.getContent()) + buildNbspString(OTHER_NBSP, currentChatText.getSentTime())));
                ((ViewHolderOther) holder).timeView.setText(dateFormat.format(currentChatText.getSentTime()));
                ((ViewHolderOther) holder).ivImageMessage.setImageBitmap(BitmapFactory.decodeFile(currentChatText.getPicturePath()));
                // Visibility is set on both branches because holders are recycled: a row that last
                // showed an image would otherwise keep it visible for a text message.
                if (currentChatText.getMessageType().equals("imageMessage") && !currentChatText.getPicturePath().isEmpty()) {
                    ((ViewHolderOther) holder).ivImageMessage.setVisibility(View.VISIBLE);
                    setImageSize(((ViewHolderOther) holder).ivImageMessage);
                } else {
                    ((ViewHolderOther) holder).ivImageMessage.setVisibility(View.GONE);
                }
                // For the first row position - 1 is -1, which gives SYSTEM_UNKNOWN_NUMBER, so the
                // first message always gets the plain balloon. For OTHER then OTHER, the second
                // row gets balloon_incoming_normal_ext.
                lastChatTextSender = getMessageSender(position - 1);
                balloon = getBalloonResource(currentChatText.getSender(), lastChatTextSender);
                ((ViewHolderOther) holder).backgroundHolder.setBackgroundResource(balloon);
                // The first incoming message of a run sets the time label's left margin to 8 dp,
                // and a continuation sets it to 4 dp. The int cast truncates: at a density of
                // 2.625, 8 dp is 21 px and 4 dp is 10.5, which becomes 10 px.
                if (lastChatTextSender != currentChatText.getSender())
                    setMarginLeft(((ViewHolderOther) holder).timeView, (int) dp2px(8));
                else
                    setMarginLeft(((ViewHolderOther) holder).timeView, (int) dp2px(4));
                break;
            case 1:
                ((ViewHolderSelf) holder).textView.
                        setText(Html.fromHtml(Html.escapeHtml(currentChatText.getContent()) + buildNbspString(SELF_NBSP, currentChatText.getSentTime())));
                ((ViewHolderSelf) holder).timeView.setText(dateFormat.format(currentChatText.getSentTime()));
                ((ViewHolderSelf) holder).ivImageMessage.setImageBitmap(BitmapFactory.decodeFile(currentChatText.getPicturePath()));
                if (currentChatText.getMessageType().equals("imageMessage") && !currentChatText.getPicturePath().isEmpty()) {
                    ((ViewHolderSelf) holder).ivImageMessage.setVisibility(View.VISIBLE);
                    setImageSize(((ViewHolderSelf) holder).ivImageMessage);
                } else {
                    ((ViewHolderSelf) holder).ivImageMessage.setVisibility(View.GONE);
                }
                lastChatTextSender = getMessageSender(position - 1);
                balloon = getBalloonResource(currentChatText.getSender(), lastChatTextSender);
                ((ViewHolderSelf) holder).backgroundHolder.setBackgroundResource(balloon);
                // The first outgoing message of a run gets a 4 dp right margin on marginHolder,
                // and a continuation gets none, so joined balloons line up flush.
                if (lastChatTextSender != currentChatText.getSender())
                    setMarginRight(((ViewHolderSelf) holder).marginHolder, (int) dp2px(4));
                else
                    setMarginRight(((ViewHolderSelf) holder).marginHolder, (int) dp2px(0));

                // Maps the three receipt states to their icons; for any other state this code
                // leaves statusView as it is.
                if (currentChatText.getMessageState() == MessageState.SENT) {
                    ((ViewHolderSelf) holder).statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.message_got_receipt_from_server));
                } else if (currentChatText.getMessageState() == MessageState.DELIVERED) {
                    ((ViewHolderSelf) holder).statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.message_got_receipt_from_target));
                } else if (currentChatText.getMessageState() == MessageState.SEEN) {
                    ((ViewHolderSelf) holder).statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.message_got_read_receipt_from_target));
                }
                break;
            // The date text is set directly rather than through Html, so it shows as plain text
            // with no padding.
            case 2:
                ((ViewHolderSystem) holder).textView.setText(currentChatText.getContent());
                break;


        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the view shows no rows.
        if (chatMessages != null) {
            return chatMessages.size();
        }
        return 0;
    }

    /**
     * Caches the row's views once per inflated layout. The holder itself serves as the click and
     * long-click listener for both the balloon and the image, and it tells them apart by view id.
     */
    public class ViewHolderOther extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout backgroundHolder;
        private ImageView ivImageMessage;
        private TextView textView;
        private TextView timeView;

        public ViewHolderOther(View itemView) {
            super(itemView);
            backgroundHolder = itemView.findViewById(R.id.background_holder);
            ivImageMessage = itemView.findViewById(R.id.iv_chatmessage);
            textView = itemView.findViewById(R.id.textview_message);
            timeView = itemView.findViewById(R.id.textview_time);
            ivImageMessage.setOnClickListener(this);
            backgroundHolder.setOnClickListener(this);
            backgroundHolder.setOnLongClickListener(this);
            ivImageMessage.setOnLongClickListener(this);

        }

        /**
         * A tap on the image passes the image view along with the position; a tap elsewhere on the
         * balloon passes only the position.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.iv_chatmessage:
                    chatMessageClickListener.onChatImageClick(getAdapterPosition(), view);
                    break;
                case R.id.background_holder:
                    chatMessageClickListener.onChatLayoutClick(getAdapterPosition());
                    break;
                default:
                    break;
            }
        }

        /**
         * Returning true consumes the long press, so the view does not also fire a click for it.
         */
        @Override
        public boolean onLongClick(View v) {

            chatMessageClickListener.onChatLongClick(getAdapterPosition());
            return true;
        }
    }

    public class ViewHolderSelf extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout backgroundHolder;
        private LinearLayout marginHolder;
        private ImageView statusView;
        private ImageView ivImageMessage;
        private TextView textView;
        private TextView timeView;

        public ViewHolderSelf(View itemView) {
            super(itemView);
            backgroundHolder = itemView.findViewById(R.id.background_holder);
            statusView = itemView.findViewById(R.id.user_reply_status);
            ivImageMessage = itemView.findViewById(R.id.iv_chatmessage);
            textView = itemView.findViewById(R.id.textview_message);
            timeView = itemView.findViewById(R.id.textview_time);
            // The view found here must sit in a LinearLayout, because setMarginRight casts its
            // layout params to LinearLayout.LayoutParams.
            marginHolder = itemView.findViewById(R.id.marginHolder);

            ivImageMessage.setOnClickListener(this);
            backgroundHolder.setOnClickListener(this);
            backgroundHolder.setOnLongClickListener(this);
            ivImageMessage.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_chatmessage:
                    chatMessageClickListener.onChatImageClick(getAdapterPosition(),view);
                    break;
                case R.id.background_holder:
                    chatMessageClickListener.onChatLayoutClick(getAdapterPosition());
                    break;
                default:
                    break;
            }
        }

        /**
         * Long presses on the image and on the balloon both arrive here and report only the
         * position.
         */
        @Override
        public boolean onLongClick(View v) {

            chatMessageClickListener.onChatLongClick(getAdapterPosition());
            return true;
        }
    }

    /**
     * Holds the date row, which shows only its content text, with no time, balloon or status, and
     * the unknown-number row, which binds nothing.
     */
    public class ViewHolderSystem extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolderSystem(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.system_message);
        }
    }

    /**
     * Pads the message text with one non-breaking space per character of the formatted time, so
     * the text reserves room for the time label drawn beside it. For example, "10:45 AM" has 8
     * characters, so 8 "&#160;" entities are appended after the base.
     */
    private String buildNbspString(String base, long sentTimeDate) {
        int offset = dateFormat.format(sentTimeDate).length();
        StringBuilder builder = new StringBuilder(base);
        for (int i = 0; i < offset; ++i) {
            builder.append("&#160;");
        }
        return builder.toString();
    }

    /**
     * Returns the sender of the message that is on the specified position. If the position is
     * negative, an unknown sender will be returned.
     *
     * @param position A specific position in the adapter
     * @return The sender of the message at the position
     */
    private MessageSender getMessageSender(int position) {
        if (position < 0) {
            return MessageSender.SYSTEM_UNKNOWN_NUMBER;
        } else {
            return chatMessages.get(position).getSender();
        }
    }

    /**
     * Gives the extended drawable when the previous row has the same sender, so the bubbles join.
     * It is called only from the OTHER and SELF cases, so onBindViewHolder never reaches the -1
     * branch.
     */
    private int getBalloonResource(MessageSender currentSender, MessageSender lastSender) {
        if (currentSender == MessageSender.OTHER) {
            return currentSender == lastSender ? R.drawable.balloon_incoming_normal_ext : R.drawable.balloon_incoming_normal;
        } else if (currentSender == MessageSender.SELF) {
            return currentSender == lastSender ? R.drawable.balloon_outgoing_normal_ext : R.drawable.balloon_outgoing_normal;
        } else {
            return -1;
        }
    }

    /**
     * Changes only the right margin and keeps the other three. The cast needs a LinearLayout
     * parent, and calling setLayoutParams again is what makes the view lay itself out with the new
     * margin.
     */
    private void setMarginRight(View view, int pixelRight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, pixelRight, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The same pattern as setMarginRight, but for the left edge; it is used on the incoming time
     * label.
     */
    private void setMarginLeft(View view, int pixelLeft) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(pixelLeft, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns a fractional pixel count, which callers cast to int, dropping any fraction.
     */
    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Replaces any earlier listener; the holders read the field on each click, so the change
     * applies at once to every row.
     */
    public void setClickListener(ChatMessageClickListeners chatMessageClickListener){
        this.chatMessageClickListener = chatMessageClickListener;
    }
}
