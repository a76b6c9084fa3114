/*
 * Checks, under Robolectric, the calls tab of the main screen. Calls stored through SaveState
 * before launch should appear in a RecyclerView with the newest drawn on top. Tapping a row should
 * open a confirmation dialog, and its positive button should remove that one record from both
 * SaveState and the list. With no calls, the empty notice should show instead.
 */
package com.zenrilia.creator.gui.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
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
public class CallsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Clears SaveState's cached holder, so the test starts from what the save file holds
        // rather than from objects an earlier test left in memory.
        SaveStateTest.restart();
    }

    @Test
    public void listsCallsNewestOnTopAndDeletesOnYes() {
        int aliceCall = SaveState.createCall(new ContactData("Alice", ""), "incoming");
        SaveState.createCall(new ContactData("Bob", ""), "missed");
        // SaveState is filled before launch, so the fragment sees both calls when it first builds
        // its list; tab index 3 is expected to hold calls_rv.
        View view = MainActivityTest.tab(MainActivityTest.launch(), 3).getView();
        assertEquals(View.GONE, view.findViewById(R.id.lay_nochat).getVisibility());
        RecyclerView list = view.findViewById(R.id.calls_rv);
        // Position 1 holds Bob, the later call, and the next line expects it drawn above position
        // 0, so newest-on-top comes from how the list lays out its rows, not from the adapter's
        // order.
        View bob = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(bob.getTop() < list.findViewHolderForAdapterPosition(0).itemView.getTop());
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("missed", ((TextView) bob.findViewById(R.id.tv_type)).getText().toString());
        // The time text only has to be non-empty; its exact form is not pinned down.
        assertTrue(((TextView) bob.findViewById(R.id.tv_time)).getText().length() > 0);

        bob.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Call Record?", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, so the effects of the dialog's button are done
        // before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, SaveState.getCalls().size());
        // Alice's id is what remains, which shows the tapped row's record (Bob's) was the one
        // deleted.
        assertEquals(aliceCall, SaveState.getCalls().get(0).id);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNoCallsNoticeWithoutCalls() {
        View view = MainActivityTest.tab(MainActivityTest.launch(), 3).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_nochat).getVisibility());
    }
}
