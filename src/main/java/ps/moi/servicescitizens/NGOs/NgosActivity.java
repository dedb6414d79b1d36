/*
 * Screen that fetches a list of ngo_data entries with the stored session token and shows them in a
 * RecyclerView under the user's stored name and ID number. onCreate installs the font interceptor,
 * reads the "moi" preferences, attaches an empty adapter behind a loading layout and calls
 * SearchResult. The asynchronous callback then swaps in a new adapter, or shows cv_no when the
 * list is empty or the status is an unhandled error. A 401 logs out, and a 429 shows a message and
 * closes the screen. A transport failure shows a retry layout that calls SearchResult again.
 */
package ps.moi.servicescitizens.NGOs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.dynamicbox.DynamicBox;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.NGOs.NgosListModelAPI;
import ps.moi.servicescitizens.Models.NGOs.ngo_data;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.NogsAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NgosActivity extends AppCompatActivity {

    /**
     * ngoList starts empty and is replaced wholesale by the server's list; it is never added to
     * item by item.
     */
    private List<ngo_data> ngoList;
    private RecyclerView recyclerView;
    NogsAdapter MyAdapter;
    /**
     * Token is set once in onCreate before the first request, and every retry reuses that value.
     */
    String Token = "";
    DynamicBox box;
    CardView cv_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump.init sets a process-wide instance, so this replaces any earlier setup each time
        // the screen is created. It runs before setContentView so the default font applies to this
        // layout's views.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_ngos);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("فحص عضوية الجمعيات");
        ngoList = new ArrayList<>();
        // Missing keys read as "", so without a stored token the request
        // is sent with an empty token and the labels stay blank.
        SharedPreferences shared = NgosActivity.this.getSharedPreferences("moi", MODE_PRIVATE);
        Token = shared.getString("token", "");
        String Num = shared.getString("ID_NO", "");
        String FullName = shared.getString("FullName", "");


        cv_no = findViewById(R.id.cv_no);

        TextView name = (TextView) findViewById(R.id.name);
        name.setText(FullName);
        TextView id_num = (TextView) findViewById(R.id.id_num);
        id_num.setText(Num);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.rv8);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        // DynamicBox shows its loading layout in place of the RecyclerView until hideAll or
        // another layout is shown. Each exit path of the request callback changes it.
        box = new DynamicBox(this, recyclerView);
        box.showLoadingLayout();


        // An empty adapter is attached first so the RecyclerView has one while the request is
        // pending. The success branch replaces it.
        MyAdapter = new NogsAdapter(ngoList);
        recyclerView.setAdapter(MyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request runs asynchronously, so onCreate returns before any data arrives.
        SearchResult();


    }

    /**
     * A fresh client for Config.BASIC_URL_NewSCitizen is built on every call, including retries.
     * The token and the form content type go with the request, and Retrofit delivers the callbacks
     * on the main thread.
     */
    public void SearchResult() {
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<NgosListModelAPI> call = apiService.GeneralMember(Token, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<NgosListModelAPI>() {
            @Override
            public void onResponse(Call<NgosListModelAPI> call, Response<NgosListModelAPI> response) {
                // Only 2xx responses reach this branch. The server's list replaces ngoList, and
                // an empty list swaps the RecyclerView for cv_no.
                if (response.isSuccessful()) {
                    box.hideAll();

                    // A 2xx response is expected to carry a body whose Result holds the data list.
                    // That list becomes ngoList directly.
                    ngoList = response.body().getResult().getData();

                    if (ngoList.size() == 0) {
                        try {
                            recyclerView.setVisibility(View.GONE);
                            cv_no.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                        }
                    } else {
                        // A new adapter is built rather than notifying the old one, because the
                        // old adapter holds the earlier list object, not the one just received.
                        MyAdapter = new NogsAdapter(ngoList);
                        recyclerView.setAdapter(MyAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }


                } else {
                    try {
                        // A 401 shows a session message and calls the static logout in
                        // MainActivityHome.
                        if (response.code() == 401) {

                            Toast.makeText(NgosActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();

                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(NgosActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Any other non-2xx status is shown the same way as an empty result:
                            // the list is hidden and cv_no appears.
                            box.hideAll();
                            recyclerView.setVisibility(View.GONE);
                            cv_no.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        // If the error handling itself throws, only the loading layout is hidden.
                        box.hideAll();

                    }

                }
            }

            @Override
            public void onFailure(Call<NgosListModelAPI> call, Throwable t) {
                try {
                    // onFailure runs for transport errors and for bodies that cannot be converted.
                    // The offline layout's click handler shows the loading layout again and
                    // repeats SearchResult, so each tap sends a fresh request.
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    box.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            box.showLoadingLayout();
                            SearchResult();
                        }
                    });

                } catch (NullPointerException i) {

                }
            }
        });

    }
    /**
     * This runs before onCreate and wraps the base context so ViewPump can intercept view
     * inflation. Without it the Calligraphy font settings from onCreate would not reach this
     * activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
