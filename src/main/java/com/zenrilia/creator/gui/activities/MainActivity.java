/*
 * Hosts the app's four tabs. TabsAdapter maps pages 0 to 3 to the Camera, Chats, Saved and Calls
 * fragments, with titles taken from TITLES. onCreate selects page 1, so Chats is shown first.
 * Permission results that reach the activity are forwarded to every attached fragment.
 */
package com.zenrilia.creator.gui.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.fragments.CallsFragment;
import com.zenrilia.creator.gui.fragments.CameraFragment;
import com.zenrilia.creator.gui.fragments.ChatsFragment;
import com.zenrilia.creator.gui.fragments.SavedChatsFragment;

/**
 * The launcher screen: the four tabs in a ViewPager, opening on Chats.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The length of this array sets the page count. getItem's switch must keep the same order,
     * because titles and fragments are matched only by position.
     */
    private static final String[] TITLES = {"Camera", "Chats", "Saved", "Calls"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        // Index 1 is Chats in both TITLES and getItem.
        pager.setCurrentItem(1);
    }

    /**
     * The Saved tab asks for permissions through this activity, so the answer is handed on to the
     * tabs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment receives each result, whichever one asked, so each fragment has
        // to check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The old constructor keeps calling setUserVisibleHint, which the Saved tab relies on.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CameraFragment();
                case 1:
                    return new ChatsFragment();
                case 2:
                    return new SavedChatsFragment();
                // Any position other than 0 to 2 gives Calls. The pager only asks for positions
                // below getCount, so in practice that means position 3.
                default:
                    return new CallsFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
