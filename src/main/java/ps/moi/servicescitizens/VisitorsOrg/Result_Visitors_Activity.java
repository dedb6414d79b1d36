/*
 * Shows paged results of a visitor search whose criteria arrive as intent extras: a visitor
 * number, or Arabic and English name parts plus a passport number. onCreate reads the criteria and
 * a stored token, echoes the criteria in a header, binds VisitorsAdapter to visitorsList and
 * attaches a Paginate helper to the RecyclerView. As the user nears the end, Paginate calls
 * onLoadMore, which requests current_page, provided isLoading() and hasLoadedAllItems() are both
 * false. SearchResult's callback appends each page, advances current_page and updates
 * loadingInProgress and isPaginationFinished to continue or stop paging; errors and failures stop
 * paging and in most branches close the screen.
 */
package ps.moi.servicescitizens.VisitorsOrg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.Visitor.VisitorsSearchResponseAPI;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.VisitorsAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Result_Visitors_Activity extends AppCompatActivity implements Paginate.Callbacks {
    /**
     * Backing list shared with MyAdapter; rows are only appended to it, and the adapter is
     * notified of each appended range.
     */
    public List<VisitorsSearchResponseAPI.VisitorsSearchResponse.VisitorsSearchModel> visitorsList;
    public RecyclerView recycler_view;
    public String Token, VisitorNumber, FirstName, SecondName, ThirdName, LastName;
    String FirstNameEn, SecondNameEn, ThirdNameEn, LastNameEn, PassportNumber;
    TextView title, name_search;
    CardView cv;
    LinearLayoutManager mLayoutManager;
    VisitorsAdapter MyAdapter;
    /**
     * Returned by hasLoadedAllItems(); once true, Paginate stops calling onLoadMore.
     */
    boolean isPaginationFinished = false;
    private Paginate pager;
    /**
     * Set before each request is enqueued and cleared in the callback, so Paginate does not
     * request another page while one is in flight.
     */
    private boolean loadingInProgress;
    /**
     * Next page to request; 1 until the first page succeeds, then one past the last page loaded.
     */
    int current_page = 1;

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
        setContentView(R.layout.result_recycler_view_visitor);
        visitorsList = new ArrayList<>();
        name_search = (TextView) findViewById(R.id.name_search);
        title = (TextView) findViewById(R.id.txt_title);
        title.setText("جاري البحث ...");
        final LinearLayout arrow = (LinearLayout) findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Result_Visitors_Activity.this.finish();
            }
        });
        // Session token read from the app's private preferences and sent with each search request.
        Token = getSharedPreferences("moi", MODE_PRIVATE).getString("token", "");
        Intent intent = getIntent();
        VisitorNumber = intent.getStringExtra("VisitorNumber");
        FirstName = intent.getStringExtra("FirstName");
        SecondName = intent.getStringExtra("SecondName");
        ThirdName = intent.getStringExtra("ThirdName");
        LastName = intent.getStringExtra("LastName");
        FirstNameEn = intent.getStringExtra("FirstNameEN");
        SecondNameEn = intent.getStringExtra("SecondNameEN");
        ThirdNameEn = intent.getStringExtra("ThirdNameEN");
        LastNameEn = intent.getStringExtra("LastNameEN");
        PassportNumber = intent.getStringExtra("PassportNumber");

        try {
            // A non-empty visitor number is shown alone; otherwise the eight name parts are joined
            // with " - ", where a missing extra prints as null through string concatenation.
            if (!(VisitorNumber == null || VisitorNumber.equals(""))) {
                name_search.setText(VisitorNumber + "");
            } else {
                name_search.setText(FirstName + " - " + SecondName + " - " + ThirdName + " - " + LastName + " - " + FirstNameEn + " - " + SecondNameEn + " - " + ThirdNameEn + " - " + LastNameEn + " - ");

            }
        } catch (Exception e) {
            name_search.setText(FirstName + " - " + SecondName + " - " + ThirdName + " - " + LastName + " - " + FirstNameEn + " - " + SecondNameEn + " - " + ThirdNameEn + " - " + LastNameEn + " - ");

        }

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view = (RecyclerView) findViewById(R.id.rv);
        cv = (CardView) findViewById(R.id.cv);
        // Built on the same list instance that SearchResult appends to, so notifying the adapter
        // is enough to show new rows.
        MyAdapter = new VisitorsAdapter(visitorsList, getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemViewCacheSize(50);
        recycler_view.setAdapter(MyAdapter);
        // The paginator asks for more when the last visible row is within 3 rows of the end, and
        // shows an extra loading row while isLoading() is true.
        current_page = 1;
        // the first page is requested by the paginator through onLoadMore()
        pager = Paginate.with(recycler_view, this)
                .setLoadingTriggerThreshold(3)
                .addLoadingListItem(true)
                .build();
    }

    public void SearchResult(final int page) {

        // The endpoint path is built by plain concatenation, so absent criteria are sent as the
        // text null; for page 2 the query ends with &page=2&PassportNation&PassportNo= followed by
        // the passport number.
        final Call<VisitorsSearchResponseAPI> call = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).VisitorsSearch(Token, "Visitors?VisitorNo="
                + VisitorNumber + "&FirstName=" + FirstName + "&SecondName=" + SecondName + "&ThirdName="
                + ThirdName + "&LastName=" + LastName  + "&FirstNameEn=" + FirstNameEn + "&SecondNameEn=" + SecondNameEn + "&ThirdNameEn=" +
                ThirdNameEn + "&LastNameEn=" + LastNameEn + "&page=" + page + "&PassportNation&PassportNo=" + PassportNumber);

        loadingInProgress = true;


        call.enqueue(new Callback<VisitorsSearchResponseAPI>() {
            @Override
            public void onResponse(Call<VisitorsSearchResponseAPI> call, Response<VisitorsSearchResponseAPI> response) {

                if (response.isSuccessful()) {
                    VisitorsSearchResponseAPI response1 = response.body();
                    // A status code of -1 inside a successful reply carries a server message,
                    // which is toasted before the screen closes.
                    if (response1.getStatusCode() == -1) {
                        Toast.makeText(Result_Visitors_Activity.this, "" + response1.getMessage(), Toast.LENGTH_LONG).show();

                        Result_Visitors_Activity.this.finish();
                    } else {
                        title.setText("عدد نتائج البحث ( " + response1.getResult().getTotalCount() + " )");
                        current_page = page + 1;
                        if (pager != null)
                            pager.setHasMoreDataToLoad(true);
                        // On page 1 the more-data flag just set is cleared again, while
                        // isPaginationFinished is reset to false so hasLoadedAllItems() still lets
                        // Paginate ask for page 2.
                        if (page == 1) {
                            pager.setHasMoreDataToLoad(false);
                            isPaginationFinished = false;
                        }
                        // A getTotalCountPage() value below 10 ends paging: with a value of 7 on
                        // page 1, isPaginationFinished becomes true and onLoadMore is not called
                        // again.
                        if (response1.getResult().getTotalCountPage() < 10) {
                            loadingInProgress = false;
                            if (pager != null)
                                pager.setHasMoreDataToLoad(false);
                            isPaginationFinished = true;

                        }
                        loadingInProgress = false;


                        // An empty page also ends paging; the try only guards these flag updates.
                        if (response1.getResult().SearchResults.size() < 1) {
                            try {
                                loadingInProgress = false;
                                if (pager != null)
                                    pager.setHasMoreDataToLoad(false);
                                isPaginationFinished = true;

                            } catch (Exception ex) {
                                Toast.makeText(Result_Visitors_Activity.this, "حدث خطأ أعد المحاولة", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // The inserted range starts at the old size: a list of 10 that
                            // receives 10 more notifies positions 10 to 19; the notification is
                            // skipped when the list holds exactly one row after appending.
                            visitorsList.addAll(response1.getResult().SearchResults);
                            if (visitorsList.size() != 1)
                                MyAdapter.notifyItemRangeInserted(visitorsList.size() - response1.getResult().SearchResults.size(), response1.getResult().SearchResults.size());
                        }
                    }


                } else {
                    // Any unsuccessful HTTP reply stops paging before the error body is examined.
                    loadingInProgress = false;
                    if (pager != null)
                        pager.setHasMoreDataToLoad(false);
                    isPaginationFinished = true;

                    try {
                        // A 401 shows the Message field of the JSON error body and calls
                        // MainActivityHome.LogoutAndClearLogin() without closing this screen.
                        if (response.code() == 401) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(Result_Visitors_Activity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();

                        } else if (current_page == 1) {
                            // Other errors close the screen only while current_page is still 1,
                            // before any page has loaded; errors on later pages keep the results
                            // already shown.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(Result_Visitors_Activity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e) {
                        // If reading or parsing the error body fails, a generic toast is shown and
                        // the screen closes.
                        Toast.makeText(Result_Visitors_Activity.this, "حدث خطأ أعد المحاولة", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }


            }

            @Override
            public void onFailure(Call<VisitorsSearchResponseAPI> call, Throwable t) {
                try {
                    // A transport failure stops paging, toasts a fixed connection message and
                    // closes the screen; exceptions here are swallowed.
                    loadingInProgress = false;
                    if (pager != null)
                        pager.setHasMoreDataToLoad(false);
                    isPaginationFinished = true;

                    Toast.makeText(Result_Visitors_Activity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    finish();

                } catch (Exception e) {

                }

            }

        });
    }


    @Override
    public void onLoadMore() {
        // Called by Paginate; requests the page held in current_page, which the previous success
        // advanced.
        SearchResult(current_page);
    }

    @Override
    public boolean isLoading() {
        return loadingInProgress;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return this.isPaginationFinished;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays pull_in_left for the screen being returned to and push_out_right for this one as
        // it closes.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font interceptor configured in onCreate apply during
        // inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
