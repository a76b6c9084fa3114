/*
 * Shows one saved chat. onCreate copies the chat's stored messages into chatMessages, which backs
 * the message adapter. send saves each new message through SaveState and then appends it to the
 * adapter, so the screen matches the save without reloading. The swap button flips which side new
 * messages are sent from. A tap on an image opens ViewImageActivity with that message's picture
 * path.
 */
package com.zenrilia.creator.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.adapter.ChatMessageAdapter;
import com.zenrilia.creator.model.ChatMessage;
import com.zenrilia.creator.model.MessageSender;
import com.zenrilia.creator.model.MessageState;
import com.zenrilia.creator.save.SaveState;

import java.util.ArrayList;

/**
 * Shows the saved chat whose id comes as "fakechats.extra.id", and sends typed text as a message
 * from the current side, SELF at first, which the swap button inverts.
 */
public class ChatActivity extends FragmentActivity implements ChatMessageAdapter.ChatMessageClickListeners {
    private final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    private ChatMessageAdapter adapter;
    private MessageSender sender = MessageSender.SELF;
    private int chatId;
    private EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The caller must supply this extra. Without it chatId is -1, and that value is passed to
        // SaveState unchanged.
        chatId = getIntent().getIntExtra("fakechats.extra.id", -1);
        SaveState.Chat chat = SaveState.getChat(chatId);
        setTitle(chat.data.getName());
        // Only the ChatMessage inside each saved Message is shown, in the order of chat.messages.
        for (SaveState.Message message : chat.messages) {
            chatMessages.add(message.chatMessage);
        }
        adapter = new ChatMessageAdapter(this, chatMessages);
        adapter.setClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        messageText = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(this::send);
        findViewById(R.id.btn_swap).setOnClickListener(view -> sender = sender.invert());
    }

    private void send(View view) {
        String text = messageText.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // A sent message is always a text message with an empty picture path, stamped with the
        // current time and the state SENT.
        ChatMessage message = new ChatMessage(sender, text, System.currentTimeMillis(), "textMessage", "", MessageState.SENT);
        // The message is saved before the adapter is updated, so if createMessage throws, the
        // message is not shown either.
        SaveState.createMessage(chatId, message);
        adapter.updateData(message);
        messageText.setText("");
    }

    @Override
    public void onChatImageClick(int position, View view) {
        Intent intent = new Intent(this, ViewImageActivity.class);
        intent.putExtra("imgPath", chatMessages.get(position).getPicturePath());
        startActivity(intent);
    }

    @Override
    public void onChatLongClick(int position) {
    }

    @Override
    public void onChatLayoutClick(int position) {
    }
}
