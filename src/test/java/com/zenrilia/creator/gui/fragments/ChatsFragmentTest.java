/*
 * Checks the chats tab (index 1) of the main screen. Stored chats should be listed in creation
 * order, with a separator under each row except the last. A tap should start ChatActivity with the
 * chat's id as an int extra. A long press should open a "Delete Chat" dialog whose negative button
 * keeps the chat and whose positive button deletes it from SaveState and from the list. The
 * tap-and-hold hint should show only when chats exist.
 */
package com.zenrilia.creator.gui.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.activities.ChatActivity;
import com.zenrilia.creator.gui.activities.MainActivity;
import com.zenrilia.creator.gui.activities.MainActivityTest;
import com.zenrilia.creator.model.ContactData;
import com.zenrilia.creator.save.SaveState;
import com.zenrilia.creator.save.SaveStateTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Drops SaveState's in-memory state so it is read again, keeping chats made in memory by
        // other tests out of this one.
        SaveStateTest.restart();
    }

    @Test
    public void listsChatsOpensOneOnTapAndDeletesOnYes() {
        SaveState.createChat(new ContactData("Alice", ""));
        int bobId = SaveState.createChat(new ContactData("Bob", ""));
        MainActivity activity = MainActivityTest.launch();
        View view = MainActivityTest.tab(activity, 1).getView();
        RecyclerView list = view.findViewById(R.id.chat_rv);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_taphold).getVisibility());
        // getChildAt goes by on-screen child order; Bob, created second, is expected as the second
        // child.
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // A separator below every row but the last.
        assertTrue(list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)) > 0);
        // The last row, index 1 of two, gets no bottom decoration.
        assertEquals(0, list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(1)));

        list.getChildAt(1).performClick();
        // Robolectric records started intents instead of launching them; this pops the one the tap
        // produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching a real id.
        assertEquals(bobId, started.getIntExtra("fakechats.extra.id", -1));

        list.getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Chat", shadowOf(dialog).getTitle());
        // The negative path comes first: after idling, both chats must still be stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, SaveState.getChats().size());

        // A second long press on Alice's row shows a new dialog, which is now the latest one. Its
        // positive button deletes Alice, so Bob's id remains, and the adapter count of 1 shows the
        // list was refreshed as well as the store.
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, SaveState.getChats().size());
        assertEquals(bobId, SaveState.getChats().get(0).id);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void hidesTheTapAndHoldHintWithoutChats() {
        View view = MainActivityTest.tab(MainActivityTest.launch(), 1).getView();
        // With no chats the hint is GONE, not merely invisible.
        assertEquals(View.GONE, view.findViewById(R.id.tv_taphold).getVisibility());
    }
}
