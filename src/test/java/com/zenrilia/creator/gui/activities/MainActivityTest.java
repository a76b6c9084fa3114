/*
 * Checks MainActivity under Robolectric. launch starts the activity and idles the main looper so
 * pending fragment work finishes. tab switches the ViewPager and looks up that page's fragment by
 * tag. Both helpers are public static, so other tests can also call them.
 */
package com.zenrilia.creator.gui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.fragments.CallsFragment;
import com.zenrilia.creator.gui.fragments.CameraFragment;
import com.zenrilia.creator.gui.fragments.ChatsFragment;
import com.zenrilia.creator.gui.fragments.SavedChatsFragment;
import com.zenrilia.creator.model.ContactData;
import com.zenrilia.creator.save.SaveState;
import com.zenrilia.creator.save.SaveStateTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Switches to the tab at that position and returns its fragment.
     */
    public static Fragment tab(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the
        // fragment is found without the adapter. The lookup returns null if the page has not been
        // created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    @Before
    public void setUp() throws Exception {
        SaveStateTest.restart();
    }

    @Test
    public void startOpensTheFourTabsOnChatsWithTheStoreReady() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        String[] titles = {"Camera", "Chats", "Saved", "Calls"};
        Class<?>[] tabs = {CameraFragment.class, ChatsFragment.class, SavedChatsFragment.class, CallsFragment.class};
        // Walking from 3 down to 0 makes every tab, including the far Camera page, get created and
        // shown in turn.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            Fragment fragment = tab(activity, i);
            assertEquals(tabs[i], fragment.getClass());
            assertTrue(fragment.getView().isShown());
        }

        // A chat created after launch must write a savestate file under the app's files folder,
        // which shows App.onCreate gave SaveState that folder.
        SaveState.createChat(new ContactData("Alice", ""));
        assertTrue(new File(activity.getFilesDir(), "savestate").exists());
    }
}
