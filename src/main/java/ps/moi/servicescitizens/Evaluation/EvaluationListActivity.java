/*
 * Shows the signed-in user's evaluations in a list. onCreate sets up the default font, reads the
 * token, ID number and full name saved in the "moi" preferences, and shows the name and ID. It
 * then covers an empty RecyclerView with a loading layout and calls SearchResult. SearchResult
 * sends an asynchronous request with the token. On success it shows either a fixed message or a
 * count with a new adapter; on 401 it logs out, on 429 it closes the screen, on other codes it
 * shows the cv_no card, and on connection failure it offers a retry.
 */
package ps.moi.servicescitizens.Evaluation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import ps.moi.servicescitizens.Models.Evaluation.EVALUATION_APPSModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.EvaluationAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationListActivity extends AppCompatActivity {

    /**
     * Starts empty so the adapter built in onCreate has a list to bind; SearchResult replaces it
     * with the response list.
     */
    private List<EVALUATION_APPSModel.EVALUATION_Model> evaluationList;
    private RecyclerView recyclerView;
    /**
     * Sent with every request in SearchResult; it stays an empty string when no token was saved.
     */
    String Token = "";
    /**
     * Wraps recyclerView to switch between the loading, content and connection-error layouts; both
     * callbacks use it, so it must exist before SearchResult runs.
     */
    DynamicBox box;

    /**
     * Made visible only for error responses whose code is neither 401 nor 429.
     */
    CardView cv_no;
    TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Caligraphy
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.activity_evaluation_list);
        ImageView back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        evaluationList = new ArrayList<>();

        // Missing keys give empty strings, so the name and ID views can end up blank.
        SharedPreferences prefs = getSharedPreferences("moi", MODE_PRIVATE);
        Token = prefs.getString("token", "");
        String id_num = prefs.getString("ID_NO", "");
        String name = prefs.getString("FullName", "");
        cv_no = findViewById(R.id.cv_no);
        TextView tv_name = findViewById(R.id.name);
        tv_name.setText(name);
        TextView txt_id = findViewById(R.id.id_num);
        txt_id.setText(id_num);

        text = findViewById(R.id.text);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.rv8);
        recyclerView.setLayoutManager(mLayoutManager);
        box = new DynamicBox(EvaluationListActivity.this, recyclerView);
        box.showLoadingLayout();
        MyAdapter = new EvaluationAdapter(evaluationList);
        recyclerView.setAdapter(MyAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request is asynchronous, so the list stays under the loading layout until one of the
        // callbacks runs.
        SearchResult();
    }

    EvaluationAdapter MyAdapter;

    /**
     * Runs from onCreate and again from the retry listener; all results are applied on the
     * callbacks, not returned.
     */
    public void SearchResult() {


        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).GET_EVALUATION_APPS(Token, "application/x-www-form-urlencoded").enqueue(new Callback<EVALUATION_APPSModel>() {
            @Override
            public void onResponse(Call<EVALUATION_APPSModel> call, Response<EVALUATION_APPSModel> response) {
                if (response.isSuccessful()) {
                    box.hideAll();
                    evaluationList = response.body().getResult();
                    // With 0 items the list is hidden and only the fixed message shows; with 3
                    // items the branch below shows the count text containing "(3)".
                    if (evaluationList.size() == 0) {
                        try {
                            recyclerView.setVisibility(View.GONE);
                            text.setText("لايوجد لديك تقييمات");
                        } catch (Exception e) {

                        }
                    } else {
                        text.setText(" لديك" + " (" + evaluationList.size() + ") " + "تقييمات");
                        // evaluationList now refers to the list from the response, while the adapter
                        // built in onCreate still holds the earlier empty list, so a new adapter
                        // is needed for the rows to appear.
                        MyAdapter = new EvaluationAdapter(evaluationList);
                        recyclerView.setAdapter(MyAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                } else {
                    try {
                        // On 401 the box is not hidden here, so the loading layout stays while the
                        // toast shows and the logout runs.
                        if (response.code() == 401) {
                            Toast.makeText(EvaluationListActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        }
                        else if (response.code() == 429)
                        {
                            // finish closes the screen right after the rate-limit toast, so no
                            // error layout is shown.
                            Toast.makeText(EvaluationListActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }


                        else {
                            // Any other error code hides the loading layout and the list and shows
                            // the cv_no card instead.
                            box.hideAll();
                            recyclerView.setVisibility(View.GONE);
                            cv_no.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // If anything in the error handling throws, only the loading layout is
                        // hidden.
                        box.hideAll();


                    }
                }
            }

            @Override
            public void onFailure(Call<EVALUATION_APPSModel> call, Throwable t) {
                try {
                    // The connection-error layout gets a click listener, so tapping it retries the
                    // request.
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    box.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows the loading layout again before the new request; a repeated
                            // failure sets up the same error layout and listener again.
                            box.showLoadingLayout();
                            SearchResult();
                        }
                    });

                } catch (NullPointerException e) {

                }
            }
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump apply the interceptor configured in onCreate
        // when views are inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
