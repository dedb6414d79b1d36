/*
 * Lists instructional videos fetched from the server and lets the user filter them by text.
 * onCreate sets up the font interceptor, the layout, the back button and a vertical RecyclerView,
 * then Get_Video enqueues a Retrofit call. On success the callback creates the adapter and only
 * then wires the SearchView, so each query goes to that adapter's filter. A 429 reply or a network
 * failure closes the screen with a toast. MxVideoPlayer's static calls tie playback to the
 * lifecycle: onPause releases all videos, and onBackPressed gives the player the first chance to
 * handle back.
 */
package ps.moi.servicescitizens.Procedure;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hb.xvideoplayer.MxVideoPlayer;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import ps.moi.servicescitizens.Models.Video.VideoApi;
import ps.moi.servicescitizens.Models.Video.videoModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.VideoProceduresAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoProceduresActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated layout picks up the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.video_procedures_activity);
        progressBar = (ProgressBar) findViewById(R.id.progress_loader);
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerview = (RecyclerView) findViewById(
                R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        Get_Video();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Release Video by call this function
        MxVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // let the video player consume the back press first (e.g. to leave full screen)
        if (MxVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    public void Get_Video() {
        // Asynchronous; the progress bar stays visible and the list empty until the callback runs.
        final Call<VideoApi> act = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).MoiTube();
        act.enqueue(new Callback<VideoApi>() {
            @Override
            public void onResponse(Call<VideoApi> call, Response<VideoApi> response) {
                if (response.isSuccessful()) {

                    List<videoModel> videos = response.body().getResult();
                    VideoProceduresAdapter videosAdapter = new VideoProceduresAdapter(VideoProceduresActivity.this, videos, VideoProceduresActivity.this);
                    progressBar.setVisibility(View.GONE);
                    recyclerview.setAdapter(videosAdapter);

                    //// search
                    SearchManager mSearchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                    // The listener is attached only after a successful load, so text typed before
                    // the data arrives filters nothing.
                    androidx.appcompat.widget.SearchView mSearchView = (androidx.appcompat.widget.SearchView) findViewById(R.id.search_view);
                    // Searchable configuration is looked up for this activity's own component, and
                    // the unbounded max width lets the search field take all the width it is
                    // given.
                    mSearchView.setSearchableInfo(mSearchManager.getSearchableInfo(VideoProceduresActivity.this.getComponentName()));
                    mSearchView.setMaxWidth(Integer.MAX_VALUE);

                    // listening to search query text change
                    mSearchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // filter recycler view when query submitted
                            videosAdapter.getFilter().filter(query);
                            // Returning false leaves the SearchView to run its default submit
                            // handling after the list is filtered.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {
                            // filter recycler view when text is changed
                            videosAdapter.getFilter().filter(query);
                            // Filtering on every change narrows the list as the user types;
                            // clearing the text sends an empty query to the same filter.
                            return false;
                        }
                    });


                }else if (response.code() == 429) {
                    // A 429 status shows the msg_429 text and closes the screen; other error codes
                    // leave the progress bar showing.
                    Toast.makeText(VideoProceduresActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    VideoProceduresActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<VideoApi> call, Throwable t) {

                // On a network failure the screen is closed with a short fixed Arabic toast; a
                // NullPointerException raised here is swallowed.
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    finish();
                    Toast.makeText(VideoProceduresActivity.this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException ex) {

                }

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls the base back handling directly, so unlike the back key it skips
        // MxVideoPlayer.backPress() and closes the screen even when the player would have handled
        // back.
        super.onBackPressed();
        return true;
    }
}
