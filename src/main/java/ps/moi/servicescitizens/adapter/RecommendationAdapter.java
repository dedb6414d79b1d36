/*
 * Fills row_recommendation rows with an urgency request's number and insert date, each after an
 * Arabic label. A tap on a row starts RepliesHurryActivity with that row's AppId. The adapter
 * holds the caller's list reference, not a copy, so changes to it appear only after the caller
 * calls a notify method.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.Models.TravelModels.Hurray.RecommendationTravelsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.travels.RepliesHurryActivity;

/**
 * The urgency requests of a ticket: request number and date. Tapping a request opens its reply
 * thread (RepliesHurryActivity, extra "ID" = the request's AppId).
 */
public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference. It may be null: getItemCount then reports zero, so no
     * row is ever bound.
     */
    private final List<RecommendationTravelsModel.ResultModel> data;
    private final Context context;

    public RecommendationAdapter(Context context, List<RecommendationTravelsModel.ResultModel> data) {
        this.context = context;
        this.data = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView app_id, insert_date;

        ViewHolder(View itemView) {
            super(itemView);
            app_id = itemView.findViewById(R.id.app_id);
            insert_date = itemView.findViewById(R.id.insert_date);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recommendation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // item is final so the click listener can capture it. Each bind sets a new listener, so a
        // recycled row opens the request it now shows, not the one it showed earlier.
        final RecommendationTravelsModel.ResultModel item = data.get(position);
        holder.app_id.setText("طلب استعجال رقم " + item.getAppId());
        holder.insert_date.setText("تاريخ الطلب: " + item.getInsertDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepliesHurryActivity.class);
                Bundle bundle = new Bundle();
                // The AppId goes in as a string under the key "ID", where RepliesHurryActivity
                // reads it back.
                bundle.putString("ID", item.getAppId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
