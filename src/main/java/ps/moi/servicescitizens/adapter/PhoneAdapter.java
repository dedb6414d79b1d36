/*
 * Lists phone entries as rows showing an address and a number, and tapping a row opens the dialer
 * with that number filled in.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Phone.PhoneModel;
import ps.moi.servicescitizens.R;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.ViewHolder> {


    /**
     * Kept by reference; it may be null, which getItemCount treats as empty.
     */
    private List<PhoneModel> Data;
    private Context context;

    public PhoneAdapter(Context context, List<PhoneModel> Data) {

        this.Data = Data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phone, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final PhoneModel item = Data.get(position);

        viewHolder.name_center.setText(item.getAddress());
        viewHolder.phone_num.setText(item.getNumber());


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL only opens the dialer for the user to confirm the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For example, the number 123 becomes tel:123, and a null number becomes tel:null.
                intent.setData(Uri.parse("tel:" + item.getNumber()));
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list throws on size, and that case is reported as zero rows.
        try {
            return Data.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Holds the two text views, looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_center, phone_num;


        public ViewHolder(View view) {
            super(view);
            name_center = view.findViewById(R.id.name_center);
            phone_num = view.findViewById(R.id.phone_num);

        }
    }


}
