/*
 * Presents a ChipAdapter's rows through an ArrayAdapter by sharing its data list and handing each
 * row's view to the ChipAdapter's createSearchView, together with that row's current selection
 * state.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Travels_RelationsModel;

public class SimpleSearchAdapter extends ArrayAdapter<String> {
	private List <Travels_RelationsModel.Recordes_TravelModel> data = new ArrayList<>();
	private ChipAdapter adapter;

	public SimpleSearchAdapter(Context context, ChipAdapter adapter) {
		// The -1 resource is never inflated, because getView is overridden and builds every row
		// itself.
		super(context, -1);
		this.adapter = adapter;
		this.data = adapter.data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// data is the same list as adapter.data, so indexOf gives position unless an equal entry
		// sits earlier in the list.
		int indexof = adapter.data.indexOf(data.get(position));
		if (indexof != -1) {
			return adapter.createSearchView(getContext(),
					adapter.isSelected(indexof), indexof);
		}
		return null;
	}

}
