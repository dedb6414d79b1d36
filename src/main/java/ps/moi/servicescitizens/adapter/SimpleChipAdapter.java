/*
 * Supplies the rows of a multi-select list of travel relation records on top of ChipAdapter's
 * inherited data list. The constructor stores the full list in data and puts into chips each data
 * entry whose ID number matches an entry of the given selection. isSelected and getAllItemChecked
 * read chips. createSearchView builds one row showing name, ID number and optional passport and
 * relation sections, and its checkbox adds or removes that row's record in chips and then calls
 * refresh.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Travels_RelationsModel;
import ps.moi.servicescitizens.R;

public class SimpleChipAdapter extends ChipAdapter {

    /**
     * Checked records, taken from data itself rather than from the selection passed in, so the
     * later contains and remove calls compare against data entries.
     */
    List <Travels_RelationsModel.Recordes_TravelModel> chips = new ArrayList<>();
    List <Travels_RelationsModel.Recordes_TravelModel> SelectedItem= new ArrayList<>();




    public SimpleChipAdapter(List <Travels_RelationsModel.Recordes_TravelModel> data, List <Travels_RelationsModel.Recordes_TravelModel> chips) {

        this.data = data;
        this.SelectedItem=chips;


        // pre-check the entries of data whose ID number is in the given selection
        for (int i = 0; i < chips.size(); i++) {
            for (int j = 0; j < this.data.size(); j++) {
                // Example: a selection holding ID "A" once and data holding two entries with ID
                // "A" checks both; if the selection lists "A" twice, the matching data entry is
                // added twice. A null ID in the selection throws here.
                if (chips.get(i).getID_NUM().equals(this.data.get(j).getID_NUM()))
                    this.chips.add(data.get(j));
            }
        }


    }

    @Override
    public Travels_RelationsModel.Recordes_TravelModel getItem(int i) {
        return data.get(i);
    }

    public List <Travels_RelationsModel.Recordes_TravelModel> getAllItemChecked() {
        return chips;
    }

    @Override
    public boolean isSelected(int i) {
        // contains uses the model's equals, so a record counts as selected if any equal object is
        // in chips.
        if (chips.contains(data.get(i))) return true;
        return false;
    }


    @Override
    public View createSearchView(Context context, boolean checked, final int pos) {
        // A new row view is inflated on every call; no view is reused.
        View v = View.inflate(context, R.layout.search, null);
        final CheckBox cbCheck = (CheckBox) v.findViewById(R.id.cbCheck);


        TextView name=(TextView)v.findViewById(R.id.name);
        name.setText(data.get(pos).getFullName());
        TextView id_num=(TextView)v.findViewById(R.id.id_num);
        id_num.setText(data.get(pos).getID_NUM());
        LinearLayout passport=(LinearLayout)v.findViewById(R.id.passport);
        // The passport section is shown or hidden by the issued date, not by the passport number
        // itself; a null issued date throws NullPointerException.
        if (data.get(pos).getIssuedDate().equals(""))
            passport.setVisibility(View.GONE);
        else {
            passport.setVisibility(View.VISIBLE);
            TextView id_passport=(TextView)v.findViewById(R.id.id_passport);
            id_passport.setText(data.get(pos).getPassportNo());
        }
        LinearLayout l_relation=(LinearLayout)v.findViewById(R.id.l_relation);
        if (data.get(pos).getRelative().equals(""))
            l_relation.setVisibility(View.GONE);
        else {
            l_relation.setVisibility(View.VISIBLE);
            TextView relation=(TextView)v.findViewById(R.id.relation);
            relation.setText(data.get(pos).getRelative());

        }


        // The initial state is set before the listener is attached, so setting it does not fire
        // the listener and add the record to chips a second time.
        cbCheck.setChecked(checked);

        cbCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking appends the row's record; unchecking removes only the first equal
                // occurrence, so a record added twice stays selected after one uncheck.
                if (b)
                {chips.add(data.get(pos));
                    refresh();
                } else
                { chips.remove(data.get(pos));
                    refresh();} }
        });

        return v;
    }

    @Override
    public int getCount() {
        return data.size();
    }

}
