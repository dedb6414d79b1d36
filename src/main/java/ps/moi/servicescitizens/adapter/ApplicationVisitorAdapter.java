/*
 * Shows one row per visitor application in the list given to the constructor. onCreateViewHolder
 * inflates transactions_visitor_raw_item, and each holder looks up its views once.
 * onBindViewHolder then fills that row with the application's name, application date, visit
 * confirmation date and day count. The adapter keeps the reference it was given, so later changes
 * to that list appear only after the adapter is notified.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.Visitor.VisitorsAppPicInfoResponseAPI;
import ps.moi.servicescitizens.R;

public class ApplicationVisitorAdapter extends RecyclerView.Adapter<ApplicationVisitorAdapter.MyViewHolder> {
    /**
     * Each holder's constructor overwrites this field with its own item view's context, so it
     * stays null until the first holder is built.
     */
    public Context context;
    private List<VisitorsAppPicInfoResponseAPI.DataModel> applicationList;

    public ApplicationVisitorAdapter(List<VisitorsAppPicInfoResponseAPI.DataModel> applicationList) {
        this.applicationList = applicationList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView AppDesc, AppDays, VisitConfirmDate, AppDt;
        ImageView application;
        LinearLayout l_day_num;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            AppDesc = view.findViewById(R.id.AppDesc);
            AppDays = view.findViewById(R.id.AppDays);
            VisitConfirmDate = view.findViewById(R.id.VisitConfirmDate);
            AppDt = view.findViewById(R.id.AppDt);
            application = view.findViewById(R.id.application);
            l_day_num = view.findViewById(R.id.l_day_num);
        }
    }

    @Override
    public ApplicationVisitorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transactions_visitor_raw_item, parent, false);

        return new ApplicationVisitorAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ApplicationVisitorAdapter.MyViewHolder holder, int position) {
        VisitorsAppPicInfoResponseAPI.DataModel app = applicationList.get(position);
        // Concatenating with an empty string means a null getter result is shown as the text
        // "null" instead of being passed to setText as null.
        holder.AppDesc.setText("" + app.getName());
        holder.AppDt.setText("" + app.getAppDt());
        holder.VisitConfirmDate.setText("" + app.getVisitConfirmDate());
        holder.AppDays.setText("" + app.getAppDays());
        // An IsDowm of "0" shows the application_false image and the day-count panel. Any other
        // value shows application_true and hides the panel with GONE, so it takes no space. Both
        // branches set the image and the visibility because a recycled holder may still carry its
        // previous row's state.
        if (app.getIsDowm().equals("0")) {
            holder.application.setBackgroundResource(R.drawable.application_false);
            holder.AppDays.setText("" + app.getAppDays());
            holder.l_day_num.setVisibility(View.VISIBLE);
        } else {
            holder.application.setBackgroundResource(R.drawable.application_true);
            holder.l_day_num.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is read from the held list on each call.
        return applicationList.size();
    }
}
