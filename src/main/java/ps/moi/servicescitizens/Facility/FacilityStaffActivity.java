/*
 * Shows the staff list of one facility, whose id and name arrive as the "seq" and "Name" intent
 * extras. onCreate wires the views, reads the saved token and starts a load. getData sends the
 * staff request. Its main-thread callback then does one of three things by status: it refills the
 * shared list and attaches a fresh adapter, shows the no-data text or a toast, or takes the logout
 * path. Swipe-to-refresh and a resume with isUpdateStaff set both reset the title and call getData
 * again. Several views and values are static fields, so they can be reached without an instance
 * and are overwritten by each new instance's onCreate.
 */
package ps.moi.servicescitizens.Facility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.facility.Facility_Staff_Model;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.FacilityStaffAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityStaffActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    SharedPreferences prefs;
    RecyclerView recyclerView;
    List<Facility_Staff_Model.Data_list> list;
    FacilityStaffAdapter mAdapter;
    /**
     * Facility id from the "seq" extra. It is sent with every staff request and passed as
     * "seqParent" when adding staff.
     */
    public static String seq = "";
    public static String Name = "";
    /**
     * Auth token read from the "moi" preferences in onCreate, or an empty string if none is saved.
     * It is sent with each staff request.
     */
    public static String Token;
    /**
     * Set this to true to make the next onResume reload the list. onResume sets it back to false
     * after starting the reload.
     */
    public static boolean isUpdateStaff = false;
    /**
     * Refers to the most recently created instance. The add-staff click uses it as the Intent
     * context.
     */
    public static Activity context;

    //for loading
    public static ProgressBar progress_bar;
    public static Bundle extras;
    /**
     * Every branch of both request callbacks dismisses this dialog.
     */
    public static ProgressDialog nDialog;
    public static TextView title;
    public static TextView no_data;

    //for refresh view
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the Calligraphy interceptor with the default font. attachBaseContext wraps the
        // context so that inflated views pick the font up.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_facilities);
        context = this;
        progress_bar = findViewById(R.id.idPBLoading);
        nDialog = new ProgressDialog(FacilityStaffActivity.this);
        nDialog.setIndeterminate(false);
        nDialog.setMessage("يرجى الإنتظار ...جاري التحميل ...");
        nDialog.setCancelable(true);

        // The extras bundle must be present, because the two reads below dereference it directly.
        extras = getIntent().getExtras();
        seq = extras.getString("seq");
        Name = extras.getString("Name");
        findViewById(R.id.add_facility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddFacilityStaffActivity.class);
                intent.putExtra("seq", "");
                intent.putExtra("seqParent", seq);
                intent.putExtra("is_Edit", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
        no_data = findViewById(R.id.no_data);
        title = findViewById(R.id.txt_title);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        prefs = getSharedPreferences("moi", MODE_PRIVATE);
        Token = prefs.getString("token", "");

        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // This adapter is not attached, because getData attaches a new one on each success.
        // Creating it here keeps mAdapter non-null for the clear calls in onRefresh and onResume.
        mAdapter = new FacilityStaffAdapter(FacilityStaffActivity.this, list);

        no_data.setVisibility(View.GONE);
        title.setText("جاري جلب البيانات");
        // getData runs before swipeRefreshLayout is assigned below. This still works because
        // Retrofit delivers the callback on the main thread, which cannot happen until onCreate
        // returns.
        getData();
        //for refresh view
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The posted runnable runs once the view is attached and sends a second request for the
        // same facility. Each success clears and refills the list, so whichever response arrives
        // last decides what is shown.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {

                progress_bar.setVisibility(View.VISIBLE);

                list.clear();
                no_data.setVisibility(View.GONE);
                title.setText("جاري جلب البيانات");

                getData();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void getData() {
        ApiInterface apiService =
                ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        // A new ApiInterface is built on each call. The token, the content-type string and the
        // facility id are passed as request arguments.
        apiService.FacilityStaff(Token, "application/x-www-form-urlencoded", seq).enqueue(new Callback<Facility_Staff_Model>() {
            @Override
            public void onResponse(Call<Facility_Staff_Model> call, Response<Facility_Staff_Model> response) {

                if (response.isSuccessful()) {
                    swipeRefreshLayout.setRefreshing(false);

                    title.setText("العاملين في (" + Name + ")");
                    nDialog.dismiss();
                    progress_bar.setVisibility(View.GONE);

                    list.clear();
                    // The list is refilled in place and a new adapter is attached over it each
                    // time, so rows from an earlier load never remain.
                    list.addAll(response.body().getResult_list().getItems());
                    mAdapter = new FacilityStaffAdapter(FacilityStaffActivity.this, list);
                    recyclerView.setAdapter(mAdapter);
                } else {

                    title.setText("العاملين في (" + Name + ")");
                    swipeRefreshLayout.setRefreshing(false);

                    // A 401 ends the session through MainActivityHome. A 400 and a 404 are both
                    // shown as the no-data text. Any other code gives a connection-error toast.
                    if (response.code() == 401) {
                        nDialog.dismiss();
                        MainActivityHome.LogoutAndClearLogin();
                    } else if (response.code() == 400) {
                        nDialog.dismiss();

                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else if (response.code() == 404) {
                        nDialog.dismiss();

                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        nDialog.dismiss();

                        Toast.makeText(FacilityStaffActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Facility_Staff_Model> call, Throwable t1) {
                nDialog.dismiss();

                swipeRefreshLayout.setRefreshing(false);
                progress_bar.setVisibility(View.GONE);

                try {

                    title.setText("العاملين في (" + Name + ")");

                } catch (Exception ee) {
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        try {
            // The catch swallows any exception from clear, so the reload below still runs.
            mAdapter.clear();
        } catch (Exception ee) {
        }

        progress_bar.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        //for loading
        title.setText("جاري جلب البيانات");

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the list is cleared and reloaded once.
        if (isUpdateStaff) {

            progress_bar.setVisibility(View.GONE);

            try {
                mAdapter.clear();
            } catch (Exception ee) {
            }
            no_data.setVisibility(View.GONE);
            title.setText("جاري جلب البيانات");

            getData();
            // The flag is reset right after the request is queued, not when it completes. A later
            // resume therefore does not reload, even if this request fails.
            isUpdateStaff = false;
        }
    }
}
