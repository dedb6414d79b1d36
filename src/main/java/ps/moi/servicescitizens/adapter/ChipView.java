/*
 * A vertical LinearLayout that rebuilds all its rows on every notifyDataSetChanged, asking a
 * SimpleSearchAdapter for each row with no recycled view. setAdapter must come first: until then
 * there is no SimpleSearchAdapter, and notifyDataSetChanged leaves the view empty.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The follower list of the travel registration: one row per entry of its ChipAdapter, each built
 * by the adapter's createSearchView through a SimpleSearchAdapter, stacked vertically.
 */
public class ChipView extends LinearLayout {

    private ChipAdapter adapter;
    private SimpleSearchAdapter searchAdapter;

    public ChipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Attaches the adapter (so that its refresh() reaches this view) and shows its entries.
     */
    public void setAdapter(ChipAdapter adapter) {
        this.adapter = adapter;
        adapter.setChipView(this);
        searchAdapter = new SimpleSearchAdapter(getContext(), adapter);
        notifyDataSetChanged();
    }

    public ChipAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds the rows from the adapter's current entries and check states.
     */
    public void notifyDataSetChanged() {
        // Every row is removed and built anew, so no row view outlives one refresh, and anything
        // kept only in a row is lost.
        removeAllViews();
        if (searchAdapter == null) {
            return;
        }
        for (int i = 0; i < searchAdapter.getCount(); i++) {
            View row = searchAdapter.getView(i, null, this);
            // A null row is skipped rather than added.
            if (row != null) {
                addView(row);
            }
        }
    }
}
