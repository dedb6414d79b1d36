/*
 * Shows facility staff records in a RecyclerView, each row with a full name, mobile, job title, ID
 * number, optional notes, and edit and delete buttons. Edit opens AddFacilityStaffActivity in edit
 * mode with the row's seq and the static FacilityStaffActivity.seq as parent. Delete asks for
 * confirmation, then DeleteFacilityStaff sends the seq with the stored token. On success it sets
 * FacilityStaffActivity.isUpdateStaff, drops the row through remove(), and toggles the activity's
 * static no_data view. Token, Permissions and the progress dialog are adapter fields that each
 * ViewHolder constructor fills, so they are only set once a row has been created.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.Facility.AddFacilityStaffActivity;
import ps.moi.servicescitizens.Facility.FacilityStaffActivity;
import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.facility.Facility_Staff_Model;
import ps.moi.servicescitizens.Models.facility.ResultModel2;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityStaffAdapter extends RecyclerView.Adapter<FacilityStaffAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so remove() and clear() change that same list.
     */
    private List<Facility_Staff_Model.Data_list> ListI;
    private Context context;
    /**
     * Holds the dialog most recently built in the delete listener; both of its buttons close it
     * through this field.
     */
    AlertDialog deleteDialog;
    /**
     * Read from SharedPreferences "moi" in every ViewHolder constructor; Token is sent with the
     * delete request.
     */
    String Token, Permissions;
    ProgressDialog progressDialog;

    public FacilityStaffAdapter(Context context, List<Facility_Staff_Model.Data_list> ListI) {
        this.ListI = ListI;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_staff_facility, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Notifies only the removed slot so the neighbouring rows animate up, then syncs the
     * activity's static no_data view: removing the last of one row leaves size 0 and shows it,
     * while any remaining rows hide it.
     */
    public void remove(int position) {
        ListI.remove(position);
        notifyItemRemoved(position);
        if (ListI.size() == 0) {
            FacilityStaffActivity.no_data.setVisibility(View.VISIBLE);
        } else {
            FacilityStaffActivity.no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final Facility_Staff_Model.Data_list item = ListI.get(i);

        viewHolder.name.setText(item.getFirstName() + " " + item.getSecondName() + " " + item.getThirdName() + " " + item.getLastName() );
        // Prefixing "" turns any value, including null, into a String before setText.
        viewHolder.Mobile.setText("" + item.getMobile());
        viewHolder.JopTitle.setText( "" +item.getJopTitle());
        // getNotes() is dereferenced here, so it must not be null; the else branch also hides
        // notes on a recycled holder that showed them earlier.
        if (!item.getNotes().equals("")){
            viewHolder.Notes.setText("" + item.getNotes());
            viewHolder.note_l.setVisibility(View.VISIBLE);
        }else {
            viewHolder.note_l.setVisibility(View.GONE);
        }

        viewHolder.IdNum.setText("" + item.getIdNum());


        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AddFacilityStaffActivity.class);
                // The extras mark the screen as editing: this row's seq and the parent facility
                // seq taken from the static FacilityStaffActivity.seq.
                intent.putExtra("is_Edit", true);

                intent.putExtra("seq", item.getSeq());
                intent.putExtra("seqParent", FacilityStaffActivity.seq);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("تحذير");
                builder.setCancelable(true);
                builder.setMessage("هل انت متأكد من حذف بيانات " + item.getFirstName() + " " + item.getSecondName() + " " + item.getThirdName() + " " + item.getLastName());
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("نعم",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                deleteDialog.dismiss();
                                // The position is read at click time rather than using the bound
                                // i, so rows removed earlier do not shift the target.
                                DeleteFacilityStaff(item.getSeq(), viewHolder.getBindingAdapterPosition());

                            }
                        });
                builder.setNegativeButton("لا",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDialog.dismiss();

                            }
                        });
                deleteDialog = builder.create();
                deleteDialog.show();

            }
        });
    }

    public void DeleteFacilityStaff(String seq, int pos) {
        // The spinner stays up until a response or failure arrives; every callback branch
        // dismisses it.
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        // The request carries the token, a form content type and the seq converted to text.
        Call<ResultModel2> call = apiService.DeleteFacilityStaff(Token, "application/x-www-form-urlencoded", "" + seq);
        call.enqueue(new Callback<ResultModel2>() {
            @Override
            public void onResponse(Call<ResultModel2> call, Response<ResultModel2> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss();

                    // The flag is set only on success, before the row leaves the list.
                    FacilityStaffActivity.isUpdateStaff = true;
                    remove(pos);
                    // Shows the server's message from the successful body.
                    Toast.makeText(context,""+ response.body().getMessage(), Toast.LENGTH_LONG).show();


                } else {
                    progressDialog.dismiss();
                    try {
                        // A 401 shows a fixed message and calls
                        // MainActivityHome.LogoutAndClearLogin(); the list is left as it is.
                        if (response.code() == 401) {
                            Toast.makeText(context, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            // Other error bodies are expected to be JSON with a "Message" field.
                            // Any parse or I/O exception lands in the catch, which shows a general
                            // error. The body can be read only once, so the log reuses the text.
                            String error = response.errorBody().string();
                            JSONObject jObjError = new JSONObject(error);

                            Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            System.out.println("AddChildFacility :code: " + response.code() + " error: " + error);

                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultModel2> call, Throwable t) {
                // A transport failure leaves the row in place and shows only a message.
                progressDialog.dismiss();
                Toast.makeText(context, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });

    }


    public void clear() {
        // The count is taken before clearing, because afterwards size() is 0; with 5 rows this
        // notifies range (0, 5).
        int size = ListI.size();
        ListI.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the slot index, so it follows positions, not staff records.
        return position;
    }


    @Override
    public int getItemCount() {
        return ListI.size();
    }

    /**
     * Inner (non-static) so the constructor can reach the adapter's context and shared fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, Mobile, JopTitle, Notes, IdNum;
        Button edit, delete;
        LinearLayout note_l;


        public ViewHolder(View view) {
            super(view);

            note_l = view.findViewById(R.id.note_l);
            name = view.findViewById(R.id.name);
            IdNum = view.findViewById(R.id.IdNum);
            edit = view.findViewById(R.id.edit);
            Mobile = view.findViewById(R.id.Mobile);
            JopTitle = view.findViewById(R.id.JopTitle);
            Notes = view.findViewById(R.id.Notes);
            delete = view.findViewById(R.id.delete);

            // Every new holder rereads the preferences and replaces progressDialog, so the dialog
            // shown by DeleteFacilityStaff is the one made by the last holder created.
            SharedPreferences sharedPreferences = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
            Token = sharedPreferences.getString("token", "");
            Permissions = sharedPreferences.getString("Permissions", "");
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("يرجى الانتظار ....");
            progressDialog.setIndeterminate(true);
            // Touches outside the dialog do not close it; the request callbacks do.
            progressDialog.setCanceledOnTouchOutside(false);

        }


    }
}
