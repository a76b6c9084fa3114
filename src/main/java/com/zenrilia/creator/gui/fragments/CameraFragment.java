/*
 * Shows a fixed camera layout and has no logic of its own. The inflated view is not attached to a
 * parent here.
 */
package com.zenrilia.creator.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenrilia.creator.R;

public class CameraFragment extends Fragment {

    public CameraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment_layout, null, false);
    }
}
