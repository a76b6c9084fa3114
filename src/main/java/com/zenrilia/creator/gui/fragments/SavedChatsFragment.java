/*
 * Shows images whose file path contains FakeChat in a two-column grid once read-storage permission
 * is held, and opens a tapped image in a viewer. setUserVisibleHint and onCreateView together
 * decide when to check the permission. If it is already granted, the data loads and the grid is
 * built at once; otherwise loading waits for onRequestPermissionsResult. On Android Q and later
 * the images come from a MediaStore query, and on earlier versions the FakeChat folder on external
 * storage is listed.
 */
package com.zenrilia.creator.gui.fragments;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.MyAdapter;
import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.activities.ViewImageActivity;
import com.zenrilia.creator.util.Constants;
import com.zenrilia.creator.util.EqualSpacingItemDecoration;
import com.zenrilia.creator.util.SharedPrefUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

public class SavedChatsFragment extends Fragment implements MyAdapter.ClickListeners {

    /**
     * These three flags record whether the tab became visible before or after the view existed, so
     * the permission check is started by either setUserVisibleHint or onCreateView.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int READ_PERM = 123;

    RecyclerView mRecyclerView;
    MyAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    Context context;
    LinearLayout layout_none;
    RecyclerView recyclerView;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    ArrayList<Uri> uriList;

    public SavedChatsFragment() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visible and already resumed means the view exists, so the check can start right away.
        if (isVisibleToUser && isResumed()) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
            checkReadPerm(Manifest.permission.READ_EXTERNAL_STORAGE, READ_PERM);
        } else if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
        } else if (!isVisibleToUser && fragmentOnCreated) {
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_saved_chats, null, false);
        mRecyclerView = view.findViewById(R.id.rv_designs);
        layout_none = view.findViewById(R.id.lay_nochat);
        mAdView = view.findViewById(R.id.adView);

        // Kept for setUpData and initView, which use it for the content resolver, the grid manager
        // and the adapter.
        context = getActivity();

        loadbanner();
        loadInterstitialAd();
        // Runs only when the visibility hint arrived before the view was built. If
        // setUserVisibleHint already ran the check, fragmentResume is true and this is skipped.
        if (!fragmentResume && fragmentVisible) {

            checkReadPerm(Manifest.permission.READ_EXTERNAL_STORAGE, READ_PERM);

        }

        return view;
    }

    private void loadInterstitialAd() {

        AdRequest adRequest;
        // Ads are personalized only when the stored flag is true, and the flag defaults to false.
        boolean isPersonalized = SharedPrefUtil.getBoolean(getActivity(), "isPersonalized", false);
        if (isPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The npa value 1 passed to the AdMob adapter requests non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(getActivity(), getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The loaded ad is kept until an image tap shows it. On failure the field
                        // stays null, so taps go straight to the viewer.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;

                    }
                });
    }


    public void checkReadPerm(String permission, int permCode) {

        // If the permission is denied, it is requested and loading moves to
        // onRequestPermissionsResult; if it is granted, loading happens here.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_DENIED) {
            //If permission not granted, request Permissions
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, permCode);

        } else {
            setUpData();
            initView();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_PERM) {

            // An empty result array, which occurs when the request is interrupted, is handled the
            // same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission Granted
                setUpData();
                initView();

            } else {
                // Permission not granted
                Toast.makeText(getActivity(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void setUpData() {

        // A fresh list on each load keeps repeated checks from adding the same images twice.
        uriList = new ArrayList<>();

        String[] bucket;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri queryUri = MediaStore.Images.Media.getContentUri("external");
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    "duration",
                    MediaStore.Images.Media.SIZE
            };
            try {
                // The LIKE pattern matches any image whose stored file path contains FakeChat
                // anywhere, not only files inside one folder.
                Cursor cursor = context.getContentResolver().query(
                        queryUri,
                        projection,
                        MediaStore.Images.Media.DATA + " like ? ",
                        new String[]{"%FakeChat%"},
                        null
                );

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Uri uri = ContentUris.withAppendedId(queryUri, id);
                        uriList.add(uri);

                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // After a failure, uriList holds only what was added before the error, and
                // initView shows the placeholder if nothing was added.
                e.printStackTrace();

            }
        } else {
            // The empty default makes the loop run zero times when the folder does not exist.
            bucket = new String[]{};
            File directory = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/FakeChat/");
            if (directory.exists()) {
                bucket = directory.list();
            }

            for (int i = 0; i < bucket.length; i++) {
                // Builds file URIs from the folder path plus each entry name. Entries are not
                // filtered, so every name in the folder is included.
                Uri uri = Uri.fromFile(new File(directory.getPath() + "/" + bucket[i]));

                uriList.add(uri);
            }


        }
    }


    private void initView() {

        try {
            // An empty list shows the placeholder and leaves the grid as it was.
            if (uriList != null && !uriList.isEmpty()) {
                layout_none.setVisibility(View.GONE);
                // Added once: initView runs again each time the tab is shown.
                if (mRecyclerView.getItemDecorationCount() == 0)
                    mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(16, 0));
                // A new manager and adapter are created on each call, so the grid always reflects
                // the freshly loaded uriList.
                mLayoutManager = new GridLayoutManager(context, 2);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new MyAdapter(context, uriList, true);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setClickListener(this);

            } else
                layout_none.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onImageClick(int position) {
        // The URI string is passed on as imgPath. It is a content URI on Q and later and a file
        // URI on earlier versions.
        String imgPath = uriList.get(position).toString();
        Intent intent = new Intent(getActivity(), ViewImageActivity.class);
        intent.putExtra("imgPath", imgPath);
        // The counter cycles through 0 to 3, and an ad is shown when it is 0 or 3 and an ad has
        // loaded. For example, the first tap at 0 shows an ad, taps at 1 and 2 do not, the tap at
        // 3 does, and the next tap is back at 0. Because the ad is cleared after showing and only
        // loaded in onCreateView, at most one ad appears per view creation.
        if (mInterstitialAd != null && (Constants.interstitialSavedCount == 0 || Constants.interstitialSavedCount == 3)) {
            mInterstitialAd.show(getActivity());
            // The viewer is started only from the dismiss or failure callback, so it opens after
            // the ad instead of under it.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mInterstitialAd = null;
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    startActivity(intent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("TAG", "The ad was shown.");

                }
            });
        } else
            startActivity(intent);

        // The counter is static and shared across instances. It increases on every tap whether or
        // not an ad was shown, and wraps from 4 back to 0.
        Constants.interstitialSavedCount++;
        if (Constants.interstitialSavedCount > 3) {
            Constants.interstitialSavedCount = 0;
        }
    }


    private void loadbanner() {
    }

}
