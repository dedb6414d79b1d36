/*
 * Lets the user pick one of their facilities and lists that facility's apartments. onCreate shows
 * a dialog and calls GetFacilities. Its callback fills the spinner with facility names, keeps the
 * matching ids in a parallel array and reveals the staff button. Each spinner selection stores the
 * id and name, clears the list and calls getData. getData loads the apartments into the shared
 * list and either attaches an adapter or shows the no-data text. Swipe refresh and a resume with
 * isUpdateFacility set repeat getData for the stored id, and the staff button opens
 * FacilityStaffActivity for that same id.
 */
package ps.moi.servicescitizens.Facility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.RegionModelAPI;
import ps.moi.servicescitizens.Models.facility.FacilityApartmentsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.FacilityApartmentsAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListMyFacilityActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    ProgressDialog dialog;
    String Token;
    Spinner facility_sp;
    /**
     * Id of the selected facility, held as a string. It stays empty until the spinner reports a
     * selection, and onRefresh does nothing while it is empty.
     */
    String Select_Facilitys = "";
    RecyclerView recyclerView;
    TextView no_data;
    TextView title;
    List<FacilityApartmentsModel.Data_list> list;
    /**
     * Null until the first non-empty apartment result arrives. Until then the clear calls in
     * onResume and onRefresh end in their catch blocks.
     */
    FacilityApartmentsAdapter mAdapter;

    //for loading
    public static ProgressBar progress_bar;

    //for refresh view
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static flag. Set it to true to make the next onResume reload the current facility's
     * apartments; onResume sets it back to false.
     */
    public static boolean isUpdateFacility = false;
    /**
     * Name of the selected facility, passed to the staff screen as the "Name" extra.
     */
    String SelectNameFacilitys = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_list_my_facility);
        dialog = new ProgressDialog(ListMyFacilityActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("يرجى الانتظار ....");
        dialog.setIndeterminate(true);
        // Touches outside the dialog do not close it; only the facility and apartment callbacks
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);


        SharedPreferences prefs = getSharedPreferences("moi", MODE_PRIVATE);
        Token = prefs.getString("token", "");


        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        facility_sp = findViewById(R.id.facility_sp);


        // The facilities request starts before no_data, title, list and the other views below are
        // assigned. The callback still sees them, because it is delivered on the main thread after
        // onCreate returns.
        dialog.show();
        GetFacilities();

        no_data = findViewById(R.id.no_data);
        title = findViewById(R.id.title);
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        progress_bar = findViewById(R.id.idPBLoading);

        no_data.setVisibility(View.GONE);
        //for loading
        title.setText("جاري جلب البيانات");
        //for refresh view
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        findViewById(R.id.add_facility).setOnClickListener(view -> {
            startActivity(new Intent(ListMyFacilityActivity.this, AddFacilityActivity.class));
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void GetFacilities() {
        // Local to this call and captured by the callback. It only feeds the two arrays built
        // below.
        List<RegionModelAPI.RegionModel> CodesModelList = new ArrayList<>();

        ApiInterface apiService =
                ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        apiService.Facilitys(Token, "App/SCITIZEN/Facilitys").enqueue(new Callback<RegionModelAPI>() {
            @Override
            public void onResponse(Call<RegionModelAPI> call, Response<RegionModelAPI> response) {

                dialog.dismiss();

                if (response.isSuccessful()) {
                    RegionModelAPI facilities = response.body();
                    CodesModelList.clear();
                    CodesModelList.addAll(facilities.getData());

                    // These are parallel arrays: itemsFacility[i] is the name shown at spinner
                    // position i, and itemsIDFacility[i] is that facility's SEQ as text. For
                    // example, with two facilities, choosing position 1 stores the second
                    // facility's SEQ in Select_Facilitys.
                    String[] itemsFacility = new String[CodesModelList.size()];
                    String[] itemsIDFacility = new String[CodesModelList.size()];

                    for (int i = 0; i < CodesModelList.size(); i++) {
                        RegionModelAPI.RegionModel model = CodesModelList.get(i);
                        itemsIDFacility[i] = model.getSEQ() + "";
                        itemsFacility[i] = model.getName();

                    }
                    ArrayAdapter dataAdapter = new ArrayAdapter(ListMyFacilityActivity.this, R.layout.tv, itemsFacility);
                    facility_sp.setAdapter(dataAdapter);
                    // A Spinner reports its initial selection once it is laid out. With at least
                    // one facility, the first one's apartments therefore load without a tap. An
                    // empty facility list leaves Select_Facilitys empty.
                    facility_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            Select_Facilitys = itemsIDFacility[i] + "";
                            SelectNameFacilitys = itemsFacility[i] + "";

                            // The adapter of the facility shown before shares this list, so it
                            // is told that its rows are gone.
                            list.clear();
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            no_data.setVisibility(View.GONE);
                            title.setText("جاري جلب البيانات");
                            progress_bar.setVisibility(View.VISIBLE);

                            getData(Select_Facilitys);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // The staff button is made visible only after the facility list has loaded
                    // successfully.
                    findViewById(R.id.child_stuff).setVisibility(View.VISIBLE);

                    findViewById(R.id.child_stuff).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ListMyFacilityActivity.this, FacilityStaffActivity.class);
                            // Sends the current selection. If nothing has been selected yet, both
                            // extras are empty strings.
                            intent.putExtra("seq", Select_Facilitys);
                            intent.putExtra("Name", SelectNameFacilitys);

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });


                } else {

                    try {
                        if (response.code() == 401) {
                            MainActivityHome.LogoutAndClearLogin();

                        } else {
                            // Expects a JSON error body with a "Message" key. A body that does not
                            // parse, or lacks the key, ends in the catch, which shows a general
                            // error.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(ListMyFacilityActivity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(ListMyFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<RegionModelAPI> call, Throwable t) {
                dialog.dismiss();

                Toast.makeText(ListMyFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the apartments of the facility with the given id. The parameter shadows the
     * Select_Facilitys field of the same name.
     */
    public void getData(String Select_Facilitys) {
        ApiInterface apiService =
                ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        apiService.FacilityApartments(Token, "application/x-www-form-urlencoded", Select_Facilitys).enqueue(new Callback<FacilityApartmentsModel>() {
            @Override
            public void onResponse(Call<FacilityApartmentsModel> call, Response<FacilityApartmentsModel> response) {
                // Closes the dialog opened in onCreate. On later loads it is no longer showing,
                // and dismissing it again has no effect.
                dialog.dismiss();

                if (response.isSuccessful()) {
                    swipeRefreshLayout.setRefreshing(false);
                    title.setText("المنشأت السكنية");
                    progress_bar.setVisibility(View.GONE);
                    list.clear();
                    // Replaces the rows in place. list is the same object that any attached
                    // adapter holds.
                    list.addAll(response.body().getResult_list().getItems());
                    // On an empty result no new adapter is attached: the one already attached
                    // shares this list, so it is told that its rows are gone.
                    if (list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new FacilityApartmentsAdapter(ListMyFacilityActivity.this, list);
                        recyclerView.setAdapter(mAdapter);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);

                 // A 401 shows a session-expired toast and then logs out. A 400 and a 404 both
                 // show the no-data text. Other codes hide the progress bar and show a
                 // connection-error toast.
                 if (response.code() == 401) {
                        Toast.makeText(ListMyFacilityActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                        MainActivityHome.LogoutAndClearLogin();

                    } else if (response.code() == 400) {
                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else if (response.code() == 404) {
                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        progress_bar.setVisibility(View.GONE);
                        Toast.makeText(ListMyFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FacilityApartmentsModel> call, Throwable t) {
                // A transport failure only stops the loading indicators; no message is shown.
                progress_bar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, this reloads once for the stored facility id and then resets the
        // flag right after queueing, not when the request completes.
        if (isUpdateFacility) {
            try {
                // mAdapter is null until a non-empty result has been shown. The catch absorbs the
                // resulting exception so the reload below still runs.
                mAdapter.clear();
            } catch (Exception ee) {
            }
            no_data.setVisibility(View.GONE);
            //for loading
            title.setText("جاري جلب البيانات");

            getData(Select_Facilitys);
            isUpdateFacility = false;
        }
    }

    @Override
    public void onRefresh() {
        // Without a selected facility there is no id to reload, so the swipe sends no request.
        if (!Select_Facilitys.equals("")) {
            try {
                mAdapter.clear();
            } catch (Exception ee) {
            }
            no_data.setVisibility(View.GONE);
            //for loading
            title.setText("جاري جلب البيانات");

            getData(Select_Facilitys);
        }
    }
}
