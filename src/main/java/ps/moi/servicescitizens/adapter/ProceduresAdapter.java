/*
 * Binds each department row and keeps per-holder state that must survive RecyclerView reuse.
 * boundId is the department the row shows, and loadedId is the one whose procedures fill the
 * nested list. Binding resets the nested list, so a recycled row starts closed and unloaded. A
 * header tap either toggles a loaded list or starts a fetch, and the callback drops its answer if
 * the holder was rebound to another department meanwhile. Each procedure becomes a CHILD item of
 * ExpandableListAdapter, carrying its DOC_NAME and SEQ.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Procedures.ProcedureApi;
import ps.moi.servicescitizens.Models.Procedures.procedureModel;
import ps.moi.servicescitizens.Models.Procedures.procedures;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The departments of the procedures guide. Tapping a department loads its procedures once
 * (GET_DALEAL_CITIZEN) into a nested list run by ExpandableListAdapter, whose rows open the
 * procedure's details; later taps show or hide that list.
 */
public class ProceduresAdapter extends RecyclerView.Adapter<ProceduresAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference and never copied, so changes to the caller's list need a notify call to
     * appear.
     */
    private final List<procedures> Data;

    public ProceduresAdapter(Context context, List<procedures> Data) {
        this.context = context;
        this.Data = Data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_procedures, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final procedures item = Data.get(position);
        holder.title.setText(item.getDEPARTMENT_NAME());
        // Set at bind time so a callback for an earlier department can tell that its answer no
        // longer belongs to this row.
        holder.boundId = item.getDEPARTMENT_ID();
        // Clearing loadedId and the nested adapter keeps a recycled holder from showing the
        // previous department's procedures. The first tap after a rebind fetches again.
        holder.loadedId = null;
        holder.rv_procedures.setAdapter(null);
        holder.rv_procedures.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.arrow.setImageResource(R.drawable.circle_plus);

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a fetch runs, so one row never has two requests in
                // flight.
                if (holder.progress.getVisibility() == View.VISIBLE) {
                    return;
                }
                // loadedId is null until a fetch succeeds, so this test is false on the first tap
                // and the fetch starts.
                if (item.getDEPARTMENT_ID().equals(holder.loadedId)) {
                    // Toggles visibility and the plus/minus icon together, so the icon always
                    // matches whether the list is open.
                    boolean open = holder.rv_procedures.getVisibility() == View.VISIBLE;
                    holder.rv_procedures.setVisibility(open ? View.GONE : View.VISIBLE);
                    holder.arrow.setImageResource(open ? R.drawable.circle_plus : R.drawable.circle_minus);
                } else {
                    holder.GetProceduers(item.getDEPARTMENT_ID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return Data == null ? 0 : Data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View header;
        TextView title;
        ImageView arrow;
        ProgressBar progress;
        RecyclerView rv_procedures;
        /** The department shown in the row, and the one whose procedures the nested list holds. */
        String boundId, loadedId;

        public ViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            title = view.findViewById(R.id.title);
            arrow = view.findViewById(R.id.arrow);
            progress = view.findViewById(R.id.progress);
            rv_procedures = view.findViewById(R.id.rv_procedures);
            // Each nested list gets its own layout manager, set once in the holder, since a layout
            // manager serves one RecyclerView.
            rv_procedures.setLayoutManager(new LinearLayoutManager(context));
            rv_procedures.setNestedScrollingEnabled(false);
        }

        /**
         * On a non-empty answer, records loadedId, attaches a fresh ExpandableListAdapter and
         * opens the list. Any other outcome leaves the row closed.
         */
        void GetProceduers(final String departmentId) {
            progress.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
            apiService.GetProceduers(departmentId).enqueue(new Callback<ProcedureApi>() {
                @Override
                public void onResponse(Call<ProcedureApi> call, Response<ProcedureApi> response) {
                    // Compared with boundId when the answer arrives, since the holder may have
                    // been rebound while the call ran. The new binding has already hidden the
                    // progress bar.
                    if (!departmentId.equals(boundId)) {
                        return; // the row now shows another department
                    }
                    progress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                        List<ExpandableListAdapter.Item> items = new ArrayList<>();
                        for (procedureModel p : response.body().getResult()) {
                            items.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, p.getDOC_NAME(), p.getSEQ()));
                        }
                        // An empty answer leaves loadedId unset, so the next tap fetches again
                        // instead of opening an empty list.
                        if (items.isEmpty()) {
                            Toast.makeText(context, "لا توجد إجراءات لهذه الإدارة", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        loadedId = departmentId;
                        rv_procedures.setAdapter(new ExpandableListAdapter(items));
                        rv_procedures.setVisibility(View.VISIBLE);
                        arrow.setImageResource(R.drawable.circle_minus);
                    } else if (response.code() == 429) {
                        Toast.makeText(context, context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "حدث خطأ أثناء جلب الإجراءات", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProcedureApi> call, Throwable t) {
                    // Applies the same stale check as onResponse. A failure also leaves loadedId
                    // unset, so tapping again retries.
                    if (!departmentId.equals(boundId)) {
                        return;
                    }
                    progress.setVisibility(View.GONE);
                    Toast.makeText(context, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
