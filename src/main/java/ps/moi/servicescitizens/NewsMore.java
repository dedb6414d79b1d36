/*
 * Shows news items in a two-column grid, fetched one page at a time and extended as the user
 * scrolls. onCreate fetches page 1. After that, the PaginationScrollListener calls loadMoreItems,
 * which raises currentPage and, one second later, fetches that page through LoadLastNews. The
 * fields isLoading, isLastPage, currentPage and TOTAL_PAGES are shared by the listener and the
 * callbacks, and they decide whether another page may be requested. The adapter's loading footer
 * marks that more items may follow.
 */
package ps.moi.servicescitizens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Models.News.NewsListModelAPI;
import ps.moi.servicescitizens.Models.News.new_sec;
import ps.moi.servicescitizens.adapter.NewsAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsMore extends AppCompatActivity {

    RecyclerView recyclerView;
    NewsAdapter nAdapter;
    /**
     * Starts empty and is handed to the adapter, which receives each page's items through addAll.
     */
    List<new_sec> resultsList;
    FrameLayout progressBar;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Reported to the listener as the page count. Reaching it sets isLastPage in onResponse.
     */
    private int TOTAL_PAGES = 5;
    /**
     * Referring to PAGE_START before its declaration is legal here, because it is a static final
     * int constant resolved at compile time.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adding custom font
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.more_news_activity);
        progressBar = findViewById(R.id.progressBar);
        resultsList = new ArrayList<>();
        nAdapter = new NewsAdapter(this, resultsList);
        // Two items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView = findViewById(R.id.rv2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(nAdapter);

        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the page number changes, so the listener cannot trigger
                // a second load while this one is pending. Any answer for a page above PAGE_START
                // clears it; a failed one steps the page back, so the next scroll asks for it again.
                isLoading = true;
                currentPage += 1;
                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after posting, and currentPage is read when the runnable
                        // runs, not when it was posted.
                        LoadLastNews(currentPage);
                    }
                }, 1000);
            }
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }
            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        ImageView back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        LoadLastNews(currentPage);
    }


    /**
     * page is final so the callbacks can step currentPage back to page - 1 when that page fails.
     * The success path reads the currentPage field instead.
     */
    public void LoadLastNews(final int page) {
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

        Call<NewsListModelAPI> call = apiService.LastNews(page);
        call.enqueue(new Callback<NewsListModelAPI>() {
            @Override
            public void onResponse(Call<NewsListModelAPI> call, Response<NewsListModelAPI> response) {
                // Only a successful response changes the list or the footer.
                if (response.isSuccessful()) {
                    // Hides the full-screen progress frame and shows the grid. For later pages
                    // this repeats with no further effect.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // the previous page's footer goes before the new items come in
                    if (currentPage > PAGE_START)
                        nAdapter.removeLoadingFooter();
                    // Traced for page 1: there is no footer to remove, the items are added, and a
                    // footer is added since 1 <= 5. The block below is skipped, so isLoading keeps
                    // its initial false.
                    nAdapter.addAll(response.body().getResult().getData());
                    if (currentPage <= TOTAL_PAGES)
                        nAdapter.addLoadingFooter();
                    else
                        isLastPage = true;
                    // check whether this is the last page or not
                    if (currentPage > PAGE_START) {
                        nAdapter.removeLoadingFooter();
                        isLoading = false;
                        if (currentPage != TOTAL_PAGES) {
                            nAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    }
                } else if (page > PAGE_START) {
                    isLoading = false;
                    currentPage = page - 1;
                }
            }

            @Override
            public void onFailure(Call<NewsListModelAPI> call, Throwable t) {
                // Only a failed first page closes the screen. A failure on a later page leaves the
                // list as it is and lets the next scroll ask for that page again.
                if (page == PAGE_START){
                    finish();
                    Toast.makeText(NewsMore.this,"يرجى الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
                } else {
                    isLoading = false;
                    currentPage = page - 1;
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
}
