/*
 * Loads the user's messages from the GetCompalaint endpoint and shows them in a vertical list.
 * onCreate reads the stored token, builds the list and a DynamicBox loading overlay, and starts
 * the request through SearchResult. The callback then chooses between the list container la and
 * the card cv, or shows an offline layout whose click repeats the request. The token, the views
 * and box are fields shared by onCreate and the callbacks. A 401 logs the user out through
 * MainActivityHome, and a 429 closes the screen.
 */
package ps.moi.servicescitizens.Complaints;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.ListmsgModel;
import ps.moi.servicescitizens.Models.msgModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.msgAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    msgAdapter mAdapter;
    DynamicBox box;
    List<msgModel> list;
    CardView cv;
    LinearLayout la;
    /**
     * Empty until onCreate reads it, then sent as the first argument of every GetCompalaint
     * request, including the retries from the offline layout.
     */
    String Token ="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // adding custom font
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // ViewPump is set up before the layout is inflated so the default font reaches these
        // views; attachBaseContext supplies the wrapped context the interceptor needs.
        setContentView(R.layout.fragment_tab2);

        TextView title = findViewById(R.id.title);
        title.setText("الرسائل والتنبيهات");
        ImageView back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Reads from the "moi" preferences in private mode (0). A missing key yields the default,
        // and the request is still sent with it.
        SharedPreferences mPrefs = getSharedPreferences("moi", 0);
        Token = mPrefs.getString("token", "");

        list = new ArrayList<>();
        cv = findViewById(R.id.cv);
        la = findViewById(R.id.linearLayout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // SearchResult starts before box is created on the next line. Retrofit delivers its
        // callbacks on the main thread, after onCreate has returned, so box is already set when
        // onResponse or onFailure use it.
        SearchResult();
        box = new DynamicBox(this, recyclerView);
        box.showLoadingLayout();
    }


    /**
     * Builds the API service on each call and enqueues GetCompalaint with the token, an action
     * name and a form content type. Every view change happens in the callbacks, and the offline
     * layout's click listener calls this method again.
     */
    public void SearchResult() {
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

        Call<ListmsgModel> call = apiService.GetCompalaint(Token,"GetCompalaint","application/x-www-form-urlencoded");

        call.enqueue(new Callback<ListmsgModel>() {
            @Override
            public void onResponse(Call<ListmsgModel> call, Response<ListmsgModel> response) {
                if (response.isSuccessful()) {
                        // The list is shown by default: the card is hidden and the overlay
                        // cleared. A body statusCode of 0 then reverses this and shows the card
                        // instead.
                        cv.setVisibility(View.GONE);
                        box.hideAll();
                        la.setVisibility(View.VISIBLE);
                        list = response.body().getMessages();
                        if (response.body().getStatusCode() == 0){
                            cv.setVisibility(View.VISIBLE);
                            la.setVisibility(View.GONE);
                        }
                        // The adapter is rebuilt on every successful answer, even when statusCode
                        // is 0, from the body's message list.
                        mAdapter = new msgAdapter(MessagesActivity.this, response.body().getMessages());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                } else {
                    // Reached after a 401, a 429 or any other error code, before the error body is
                    // read, so a body that is not JSON still shows the card.
                    box.hideAll();
                    cv.setVisibility(View.VISIBLE);
                    la.setVisibility(View.GONE);
                    try {
                        if (response.code() == 401)
                        {
                                Toast.makeText(MessagesActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول" , Toast.LENGTH_LONG).show();
                                MainActivityHome.LogoutAndClearLogin();
                            // errorBody().string() can be read only once. It is parsed after the
                            // toast and logout, so a non-JSON 401 body skips neither.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());

                        }else if (response.code() == 429){
                            // A 429 shows the rate-limit message and closes the screen, while
                            // other codes leave the card showing.
                            Toast.makeText(MessagesActivity.this,getString(R.string.msg_429),Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e) {
                        // handle failure to read error
                    }
                }
            }

            @Override
            public void onFailure(Call<ListmsgModel> call, Throwable t) {
                try {
                    // A network failure swaps the loading view for an offline layout. Each click
                    // shows loading again and repeats SearchResult, with no limit on retries.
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
                }catch (NullPointerException e){

                }
            }
        });
    }




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font interceptor set up in onCreate acts on inflated
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }



    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation behaves like the back button and leaves this screen.
        super.onBackPressed();
        return true;
    }
}
