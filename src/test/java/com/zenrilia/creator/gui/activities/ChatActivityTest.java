/*
 * Drives ChatActivity under Robolectric. setUp restarts SaveState and creates one chat for Alice,
 * add stores messages in that chat before the screen opens, and open launches the activity with
 * the chat's id. Rows are checked by binding them directly through the adapter. background,
 * receipt and margins then read back the drawables and margins each row ended up with.
 */
package com.zenrilia.creator.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.model.ChatMessage;
import com.zenrilia.creator.model.ContactData;
import com.zenrilia.creator.model.MessageSender;
import com.zenrilia.creator.model.MessageState;
import com.zenrilia.creator.save.SaveState;
import com.zenrilia.creator.save.SaveStateTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private int chatId;

    @Before
    public void setUp() throws Exception {
        SaveStateTest.restart();
        chatId = SaveState.createChat(new ContactData("Alice", ""));
    }

    private void add(MessageSender sender, String content, String type, String picturePath, MessageState state) {
        // Every message gets sentTime 0, so rows differ only by sender, type, picture and state.
        SaveState.createMessage(chatId, new ChatMessage(sender, content, 0L, type, picturePath, state));
    }

    private ChatActivity open() {
        // The extra key must match the one ChatActivity reads. setup drives the activity through
        // create, start and resume, so it is visible when it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("fakechats.extra.id", chatId);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Binds the row at that position in a holder of its own, so rows below the screen count too.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating the holder with the row's own view type picks the same layout the list would
        // inflate for that row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int background(View row) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(row.findViewById(R.id.background_holder).getBackground()).getCreatedFromResId();
    }

    private static int receipt(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.user_reply_status)).getDrawable()).getCreatedFromResId();
    }

    private static int margins(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Only the left and right margins are summed, and the cast requires the view's parent to
        // be a LinearLayout.
        return params.leftMargin + params.rightMargin;
    }

    @Test
    public void showsEachKindOfRowWithBalloonsMarginsAndReceiptsByRun() throws Exception {
        // A PNG 5 pixels wide gives the image messages a real file to decode.
        String picture = ViewImageActivityTest.png("pics/photo.png", 5).getPath();
        add(MessageSender.OTHER, "hi", "textMessage", "", MessageState.SEEN);
        add(MessageSender.OTHER, "there", "imageMessage", picture, MessageState.SEEN);
        add(MessageSender.SELF, "yo", "textMessage", "", MessageState.SENT);
        add(MessageSender.SELF, "look", "imageMessage", picture, MessageState.DELIVERED);
        add(MessageSender.SELF, "ok", "textMessage", "", MessageState.SEEN);
        add(MessageSender.SYSTEM_DATE, "TODAY", "textMessage", "", MessageState.SEEN);
        add(MessageSender.SYSTEM_UNKNOWN_NUMBER, "", "textMessage", "", MessageState.SEEN);
        // The chat has seven rows in order: two from OTHER, three from SELF, then a date row and
        // an unknown-number row.
        ChatActivity activity = open();
        assertEquals("Alice", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rv_messages);

        View first = row(list, 0);
        // Row 0 starts OTHER's run and gets the plain balloon with time margins summing to 8. Row
        // 1 continues the run from the same sender and gets the _ext balloon with margins of 4.
        assertEquals(R.drawable.balloon_incoming_normal, background(first));
        assertEquals(8, margins(first.findViewById(R.id.textview_time)));
        assertEquals(View.GONE, first.findViewById(R.id.iv_chatmessage).getVisibility());
        // Only the first word is compared, since the message view's text may carry more after a
        // space.
        assertEquals("hi", ((TextView) first.findViewById(R.id.textview_message)).getText().toString().split(" ")[0]);
        View second = row(list, 1);
        assertEquals(R.drawable.balloon_incoming_normal_ext, background(second));
        assertEquals(4, margins(second.findViewById(R.id.textview_time)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_chatmessage).getVisibility());

        View self = row(list, 2);
        // SELF runs follow the same pattern: row 2 starts the run with marginHolder margins of 4,
        // and row 3 continues it with 0. The receipts for SENT, DELIVERED and SEEN appear in rows
        // 2, 3 and 4.
        assertEquals(R.drawable.balloon_outgoing_normal, background(self));
        assertEquals(4, margins(self.findViewById(R.id.marginHolder)));
        assertEquals(R.drawable.message_got_receipt_from_server, receipt(self));
        View selfNext = row(list, 3);
        assertEquals(R.drawable.balloon_outgoing_normal_ext, background(selfNext));
        assertEquals(0, margins(selfNext.findViewById(R.id.marginHolder)));
        assertEquals(R.drawable.message_got_receipt_from_target, receipt(selfNext));
        assertEquals(View.VISIBLE, selfNext.findViewById(R.id.iv_chatmessage).getVisibility());
        assertEquals(R.drawable.message_got_read_receipt_from_target, receipt(row(list, 4)));

        assertEquals("TODAY", ((TextView) row(list, 5).findViewById(R.id.system_message)).getText().toString());
        assertNotNull(row(list, 6));
    }

    @Test
    public void sendsAsTheCurrentSideAndKeepsTheMessages() throws Exception {
        ChatActivity activity = open();
        EditText text = activity.findViewById(R.id.et_message);
        // This first send has empty text and must add nothing, which the count of 2 below
        // confirms.
        activity.findViewById(R.id.btn_send).performClick();
        text.setText("one");
        activity.findViewById(R.id.btn_send).performClick();
        activity.findViewById(R.id.btn_swap).performClick();
        text.setText("two");
        activity.findViewById(R.id.btn_send).performClick();

        // After restart, a new activity must still list both messages, so they were kept by
        // SaveState.
        SaveStateTest.restart();
        RecyclerView list = open().findViewById(R.id.rv_messages);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("one", ((TextView) row(list, 0).findViewById(R.id.textview_message)).getText().toString().split(" ")[0]);
        // The two view types differ, showing that the swap changed the sender between "one" and
        // "two".
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals(MessageState.SENT, SaveState.getChat(chatId).messages.get(1).chatMessage.getMessageState());
    }

    @Test
    public void aLongPressIsTakenAndATapOnAnImageMessageOpensTheViewer() throws Exception {
        File picture = ViewImageActivityTest.png("pics/photo.png", 5);
        add(MessageSender.OTHER, "", "imageMessage", picture.getPath(), MessageState.SEEN);
        ChatActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_messages);
        // performLongClick returns true only when a listener consumed the press, checked here on
        // both the balloon and the image.
        assertTrue(list.getChildAt(0).findViewById(R.id.background_holder).performLongClick());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_chatmessage).performLongClick());
        list.getChildAt(0).findViewById(R.id.iv_chatmessage).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), started.getComponent().getClassName());
        // A width of 5 shows that the viewer decoded the test PNG from the passed path.
        assertEquals(5, ViewImageActivityTest.shownWidth(started.getStringExtra("imgPath")));
    }
}
