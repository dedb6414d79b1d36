/*
 * Shows each CitizenApplication as a row_transaction row: the application type, then the office,
 * receipt date and status after their labels. The list is taken by reference and must not be null,
 * because getItemCount reads its size directly.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.CitizenApplication;
import ps.moi.servicescitizens.R;

/**
 * The citizen's applications (Application3Fragment).
 */
public class transactionAdapter extends RecyclerView.Adapter<transactionAdapter.MyViewHolder> {
    private Context context;
    private List<CitizenApplication> appList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView AppType, Office, AppRcvDate, AppStatus;

        MyViewHolder(View view) {
            super(view);
            AppType = view.findViewById(R.id.AppType);
            Office = view.findViewById(R.id.Office);
            AppRcvDate = view.findViewById(R.id.AppRcvDate);
            AppStatus = view.findViewById(R.id.AppStatus);
        }
    }

    public transactionAdapter(Context context, List<CitizenApplication> list) {
        this.context = context;
        this.appList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_transaction, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CitizenApplication app = appList.get(position);
        // The empty-string prefix turns a null type into the text "null" instead of passing null
        // to setText. The other three fields get the same effect from their label prefixes.
        holder.AppType.setText("" + app.getAppType());
        holder.Office.setText("المكتب: " + app.getOffice());
        holder.AppRcvDate.setText("تاريخ الاستلام: " + app.getAppRcvDate());
        holder.AppStatus.setText("الحالة: " + app.getAppStatus());
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
