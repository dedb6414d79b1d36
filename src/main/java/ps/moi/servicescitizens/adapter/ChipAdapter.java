package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Travels_RelationsModel;

/**
 * Adapter to provide views for the ChipView
 */
public abstract class ChipAdapter {

    /**
     * Starts empty. Subclasses decide how getCount and getItem relate to it.
     */
    public List<Travels_RelationsModel.Recordes_TravelModel> data = new ArrayList<>();
    public ChipAdapter() {
    }

    // ChipView instance
    private ChipView chipView;

    // setter for ChipView
    public void setChipView(ChipView chipView) {
        this.chipView = chipView;
    }

    /**
     * Get the total count of chips
     */
    public abstract int getCount();

    /**
     * Get item by position
     */
    public abstract Travels_RelationsModel.Recordes_TravelModel getItem(int position);

    /**
     * Get the selected state of item
     */
    public abstract boolean isSelected(int position);

    /**
     * Create a view for list of suggestions
     */
    public abstract View createSearchView(Context context, boolean avatar, int position);

    /**
     * Refresh the attached ChipView
     */
    public void refresh() {
        // setChipView must have been called first, since nothing else assigns chipView.
        chipView.notifyDataSetChanged();
    }
}
