/*
 * Shows a list of named phone groups, and each row holds its own nested RecyclerView of numbers
 * run by a new PhoneAdapter. Rows alternate their background colour and start collapsed. Tapping a
 * row's title swaps the plus and minus icons and shows or hides the nested list. Whether a row is
 * open is kept only in view visibility, so it resets each time the row is bound again.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Phone.PhoneListModel;
import ps.moi.servicescitizens.R;

public class PhoneListAdapter extends RecyclerView.Adapter<PhoneListAdapter.ViewHolder> {


    private List<PhoneListModel> Data;
    private Context context;

    public PhoneListAdapter(Context context, List<PhoneListModel> Data) {

        this.Data = Data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_phone, parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final PhoneListModel item = Data.get(position);

        viewHolder.name.setText(item.getName());
        // a recycled holder starts collapsed, as the layout does
        viewHolder.recyclerView.setVisibility(View.GONE);
        viewHolder.plus.setVisibility(View.VISIBLE);
        viewHolder.minus.setVisibility(View.GONE);


        // A grid with one column lays the numbers out as a single vertical list. A new manager is
        // made on each bind because a layout manager can belong to only one RecyclerView.
        GridLayoutManager sections = new GridLayoutManager(context, 1);
        viewHolder.recyclerView.setHasFixedSize(true);
        viewHolder.recyclerView.setLayoutManager(sections);
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

        int pos = position;

        // Makes the index start at one: position 0 gives 1, which is odd, so the first, third and
        // fifth rows get gray_dark and the others white.
        pos += 1;
        // every other row gets a darker background
        if (pos % 2 == 1) {
            viewHolder.cv.setBackgroundColor(context.getResources().getColor(R.color.gray_dark));
        } else {
            viewHolder.cv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // Setting a new nested adapter on each bind makes a recycled row show this entry's numbers
        // rather than the ones it showed before.
        final PhoneAdapter numbersAdapter = new PhoneAdapter(context, item.getNumbers());
        viewHolder.recyclerView.setAdapter(numbersAdapter);


        // toggles the numbers list of this entry
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The plus icon's visibility is the only record of whether this row is collapsed.
                if (viewHolder.plus.getVisibility() == View.VISIBLE) {

                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.plus.setVisibility(View.GONE);
                    viewHolder.minus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.plus.setVisibility(View.VISIBLE);
                    viewHolder.minus.setVisibility(View.GONE);
                }

            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list is reported as zero rows.
        try {
            return Data.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        RecyclerView recyclerView;
        LinearLayout cv;
        RelativeLayout title;
        ImageView plus, minus;


        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

            recyclerView = view.findViewById(R.id.rv);
            cv = view.findViewById(R.id.cv);
            title = view.findViewById(R.id.title);
            plus = view.findViewById(R.id.plus);
            minus = view.findViewById(R.id.minus);


        }
    }


}
