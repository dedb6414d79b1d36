/*
 * Shows one news item fetched by the ID passed in the launching intent. onCreate binds the views,
 * then calls NewsDetails, which queues an asynchronous request. On success it fills the title,
 * body, date and image while the content layout is still hidden. After a one-second delay it hides
 * the progress view, reveals the content and slides the card in. A rate-limit reply or a network
 * failure shows a toast and closes the screen.
 */
package ps.moi.servicescitizens;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.Explode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;

import ps.moi.servicescitizens.Models.News.NewsDetails;
import ps.moi.servicescitizens.Models.News.NewsDetailsModel;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.PicassoTrustAll;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Details_news_activity extends AppCompatActivity {

    String  ID;
    TextView title , content,date;
    ImageView img;


    Animation slideup,slidedown ;
    CardView cardView;
    FrameLayout progressBar ;
    LinearLayout detiles_news_l ;
    Animation  fabanim ;


    /*************** Font Settings
     ***********************/
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets the font interceptor registered in onCreate
        // restyle every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /***********************/
    /**
     * --------------------- Method onCreate --------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interceptor must be registered before setContentView. Views inflated earlier would
        // keep the system font instead of the default font path.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.news_description);
        detiles_news_l =  findViewById(R.id.detiles_news_l);
        /**
         * Button Back
         */
        ImageView btn_Back = findViewById(R.id.back_btn);

        // The back arrow only finishes this activity, so the user returns to whichever screen
        // launched it.
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Details_news_activity.this.finish();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        fabanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_anim);
        slideup = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slidedown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        cardView = findViewById(R.id.direction_card_view);

         // These reload the slide animations with the activity as context, replacing the instances
         // loaded just above. Only slideup is started later, and only on cardView.
         slideup = AnimationUtils.loadAnimation(this,
                R.anim.slide_up);
         slidedown = AnimationUtils.loadAnimation(this,
                R.anim.slide_down);


        title = findViewById(R.id.adv_title);
        content = findViewById(R.id.adv_description);


        date = findViewById(R.id.date);

        img = findViewById(R.id.news_image);

        /******** set news id **********/
        Bundle extras_cat = getIntent().getExtras();
        // The "ID" extra is required: every launcher must put the news ID under this key, because
        // it is passed straight into the request.
        ID = extras_cat.getString("ID");
        NewsDetails(ID);
        // get current year
        Calendar c = Calendar.getInstance();
        // The footer year comes from the device clock, with a floor. A clock set to an earlier
        // year still shows the floor value instead of the real one.
        int year = c.get(Calendar.YEAR);
        TextView CopyRightYearText = (TextView) findViewById(R.id.year);
        // set current year in text view
        if (year < 2019)
            CopyRightYearText.setText("2019");
        else CopyRightYearText.setText(year + "");
    }

    /* OnCreat */


    /****************
     * News Details
     ***************/
    public void NewsDetails(String ID) {
        // A new ApiInterface is built on every call from the client for the citizen-news base URL,
        // so each details request is independent.
        ApiInterface apiService = ApiClient
                .getClient(Config.BASIC_URL_NewSCitizen)
                .create(ApiInterface.class);

        Call<NewsDetailsModel> call = apiService.News_Details(ID);

        // Retrofit delivers these callbacks on the Android main thread, which is why the views can
        // be updated and a Handler created directly inside them.
        call.enqueue(new Callback<NewsDetailsModel>() {
            @Override
            public void onResponse(Call<NewsDetailsModel> call,
                                   final Response<NewsDetailsModel> response) {
                if (response.isSuccessful()) {

                    NewsDetails mnewsDetails = response.body()
                            .getResult();

                    // The one-second post keeps the spinner visible a little longer. Meanwhile the
                    // fields below are filled while the content layout is still hidden.
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            setupWindowTranition();
                            detiles_news_l.setVisibility(View.VISIBLE);
                            cardView.startAnimation(slideup);
                        }
                    };
                    // The runnable runs after all the text and image calls below have been issued,
                    // so the layout appears already filled.
                    handler.postDelayed(r, 1000);

                    date.setText(mnewsDetails.getINSERT_DATE() + "");

                    // Title and details arrive as HTML and are rendered with Html.fromHtml.
                    // LinkMovementMethod makes the links in the details text tappable.
                    title.setText(Html.fromHtml(mnewsDetails
                            .getTitle()));
                    content.setText(Html.fromHtml(mnewsDetails
                            .getDETAILS()));
                    content.setMovementMethod(LinkMovementMethod
                            .getInstance());


                    String urlimg = (mnewsDetails.getIMAGE_NAME());
                    // An empty image name skips loading entirely, so the image view keeps whatever
                    // its layout defines.
                    if (!urlimg.equals(""))
                        PicassoTrustAll
                                .getInstance(Details_news_activity.this)
                                .load(urlimg).into(img);


                } else if (response.code() == 429) {
                    // HTTP 429 is the only unsuccessful status handled here. The toast shows the
                    // rate-limit message and the screen closes.
                    Toast.makeText(Details_news_activity.this, getString(R.string.msg_429),

                            Toast.LENGTH_LONG).show();

                    Details_news_activity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<NewsDetailsModel> call, Throwable t) {
                // Any transport failure, such as no connection or a timeout, shows the same short
                // connectivity toast and closes the screen.
                Toast.makeText(Details_news_activity.this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                Details_news_activity.this.finish();
            }
        });
    }// End News Details


    /**
     * Sets an Explode return transition of 500 ms on the window. This only happens on Lollipop and
     * above, where android.transition exists.
     */
    private void setupWindowTranition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();

            explode.setDuration(500);

            getWindow().setReturnTransition(explode);
        }
    }



}// end Activity
