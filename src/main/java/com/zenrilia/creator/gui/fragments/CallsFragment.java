/*
 * Lists the stored call records from SaveState in a vertical list with the newest entry at the
 * top, and shows a placeholder layout when there are none. The items are rebuilt from SaveState
 * when the view is created and again on each resume. Tapping a row asks for confirmation, then
 * deletes that call and rebuilds the list.
 */
package com.zenrilia.creator.gui.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilia.creator.R;
import com.zenrilia.creator.gui.SeparatorDecoration;
import com.zenrilia.creator.gui.adapter.CallsAdapter;
import com.zenrilia.creator.model.CallRecord;
import com.zenrilia.creator.save.SaveState;
import com.zenrilia.creator.util.AlertOP;

import java.util.ArrayList;

public class CallsFragment extends Fragment implements CallsAdapter.ClickListeners {

    /**
     * The adapter keeps this same list instance, so refreshes clear and refill it in place rather
     * than replacing it.
     */
    ArrayList<CallRecord> callItems = new ArrayList<>();
    CallsAdapter callsAdapter;
    RecyclerView recyclerView;
    LinearLayout layout_none;

    public CallsFragment() {
        /* this constructor must be empty*/
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calls_fragment_layout, null, false);
        layout_none = view.findViewById(R.id.lay_nochat);
        recyclerView = view.findViewById(R.id.calls_rv);
        // The list's own size does not change when the number of items changes.
        recyclerView.setHasFixedSize(true);
        initCallItems();
        initView();

        return view;
    }


    @Override
    public void onResume() {
        refreshAdapter();
        super.onResume();
    }

    private void initView() {
        int separationColor = Color.parseColor("#EAEAEA");
        float separationSize = 0.5F;

        SeparatorDecoration separatorDecoration = new SeparatorDecoration(getContext(), separationColor, separationSize);
        callsAdapter = new CallsAdapter(getContext(), callItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout places the last call from SaveState at the top of the screen.
        layoutManager.setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(callsAdapter);
        recyclerView.addItemDecoration(separatorDecoration);
        callsAdapter.setClickListener(this);

    }

    private void initCallItems() {
        // Clearing first keeps repeated refreshes from appending the same calls twice.
        callItems.clear();
        for (SaveState.Call call : SaveState.getCalls())
            callItems.add(new CallRecord(call.id, call.data.getName(), call.data.getPicturePath(), call.callTime, call.callType));

        // The placeholder is hidden when at least one call exists and shown again when the list is
        // empty.
        if(callItems.size() > 0)
            layout_none.setVisibility(View.GONE);
        else
            layout_none.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageClick(int position) {
    }

    @Override
    public void onLayoutClick(int position) {
        // Position is used directly as an index into SaveState.getCalls(), which works because
        // initCallItems copies that list in the same order. The id is read before the dialog
        // opens, so the record deleted is the one that was tapped.
        final int callID = SaveState.getCalls().get(position).id;
        AlertOP.showAlert(getActivity(), "Delete Call Record?", "Are You Sure You Want to Delete this Call Record", -1, "Yes", "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveState.deleteCall(callID);
                refreshAdapter();
            }
        });

    }

    @Override
    public void onLongClick(int position) {

    }
    /**
     * Reloads the items and then notifies the adapter. The null check is needed because the
     * adapter is only created in initView.
     */
    public void refreshAdapter() {
        initCallItems();
        if (callsAdapter != null) {
            callsAdapter.notifyDataSetChanged();
        }
    }
}
