/*
 * Shows the signed-in user's judicial prevention check. The name and ID number stored in the "moi"
 * preferences go in the header, and the list comes from one authenticated request. onCreate builds
 * the views, puts a loading layout over the list with an empty adapter, then calls SearchResult.
 * Its callback shows the returned list, the no-data card, a message, a logout or a retry layout,
 * depending on the outcome. The token is read once into a field, so every retry reuses it.
 */
package ps.moi.servicescitizens.Judicial;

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
import ps.moi.servicescitizens.Models.Prevent;
import ps.moi.servicescitizens.Models.Prevent_modelAPI;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.PreventAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudicialActivity extends AppCompatActivity {

    String Token = "";

    private List<Prevent> preventList;

    DynamicBox box;

    CardView cv_no;
    private RecyclerView recyclerView;
    PreventAdapter MyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default font before setContentView inflates the layout. The
        // interceptor only reaches views whose context was wrapped in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.judicial_tab8);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JudicialActivity.this.finish();
            }
        });

        TextView tx_title = findViewById(R.id.title);
        tx_title.setText("فحص المنع القضائي");

        preventList = new ArrayList<>();

        SharedPreferences sp = getSharedPreferences("moi", MODE_PRIVATE);
        // Read only here: SearchResult sends this value on every call and retry, so a token stored
        // later is not seen until the activity is created again.
        Token = sp.getString("token", "");

        String user = sp.getString("ID_NO", "");
        String name = sp.getString("FullName", "");

        cv_no = findViewById(R.id.cv_no);

        TextView id_num = findViewById(R.id.id_num);

        TextView t_name = findViewById(R.id.name);

        t_name.setText(name);
        id_num.setText(user);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(JudicialActivity.this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);

        recyclerView = findViewById(R.id.rv8);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        // DynamicBox lays its states over the RecyclerView. The loading layout stays until a
        // callback calls hideAll or switches to the offline layout.
        box = new DynamicBox(JudicialActivity.this, recyclerView);
        box.showLoadingLayout();

        // Starts with the empty list so the RecyclerView has an adapter before any data arrives.
        // The response replaces preventList rather than filling it, so this adapter never receives
        // the results.
        MyAdapter = new PreventAdapter(preventList);

        recyclerView.setAdapter(MyAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        SearchResult();

    }

    public void SearchResult() {
        final ApiInterface mService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // Sends the stored token, the fixed value "Judicial" and a form content type. Retrofit
        // runs the request off the main thread and delivers both callbacks on the main thread,
        // where the views are changed.
        mService.Prevent(Token,
                "Judicial",
                "application/x-www-form-urlencoded").enqueue(new Callback<Prevent_modelAPI>() {
            @Override
            public void onResponse(Call<Prevent_modelAPI> call, Response<Prevent_modelAPI> response) {
                if (response.isSuccessful()) {

                    box.hideAll();
                    // Rebinds preventList to the response's list, which the first adapter does not
                    // hold; for that reason the non-empty branch builds a new adapter.
                    preventList = response.body().getResult();

                    if (preventList.size() == 0) {
                        try {
                            recyclerView.setVisibility(View.GONE);

                            cv_no.setVisibility(View.VISIBLE);

                            // For an empty result, the server message is written into the
                            // no-data card, and the header keeps the user's name. Appending ""
                            // makes a null message show as the text "null" instead of throwing.
                            TextView textView = findViewById(R.id.title2);
                            textView.setText(response.body().getMessage() + "");

                        } catch (Exception e) {

                        }
                    } else {
                        MyAdapter = new PreventAdapter(preventList);
                        recyclerView.setAdapter(MyAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                } else {
                    try {

                        // A 401 is taken as an expired session: a long toast, then
                        // MainActivityHome.LogoutAndClearLogin().
                        if (response.code() == 401) {

                            Toast.makeText(JudicialActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();

                            MainActivityHome.LogoutAndClearLogin();


                        } else {

                            // A 429 shows the rate-limit message from resources and closes the
                            // screen, so no retry is offered.
                            if (response.code() == 429) {

                                Toast.makeText(JudicialActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                                JudicialActivity.this.finish();

                            }
                            else if(response.code() == 404)
                            {
                                // A 404 is treated as no data: the card is shown, and title2 keeps
                                // the text the layout gives it.
                                box.hideAll();
                                recyclerView.setVisibility(View.GONE);
                                cv_no.setVisibility(View.VISIBLE);
                            }
                            else {
                                // Any other code shows the card with a generic error text in
                                // title2.
                                box.hideAll();
                                recyclerView.setVisibility(View.GONE);
                                cv_no.setVisibility(View.VISIBLE);
                                TextView textView2 = findViewById(R.id.title2);
                                textView2.setText("حدث خطأ");
                            }


                        }


                    } catch (Exception ex) {
                        // If any step of the error handling throws, only the loading layout is
                        // removed.
                        box.hideAll();
                    }

                }

            }

            @Override
            public void onFailure(Call<Prevent_modelAPI> call, Throwable t) {
                try {
                    // Retrofit calls this on a network error or when the request or response could
                    // not be processed. The offline layout replaces the loading one. Tapping it
                    // shows loading again and sends the same request, with no limit on retries.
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

                } catch (NullPointerException e) {
                }

            }
        });

    }


    /**
     * Wraps the base context so ViewPump can intercept inflation for this activity; without it,
     * the font set in onCreate is not applied here.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
