/*
 * Lists the saved chats from SaveState, opens a chat screen when a row is tapped, and offers
 * deletion on a long press. The items are rebuilt from SaveState on each resume and after a
 * deletion. The tap-and-hold hint is shown only while at least one chat exists.
 */
package com.zenrilia.creator.gui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.SeparatorDecoration;
import com.zenrilia.creator.gui.activities.ChatActivity;
import com.zenrilia.creator.gui.adapter.ChatAdapter;
import com.zenrilia.creator.model.ChatItem;
import com.zenrilia.creator.save.SaveState;
import com.zenrilia.creator.util.AlertOP;

import java.util.ArrayList;

public class ChatsFragment extends Fragment implements ChatAdapter.ClickListeners {

    /**
     * The adapter holds this same instance, so it must be refilled in place and never reassigned.
     */
    ArrayList<ChatItem> chatItems = new ArrayList<>();
    private SaveState.Chat chat;
    RecyclerView recyclerView;
    ChatAdapter mChatAdapter;

    LinearLayout layoutStartChat;
    TextView tvTapHold;

    public ChatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chats_fragment_layout, container, false);
        layoutStartChat = view.findViewById(R.id.layoutstart);
        tvTapHold = view.findViewById(R.id.tv_taphold);
        int separationColor = Color.parseColor("#EAEAEA");
        float separationSize = 0.5F;

        SeparatorDecoration separatorDecoration = new SeparatorDecoration(getContext(), separationColor, separationSize);
        // Items are loaded before the adapter is built so it starts with the current chats. This
        // call needs tvTapHold, which is looked up a few lines above.
        initChatItems();
        mChatAdapter = new ChatAdapter(getContext(), chatItems);
        recyclerView = view.findViewById(R.id.chat_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mChatAdapter);
        recyclerView.addItemDecoration(separatorDecoration);
        mChatAdapter.setClickListener(this);
        return view;
    }

    public void refreshAdapter() {
        initChatItems();
        // There is no null check here, so this relies on onCreateView having already created
        // mChatAdapter, which is true by the time onResume calls it.
        mChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        refreshAdapter();
        super.onResume();
    }

    @Override
    public void onImageClick(int position) {

    }

    @Override
    public void onLayoutClick(int position) {
        // Row position doubles as the index into SaveState.getChats(), matching the order in which
        // initChatItems copies the chats. The chat id travels to ChatActivity under the extra key
        // fakechats.extra.id.
        int chatID = SaveState.getChats().get(position).id;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("fakechats.extra.id", chatID);
        startActivity(intent);
    }

    @Override
    public void onLongClick(int position) {
        //Delete Alert
        AlertOP.showAlert(getActivity(), "Delete Chat", "Are You Sure You Want to Delete this Chat", -1, "Yes", "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is looked up when Yes is pressed, not when the dialog opens, so it uses
                // whichever chat sits at that position at that moment.
                SaveState.deleteChat(SaveState.getChats().get(position).id);
                refreshAdapter();
            }
        });
    }

    private void initChatItems() {
        chatItems.clear();
        for (SaveState.Chat chat : SaveState.getChats())
            chatItems.add(new ChatItem(chat.id, chat.data.getName(), chat.data.getPicturePath()));

        // The tap-and-hold hint only makes sense once there is a row to long-press.
        if (chatItems.size() > 0) {
            tvTapHold.setVisibility(View.VISIBLE);
        } else {
            tvTapHold.setVisibility(View.GONE);
        }
    }

    public void AddChat() {
    }

}
