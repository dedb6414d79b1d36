/*
 * Lists a facility's apartment records, each showing owner and beneficiary details, with edit and
 * delete buttons. Edit opens AddFacilityActivity with "is_Edit" set to true and the row's values
 * as extras. Delete asks for confirmation, then sends the apartment sequence to the server; on
 * success it sets ListMyFacilityActivity.isUpdateFacility and removes the row. The auth token and
 * the progress dialog that DeleteApartments uses are adapter fields filled in each ViewHolder
 * constructor, so they exist only after a row has been created, which is always true by the time a
 * delete button can be pressed.
 */
package ps.moi.servicescitizens.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.Facility.AddFacilityActivity;
import ps.moi.servicescitizens.Facility.ListMyFacilityActivity;
import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.facility.FacilityApartmentsModel;
import ps.moi.servicescitizens.Models.facility.ResultModel2;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityApartmentsAdapter extends RecyclerView.Adapter<FacilityApartmentsAdapter.ViewHolder> {

    /**
     * Kept by reference, so remove and clear also change the list the caller passed in.
     */
    private List<FacilityApartmentsModel.Data_list> ListI;
    private Context context;
    /**
     * Both are loaded from the "moi" preferences each time a ViewHolder is created; a missing key
     * yields an empty string.
     */
    String Token,Permissions;
    /**
     * Holds the most recently built confirmation dialog, because the button handlers dismiss it
     * through this field.
     */
    AlertDialog deleteDialog;
    ProgressDialog progressDialog;

    public FacilityApartmentsAdapter(Context context, List<FacilityApartmentsModel.Data_list> ListI) {
        this.ListI = ListI;
        this.context = context;
    }

    @NonNull
    @Override
    public FacilityApartmentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_facility, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position must lie within the list. The notification lets the RecyclerView animate out
     * only that row instead of rebinding everything.
     */
    public void remove(int position) {
        ListI.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final FacilityApartmentsAdapter.ViewHolder holder, int position) {

        final FacilityApartmentsModel.Data_list DL = ListI.get(position);

        holder.AppartmetNum.setText(""+DL.getAppartmetNum());
        holder.AppartmetDir.setText(""+DL.getAppartmetDir());
        holder.FloorNum.setText(""+DL.getFloorNum());

        holder.OwnerName.setText(""+DL.getOwnerName());
        holder.OwnerIdNum.setText(""+DL.getOwnerIdNum());

        // A non-empty job shows the job row with its text, and an empty string hides the whole row
        // with GONE. The check calls equals on the getter's result.
        if (!DL.getOwnerJob().equals("")){
            holder.OwnerJob.setText(""+DL.getOwnerJob());
            holder.OwnerJobL.setVisibility(View.VISIBLE);
        }else {
            holder.OwnerJobL.setVisibility(View.GONE);
        }
        holder.OwnerMobile.setText(""+DL.getOwnerMobile());

        holder.BeneficiaryName.setText(""+DL.getBeneficiaryName());
        holder.BeneficiaryIdNum.setText(""+DL.getBeneficiaryIdNum());

        if (!DL.getBeneficiaryJob().equals("")){
            holder.BeneficiaryJob.setText(""+DL.getBeneficiaryJob());
            holder.BeneficiaryJobL.setVisibility(View.VISIBLE);
        }else {
            holder.BeneficiaryJobL.setVisibility(View.GONE);
        }
        holder.BeneficiaryMobile.setText(""+DL.getBeneficiaryMobile());

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the row's current values, and "is_Edit" true marks the launch
                // as an edit rather than a new entry.
                Intent intent = new Intent(context, AddFacilityActivity.class);
                intent.putExtra("is_Edit",true);
                intent.putExtra("ApartmentSeq",DL.getApartmentseq());
                intent.putExtra("FacilitySeq",DL.getFacilitySeq());
                intent.putExtra("AppartmetNum",DL.getAppartmetNum());
                intent.putExtra("FloorNum",DL.getFloorNum());
                intent.putExtra("AppartmetDir",DL.getAppartmetDir());

                intent.putExtra("OwnerName",DL.getOwnerName());
                intent.putExtra("OwnerIdNum",DL.getOwnerIdNum());
                intent.putExtra("OwnerJob",DL.getOwnerJob());
                intent.putExtra("OwnerMobile",DL.getOwnerMobile());

                intent.putExtra("BeneficiaryName",DL.getBeneficiaryName());
                intent.putExtra("BeneficiaryJob",DL.getBeneficiaryJob());
                intent.putExtra("BeneficiaryIdNum",DL.getBeneficiaryIdNum());
                intent.putExtra("BeneficiaryMobile",DL.getBeneficiaryMobile());

                // With CLEAR_TOP, if AddFacilityActivity is already in the task, the activities
                // above it are finished and that instance receives the intent instead of a new one
                // being started.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("تحذير");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setMessage("هل انت متأكد من حذف بيانات "+DL.getOwnerName());
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

                        alertDialogBuilder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                deleteDialog.dismiss();
                                // The position is read when the user confirms rather than when the
                                // row was bound, so deletions made since binding are taken into
                                // account.
                                DeleteApartments(DL.getApartmentseq(),holder.getBindingAdapterPosition());
                            }
                        });

                        alertDialogBuilder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                deleteDialog.dismiss();
                            }
                        });

                deleteDialog = alertDialogBuilder.create();

                deleteDialog.show();


            }
        });


    }

    /**
     * Shows the spinner, posts the deletion, and removes the row at `pos` only on a 2xx response.
     * Every path dismisses the spinner before showing a toast.
     */
    public void DeleteApartments(String ApartmentSeq,int pos){
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);

        // Token and the form content type go in the request headers; the apartment sequence is
        // sent as a string.
        Call<ResultModel2> call = apiService.DeleteApartments(Token,"application/x-www-form-urlencoded",""+ApartmentSeq);
        call.enqueue(new Callback<ResultModel2>() {
            @Override
            public void onResponse(@NonNull Call<ResultModel2> call, @NonNull Response<ResultModel2> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // The flag is set before the row is removed; `pos` is the position captured
                    // when the user confirmed.
                    ListMyFacilityActivity.isUpdateFacility = true;
                    remove(pos);
                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                else {
                    progressDialog.dismiss();
                    try {
                        // A 401 is treated as an expired session: it shows a toast and then calls
                        // MainActivityHome.LogoutAndClearLogin.
                        if(response.code() == 401) {
                            Toast.makeText(context, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            // Other error bodies are expected to be JSON with a "Message" key.
                            // Parse or read failures end in the catch, which shows a general
                            // error. The body can be read only once, so the log reuses the text.
                            String error = response.errorBody().string();
                            JSONObject jObjError = new JSONObject(error);
                            Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            System.out.println("AddChildFacility :" + "code: " + response.code() + " error: " + error);
                        }
                    } catch (Exception e){
                        Toast.makeText(context, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResultModel2> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The size is taken before clearing so the removal notice covers every old row; with five rows
     * this reports rows 0 through 4 removed.
     */
    public void clear() {
        final int size = ListI.size();
        ListI.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return ListI.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout OwnerJobL;
        LinearLayout BeneficiaryJobL;
        TextView AppartmetNum ;
        TextView FloorNum;
        TextView AppartmetDir;

        TextView OwnerName;
        TextView OwnerIdNum;
        TextView OwnerJob;
        TextView OwnerMobile;

        TextView BeneficiaryName;
        TextView BeneficiaryJob;
        TextView BeneficiaryIdNum;
        TextView BeneficiaryMobile;

        Button edit;
        Button delete;

        public ViewHolder(View itemView) {
            super(itemView);

            OwnerJobL = (LinearLayout) itemView.findViewById(R.id.OwnerJobL);
            BeneficiaryJobL = (LinearLayout) itemView.findViewById(R.id.BeneficiaryJobL);

            AppartmetNum = (TextView) itemView.findViewById(R.id.AppartmetNum);
            FloorNum = (TextView) itemView.findViewById(R.id.FloorNum);
            AppartmetDir = (TextView) itemView.findViewById(R.id.AppartmetDir);

            OwnerName = (TextView) itemView.findViewById(R.id.OwnerName);
            OwnerIdNum = (TextView) itemView.findViewById(R.id.OwnerIdNum);
            OwnerJob = (TextView) itemView.findViewById(R.id.OwnerJob);
            OwnerMobile = (TextView) itemView.findViewById(R.id.OwnerMobile);

            BeneficiaryName = (TextView) itemView.findViewById(R.id.BeneficiaryName);
            BeneficiaryJob = (TextView) itemView.findViewById(R.id.BeneficiaryJob);
            BeneficiaryIdNum = (TextView) itemView.findViewById(R.id.BeneficiaryIdNum);
            BeneficiaryMobile = (TextView) itemView.findViewById(R.id.BeneficiaryMobile);

            edit = (Button) itemView.findViewById(R.id.edit);
            delete = (Button) itemView.findViewById(R.id.delete);

            SharedPreferences pref = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
            Token = pref.getString("token", "");
            Permissions = pref.getString("Permissions", "");

            // Each new holder replaces the adapter's progress dialog, so DeleteApartments shows
            // and dismisses whichever one was created last.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("يرجى الانتظار ....");
            progressDialog.setIndeterminate(true);

            progressDialog.setCanceledOnTouchOutside(false);

        }
    }
}
