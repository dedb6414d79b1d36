/*
 * Shows a flat RecyclerView list of header rows and child rows, where each header can collapse the
 * child rows that follow it, and tapping a child fetches that procedure's details and shows them
 * in a dialog. The `data` list is the only source of positions. Collapsing removes a header's
 * child items from it and parks them in that header's `invisibleChildren`, and expanding puts them
 * back right after the header. Headers display their 1-based list position, so every collapse or
 * expand also re-binds the rows after it. A child tap shows the shared progress dialog and calls
 * Get_details, whose Retrofit callback dismisses it and shows either a details dialog or a toast.
 */
package ps.moi.servicescitizens.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.Procedures.ProcedureDETAILSApi;
import ps.moi.servicescitizens.Models.Procedures.ProcedureDETAILSList;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the same list object the constructor received, so collapsing and expanding change the
     * caller's list in place.
     */
    private List<Item> data;
    /**
     * HEADER and CHILD serve both as `Item.type` and as the RecyclerView view type, which is why
     * getItemViewType can return `type` directly.
     */
    public static final  int HEADER = 0;
    public static final int CHILD = 1;
    private Context context;
    /**
     * One progress dialog for the whole adapter. Each child ViewHolder constructor replaces it, so
     * clicks and the Get_details callbacks use whichever dialog was created last.
     */
    public ProgressDialog dialog;
    public ExpandableListAdapter(List<Item> data){
        this.data = data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Captured here because the child ViewHolder constructor and Get_details both need a
        // context for dialogs. It must be set before the ViewHolder is built below.
        context = parent.getContext();
        // Only HEADER and CHILD inflate a layout; any other view type falls through to the null
        // return below.
        switch(viewType){
            case HEADER:
                LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View header_view = inflater.inflate(R.layout.list_header, parent, false);
                return new ListHeaderViewHolder(header_view);

            case CHILD:
                LayoutInflater inflater2 = (LayoutInflater)parent.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View child_view = inflater2.inflate(R.layout.list_child, parent, false);
                return new ViewHolder(child_view);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast in each branch matches because getItemViewType reports this same `type` for the
        // position.
        final Item item = data.get(position);
        switch(item.type){
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                // The click handlers look up the header with indexOf(refferalItem) at click time
                // instead of using `position`. The bound position goes stale once rows above it
                // are collapsed or expanded.
                itemController.refferalItem = item;
                itemController.header_title.setText(item.text);
                // A null `invisibleChildren` means the header is expanded, so it shows the minus
                // icon; a non-null list means collapsed.
                if(item.invisibleChildren == null){
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                }else{
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                }
                // The number is the row index plus one, and child rows are counted too. With one
                // header followed by three expanded children, the next header sits at position 4
                // and shows "5".
                itemController.seq.setText((position+1)+"");
                // Collapse moves the following child rows into invisibleChildren; expand puts them back
                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collapse. Trace: data = [H0, C, C, H1] and pos = 0. The loop moves both
                        // children into invisibleChildren, so count = 2. It reports two rows
                        // removed from position 1, leaving data = [H0, H1]. It then re-binds one
                        // row from position 1, so H1 now shows "2".
                        if(item.invisibleChildren == null){
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            int pos = data.indexOf(itemController.refferalItem);
                            // The loop stops at the next header or at the end of the list. A
                            // header with no children therefore ends up with an empty list and
                            // still switches to the plus icon.
                            while(data.size() > pos+1 && data.get(pos+1).type == CHILD){
                                item.invisibleChildren.add(data.remove(pos+1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos+1, count);
                            notifyItemRangeChanged(pos+1, data.size()-pos-1); // later rows' numbers
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                        }else{
                            // Expand. The stored children are reinserted in their saved order,
                            // starting at pos+1, and `index` ends one past the last one. With pos
                            // = 0 and two children, index = 3, so 2 rows are reported inserted and
                            // every row from 3 to the end is re-bound.
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos+1;
                            for(Item i : item.invisibleChildren){
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos+1, index-pos-1);
                            notifyItemRangeChanged(index, data.size()-index); // later rows' numbers
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                            // Setting the list back to null marks the header as expanded for the
                            // next toggle and for the next bind.
                            item.invisibleChildren = null;
                        }
                    }
                });
                // Tapping the title runs the same toggle as the icon button above.
                itemController.header_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.invisibleChildren == null){
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            int pos = data.indexOf(itemController.refferalItem);
                            while(data.size() > pos+1 && data.get(pos+1).type == CHILD){
                                item.invisibleChildren.add(data.remove(pos+1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos+1, count);
                            notifyItemRangeChanged(pos+1, data.size()-pos-1); // later rows' numbers
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                        }else{
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos+1;
                            for(Item i : item.invisibleChildren){
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos+1, index-pos-1);
                            notifyItemRangeChanged(index, data.size()-index); // later rows' numbers
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
                ViewHolder itemController2 = (ViewHolder)holder;
                // A child row only sets its text here; its click handling is attached once, in the
                // ViewHolder constructor.
                itemController2.header_title.setText(data.get(position).text);
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * type is HEADER or CHILD. For child rows, id is the value passed to Get_details.
     * invisibleChildren is used only on headers.
     */
    public static class Item {
        public int type;
        public String text;
        public String id;
        /**
         * Meaningful only on headers: null while expanded, and a list (possibly empty) of the
         * removed children while collapsed.
         */
        public List<Item> invisibleChildren;

        /**
         * Leaves `type` at 0, which equals HEADER, and leaves the other fields null.
         */
        public Item(){}
        public Item(int type, String text,String id) {
            this.type = type;
            this.text = text;
            this.id = id;
        }
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        public ImageView btn_expand_toggle;
        public TextView seq;
        public Item refferalItem;
        public ListHeaderViewHolder(View view) {
            super(view);
            header_title = (TextView) view.findViewById(R.id.header_title);
            btn_expand_toggle = (ImageView)view.findViewById(R.id.btn_expand_toggle);
            seq = (TextView)view.findViewById(R.id.seq);
        }
    }

    /**
     * An inner class rather than static, because its click handler uses the adapter's `dialog`,
     * `data` and `Get_details`, and its constructor uses `context`.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        public ViewHolder(View view) {
            super(view);
            // Needs `context` to be set already; onCreateViewHolder assigns it just before
            // building this holder.
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("جاري تحميل البيانات . يرجى الإنتظار ....");
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            header_title = (TextView) view.findViewById(R.id.header_title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return; // the row is on its way out of the list
                    }
                    dialog.show();
                    // The id is read from the row's current adapter position at click time, so it
                    // stays correct after headers above it collapse or expand.
                    Get_details(data.get(getAdapterPosition()).id);
                }
            });
        }
    }

    /**
     * Builds a service against Config.BASIC_URL_NewSCitizen and enqueues GetProceduer with the
     * child's id. The call is asynchronous, and the callback dismisses the progress dialog on
     * every path except a failure whose throwable has a null message.
     */
    public void Get_details(String SubCat){
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

        Call<ProcedureDETAILSApi> call = apiService.GetProceduer(SubCat);
        call.enqueue(new Callback<ProcedureDETAILSApi>() {
            @Override
            public void onResponse(Call<ProcedureDETAILSApi> call, Response<ProcedureDETAILSApi> response) {

                // A response counts as usable only when it has a 2xx status and a non-empty result
                // list. Only the first entry of that list is shown.
                if (response.isSuccessful() && !response.body().getResult().isEmpty()) {

                    List<ProcedureDETAILSList> list = response.body().getResult();
                    ProcedureDETAILSList procedureDETAILSList = list.get(0);
                    dialog.dismiss();
                    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    // The transparent window background leaves the inflated layout's own
                    // background as the only one drawn.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent because the AlertDialog supplies the container
                    // once setView is called below.
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialoge, null);

                    ImageView close_b = (ImageView) dialogView.findViewById(R.id.close_b);
                    close_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.setView(dialogView);

                    TextView d_target = (TextView) dialogView.findViewById(R.id.d_target);
                    // String concatenation turns each getter's value into text; a null value is
                    // shown as the word null.
                    d_target.setText(""+procedureDETAILSList.getTARGET());

                    TextView FIELD_OF_APPLICATION = (TextView) dialogView.findViewById(R.id.FIELD_OF_APPLICATION);
                    FIELD_OF_APPLICATION.setText(""+procedureDETAILSList.getFIELD_OF_APPLICATION());

                    TextView d_PLACE = (TextView) dialogView.findViewById(R.id.d_PLACE);
                    d_PLACE.setText(""+procedureDETAILSList.getPLACE());

                    TextView d_PRICE = (TextView) dialogView.findViewById(R.id.d_PRICE);
                    d_PRICE.setText(""+procedureDETAILSList.getPRICE());

                    TextView d_attach = (TextView) dialogView.findViewById(R.id.d_attach);
                    // Builds a numbered list of document names, for example "1- A\n2- B" for two
                    // documents. With no documents the field is left empty.
                    String att = "";
                    for(int i = 0 ; i < procedureDETAILSList.getDocuments().size(); i++){
                        if (i == 0){
                            att = (i+1)+"- "+procedureDETAILSList.getDocuments().get(i).getDOC_NAME();
                        }else {
                            att = att+"\n"+(i+1)+"- "+procedureDETAILSList.getDocuments().get(i).getDOC_NAME();
                        }
                    }
                    d_attach.setText(""+att);

                    Button close = (Button) dialogView.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();

                } else {
                    // An error status, or no details for this id: close the spinner and say so.
                    dialog.dismiss();
                    Toast.makeText(context, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ProcedureDETAILSApi> call, Throwable t) {

                // Dismisses the spinner and then toasts the throwable's message. If that message
                // is null, toString throws, the catch absorbs it, and no toast appears.
                try {

                    dialog.dismiss();
                    Toast.makeText(context, t.getMessage().toString(), Toast.LENGTH_LONG).show();

                } catch (NullPointerException ignored) {
                }
            }
        });
    }

}
