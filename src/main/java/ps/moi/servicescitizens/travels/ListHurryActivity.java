/*
 * Lists travel recommendations for the ticket ID passed in the starting intent, fetching them with
 * the stored token and showing them in a single-column RecyclerView. onCreate binds the views into
 * static fields and schedules the first fetch. onResume and swipe-to-refresh each call
 * TravelsRecommendation again; each caller first shows the progress bar and hides the list, and
 * the callback swaps them back. The response code decides between the list, a no-offers label, a
 * logout, or closing the screen. The add button opens Hurry_activity, and returning from it runs
 * onResume, which reloads the list.
 */
package ps.moi.servicescitizens.travels;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.TravelModels.Hurray.RecommendationTravelsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.RecommendationAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListHurryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Token comes from the "moi" preferences and TiketNum from the intent. Every fetch reads both,
     * so onCreate must set them before the first call.
     */
    String Token,TiketNum;
  /**
   * These views and the adapter are static, so every instance of this activity shares them. They
   * point at the views of whichever instance ran onCreate last, and the callbacks reach the views
   * through them.
   */
  public static RecyclerView recyclerView;
 public static RecommendationAdapter nAdapter;
    public static ProgressBar progress_bar;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static TextView no_offers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor is installed before setContentView. Inflating this layout through
        // the context wrapped in attachBaseContext then applies the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_list_hurry);
        SharedPreferences prefs = this.getSharedPreferences("moi", Context.MODE_PRIVATE);
         Token = prefs.getString("token", "");
        no_offers = (TextView) findViewById(R.id.no_offers);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
         progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // A grid with a span count of 1 lays items out as a single-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(50);
        recyclerView.setDrawingCacheEnabled(true);
        // The starting intent must carry extras with an "ID" key, because getExtras() returns null
        // when it has none. The value becomes the last segment of the request path.
        TiketNum = this.getIntent().getExtras().getString("ID");
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first fetch until the refresh layout is attached. On first launch
        // onResume also runs after onCreate, so two requests go out and the screen shows whichever
        // callback arrives last.
        swipeRefreshLayout.post(new Runnable() {
                   @Override
                   public void run() {
                       progress_bar.setVisibility(View.VISIBLE);
                       recyclerView.setVisibility(View.GONE);
                       TravelsRecommendation();
                   }
               }
        );

         findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent i = new Intent(ListHurryActivity.this, Hurry_activity.class);
                 startActivity(i);}
         });
    }
   /**
    * Builds the request path from TiketNum and sends it asynchronously with the token; an ID of 15
    * gives "Travels/Recommendation/15". Callers hide the list and show the progress bar before
    * calling, and the callback restores them.
    */
   public void TravelsRecommendation
            () {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<RecommendationTravelsModel> mService = apiService.TravelsRecommendation(Token, "Travels/Recommendation/"+TiketNum);
        mService.enqueue(new Callback<RecommendationTravelsModel>() {
            @Override
            public void onResponse(Call<RecommendationTravelsModel> call, Response<RecommendationTravelsModel> response) {
                if (response.isSuccessful()) {
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Every successful load builds a fresh adapter from the body's result and
                    // replaces the previous one, rather than updating it in place.
                    nAdapter = new RecommendationAdapter(ListHurryActivity.this, response.body().getResult());
                    recyclerView.setAdapter(nAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                    no_offers.setVisibility(View.GONE);
                } else {
                    // Before branching on the code, the list is shown again and the no-offers
                    // label hidden. Codes other than the three below therefore keep the list with
                    // whatever adapter it last had.
                    swipeRefreshLayout.setRefreshing(false);
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    no_offers.setVisibility(View.GONE);
                    try {

                        if (response.code() == 401) {

                            Toast.makeText(ListHurryActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            // After the message, the stored login is cleared through
                            // MainActivityHome.
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {

                            Toast.makeText(ListHurryActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // A too-many-requests reply closes this screen after its message.
                            finish();

                        } else if (response.code() == 404) {

                            // A 404 means there are no recommendations: the list stays hidden and
                            // the no-offers label takes its place.
                            progress_bar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            no_offers.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(Call<RecommendationTravelsModel> call, Throwable t) {
                // On a network or conversion failure the refresh indicator and progress bar stop.
                // The list is not made visible again here, so it stays hidden as it was set before
                // the call.
                swipeRefreshLayout.setRefreshing(false);
                progress_bar.setVisibility(View.GONE);

                try {
                    Toast.makeText(ListHurryActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Same sequence as the initial load; both callbacks turn the refresh indicator off.
        progress_bar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TravelsRecommendation();
    }
    @Override
    public void onResume() {
        super.onResume();

        progress_bar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TravelsRecommendation();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump intercepts inflation for this activity; this runs
        // before onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
