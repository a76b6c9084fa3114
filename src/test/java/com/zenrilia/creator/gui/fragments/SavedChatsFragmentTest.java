/*
 * Checks the saved tab (index 2), which lists images from the media store. Setup registers the
 * in-memory MediaStoreProvider for that store and resets the static ad counter. Each test inserts
 * rows pointing at real PNG files, opens the tab, and answers its READ_EXTERNAL_STORAGE request.
 * When the request is granted, only the images under Pictures/FakeChat are expected in a
 * two-column grid, and a tap opens ViewImageActivity with the image's path. The first open waits
 * for the interstitial ad's callbacks. When the request is denied, a toast is expected.
 */
package com.zenrilia.creator.gui.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.activities.MainActivity;
import com.zenrilia.creator.gui.activities.MainActivityTest;
import com.zenrilia.creator.gui.activities.ViewImageActivity;
import com.zenrilia.creator.gui.activities.ViewImageActivityTest;
import com.zenrilia.creator.save.SaveStateTest;
import com.zenrilia.creator.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SavedChatsFragmentTest {
    /**
     * Set by showSavedTab, so the tests can read the intents this activity started.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        SaveStateTest.restart();
        // The counter is static, so a count left by an earlier test in the same process would
        // change the expected value of 2 at the end of the image test.
        Constants.interstitialSavedCount = 0;
        // "media" is the authority behind MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so the
        // inserts below and the fragment's queries both reach this in-memory provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a PNG of the given width and inserts a row whose DATA column is its file path; the
     * distinct widths (3, 4, 5) let later checks tell which image was shown or opened.
     */
    private static void addImage(String path, int width) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, ViewImageActivityTest.png(path, width).getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Opens the Saved tab and answers its permission request.
     */
    private SavedChatsFragment showSavedTab(boolean grant) {
        activity = MainActivityTest.launch();
        SavedChatsFragment fragment = (SavedChatsFragment) MainActivityTest.tab(activity, 2);
        // The tab is expected to have requested READ_EXTERNAL_STORAGE on opening; Robolectric
        // records the request instead of prompting.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (grant) {
            // Granting in the shadow application makes later permission checks agree with the
            // result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Delivers the answer the way the system would, reusing the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(getMainLooper()).idle();
        // Discards intents started during launch, so the tests' getNextStartedActivity sees only
        // what their own taps start.
        shadowOf(activity).clearNextStartedActivities();
        return fragment;
    }


    @Test
    public void aRefusedPermissionShowsAToast() {
        showSavedTab(false);
        assertEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheMatchingImagesAndOpensThemAfterTheFirstAd() throws Exception {
        // Widths 3, 4 and 5 mark the three images; only the two FakeChat paths should be listed.
        addImage("Pictures/FakeChat/one.png", 3);
        addImage("Pictures/Other/two.png", 4);
        addImage("Pictures/FakeChat/three.png", 5);
        View view = showSavedTab(true).getView();
        assertEquals(View.GONE, view.findViewById(R.id.lay_nochat).getVisibility());
        RecyclerView grid = view.findViewById(R.id.rv_designs);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 0 has width 3, so one.png comes first: the rows keep insertion order.
        assertEquals(3, ((ImageView) grid.getChildAt(0)).getDrawable().getIntrinsicWidth());

        // Tapping three.png starts nothing at once. The interstitial stub posts its shown and
        // dismissed callbacks to the main looper, so the ViewImageActivity intent appears only
        // after idling.
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, ViewImageActivityTest.shownWidth(started.getStringExtra("imgPath")));

        // The second open yields an intent without idling, so no ad callback is awaited this time.
        // The counter then reads 2, one for each open.
        grid.getChildAt(0).performClick();
        assertEquals(3, ViewImageActivityTest.shownWidth(shadowOf(activity).getNextStartedActivity().getStringExtra("imgPath")));
        assertEquals(2, Constants.interstitialSavedCount);
    }

    @Test
    public void showsTheNoticeWithoutMatchingImages() throws Exception {
        addImage("Pictures/Other/two.png", 4);
        View view = showSavedTab(true).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_nochat).getVisibility());
    }
}
