/*
 * Drawer fragment that lists data stream items and shows a warning title when more items are
 * selected than allowed. On activity creation it registers as the drawer manager's data listener,
 * reads the limit from an optional integer resource and wires the list and title found in the
 * activity. setData pushes names, ids and the over-limit flag into the adapter and title, and
 * works both before the views exist and after they are released.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamAdapter;

import java.util.ArrayList;

public class DataStreamDrawerFragment extends Fragment implements DrawerDataListener {
    private DataStreamAdapter adapter;
    private ArrayList<String> names;
    private ArrayList<Integer> ids;
    /**
     * Cached so that the title created in onActivityCreated starts with the right visibility.
     */
    private boolean overLimit = false;
    private TextView titleView;
    private ListView drawerList;
    /**
     * Static and shared. It is reset whenever the fragment is created, and the drawer manager
     * reads it to compute the over-limit flag.
     */
    public static int maxChoiceCount = 4;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_datastream_drawer, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The manager holds a single listener, so the most recently created fragment replaces any
        // earlier one.
        DrawerManager.getInstance().dataListener = this;
        // getIdentifier returns 0 when no custom_max_choice_count integer resource exists, which
        // keeps the default of 4.
        int identifier = getResources().getIdentifier("custom_max_choice_count", "integer", this.getActivity().getPackageName());
        maxChoiceCount = identifier == 0 ? 4 : getResources().getInteger(identifier);
        // The list and title are looked up in the activity's layout, not in this fragment's
        // inflated view.
        this.drawerList = (ListView) this.getActivity().findViewById(R.id.list_drawer);
        this.titleView = (TextView) this.getActivity().findViewById(R.id.drawer_title);
        this.titleView.setVisibility(this.overLimit ? View.VISIBLE : View.GONE);
        this.titleView.setOnClickListener(new DrawerTitleClickListener(this));
        this.adapter = new DataStreamAdapter(this.getActivity());
        this.drawerList.setAdapter(this.adapter);
    }

    @Override
    public void onDestroyView() {
        // With these nulled, setData only stores its arguments until the views are wired again.
        super.onDestroyView();
        this.adapter = null;
        this.titleView = null;
        this.drawerList = null;
    }

    @Override
    public final void setData(ArrayList<String> names, ArrayList<Integer> ids, boolean overLimit) {
        this.names = names;
        this.ids = ids;
        this.overLimit = overLimit;
        if (this.adapter != null) {
            // A null names list keeps the adapter's previous names, while ids, the flag and the
            // limit are always replaced.
            if (names != null) {
                adapter.names = names;
            }
            adapter.ids = ids;
            adapter.overLimit = overLimit;
            adapter.maxChoiceCount = maxChoiceCount;
            adapter.notifyDataSetChanged();
        }
        if (this.titleView == null) {
            return;
        }
        if (this.overLimit) {
            this.titleView.setVisibility(View.VISIBLE);
            // With the default limit, the message is formatted with 4.
            this.titleView.setText(this.getString(R.string.graph_over_limit_with_number, new Object[] { maxChoiceCount }));
            if (GDApplication.isTransparentTheme()) {
                this.titleView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }
}
