/*
 * Builds the home screen, with news, ads, crossing-gate status and a map, and starts the citizen
 * login. getLink reads the Firebase Realtime Database node "moi_citizen" and may override the
 * static Config hosts. Only after that read does it call LoadNews, LoadAds and LoadGate, which
 * fill fixed slots from Retrofit responses and cache the news in the "moi" preferences for offline
 * use. The citizen card either opens HomeActivityNew when a stored token exists or starts SSO
 * login, whose token onActivityResult passes to Login. A 401 reply with StatusCode -3 opens the
 * code dialog; the code, typed or caught from an SMS, goes to VerifyCode, which on success calls
 * Login again with the saved SSO token.
 */
package ps.moi.servicescitizens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import ps.gov.mtit.ssologin.SSOHelper;
import ps.moi.servicescitizens.Map.Map_activity_tab;
import ps.moi.servicescitizens.Models.Ads.AdsModel;
import ps.moi.servicescitizens.Models.Ads.ads_sec;
import ps.moi.servicescitizens.Models.FirebaseModel;
import ps.moi.servicescitizens.Models.Gates.GatesModel;
import ps.moi.servicescitizens.Models.LoginModels.LoginModel;
import ps.moi.servicescitizens.Models.News.NewsModel;
import ps.moi.servicescitizens.Models.News.new_sec;
import ps.moi.servicescitizens.Models.addfbResponse;
import ps.moi.servicescitizens.Procedure.ProceduresActivity;
import ps.moi.servicescitizens.Procedure.VideoProceduresActivity;
import ps.moi.servicescitizens.activity.TouchImageView;
import ps.moi.servicescitizens.activity.webview_activity2;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.ConnectionDetector;
import ps.moi.servicescitizens.rest.PicassoTrustAll;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate hands the finished map to
 * onMapReady.
 */
public class MainActivityHome extends AppCompatActivity implements OnMapReadyCallback {
    TextView title1, time1, title2, time2, title3, time3;
    ImageView img_home1, img_home2, img_home3, img_ads1, img_ads2;
    FloatingActionButton fab_more;
    LinearLayout news_L;
    GoogleMap mMap;
    CardView news1, news2, news3, ads1, ads2, cv_video, cv_ijraa, cv_phone;
    ProgressDialog dialog, dialog2;
    /**
     * Latest created instance, set in onCreate. LogoutAndClearLogin depends on it, so that static
     * method assumes onCreate has already run at least once.
     */
    public static Activity activity;
    /**
     * SSO access token received in onActivityResult. It starts empty and is kept so VerifyCode can
     * repeat Login with the same token after the code check.
     */
    String MtitToken = "";
    /**
     * ANDROID_ID of the device, sent with Login, VerifyCode, ReplaySendCode and sendTokenToServer,
     * so the backend can match a verification code to this device.
     */
    String device_id;
    /**
     * Stays null until Dialog() first inflates the code dialog; the SMS listener checks it for
     * null before using it.
     */
    EditText code_number;
    /**
     * Code-entry dialog created by Dialog(). VerifyCode cancels it on success, so VerifyCode must
     * only run after Dialog() has set it.
     */
    AlertDialog alertDialog;
    /**
     * Sent to Login as the app version. It stays null if the package lookup below fails.
     */
    String version;
    SmsVerifyCatcher smsVerifyCatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump is initialised before setContentView so that inflating the layout goes through
        // the Calligraphy interceptor and picks up the default font path; attachBaseContext
        // supplies the wrapped context it needs.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_main_home);
        activity = this;
        final ConnectionDetector cd = new ConnectionDetector(this);

        // Spinner for the login exchange. Login, onActivityResult and VerifyCode show it, and only
        // Login's callbacks dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري تسجيل الدخول . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The listener receives the body of each caught SMS. It shows the data spinner, pulls the
        // code out with parseCode, puts it in the field and verifies it. If the message has no
        // standalone six-digit group, the empty string from parseCode is passed through as is.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                // no code is awaited before the code dialog has been shown
                if (code_number == null) return;
                dialog2.show();
                String code = parseCode(message);
                code_number.setText(code);
                VerifyCode(code);
            }
        });

        // Package lookup for the version string that Login sends.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the data chain. News, ads and gates load only from getLink's onDataChange, so no
        // home content appears until the database answers, and every later change to the node
        // reloads all three.
        getLink();

        // Subscribes this device to the "news" messaging topic; the success callback does nothing.
        FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });

        // Initialize AppUpdater
        AppUpdater appUpdater = new AppUpdater(this);

        // Customize AppUpdater
        appUpdater.setTitleOnUpdateAvailable("تحديث متوفر")
                .setContentOnUpdateAvailable("تحقق من أحدث إصدار متاح من التطبيق!")
                .setButtonDismiss("اغلاق")
                .setButtonDoNotShowAgain("لا تظهر مرة أخرى")
                .setButtonUpdate("تحديث الان؟");

        // The update check uses the Play listing as its source; start() runs it and shows the
        // dialog with the texts set above when a newer release exists.
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        appUpdater.start();

        news_L = findViewById(R.id.news_L);

        // Shows the installed versionName with a "V " prefix; if the lookup fails, the label keeps
        // its layout text.
        TextView tvVersionText = findViewById(R.id.tvVersionText);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersionText.setText("V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Spinner shared by two jobs: the first data load (shown further down in onCreate) and
        // code verification or resend. Only the news and ads callbacks dismiss it during loading,
        // so whichever answers first closes it.
        dialog2 = new ProgressDialog(this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري جلب البيانات . يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        time1 = findViewById(R.id.time1);
        time2 = findViewById(R.id.time2);
        time3 = findViewById(R.id.time3);
        img_home1 = findViewById(R.id.img_home1);
        img_home2 = findViewById(R.id.img_home2);
        img_home3 = findViewById(R.id.img_home3);
        fab_more = findViewById(R.id.fab_more);
        // The more button and the cv2 strip both open the full news list.
        fab_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityHome.this, NewsMore.class);
                startActivity(intent);
            }
        });

        LinearLayout cv2 = findViewById(R.id.cv2);
        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityHome.this, NewsMore.class);
                startActivity(intent);
            }
        });
        news1 = findViewById(R.id.news1);
        news2 = findViewById(R.id.news2);
        news3 = findViewById(R.id.news3);

        // The "token" key in "moi" is written by Login and emptied by LogoutAndClearLogin. An
        // empty value starts SSO login, whose result comes back in onActivityResult; otherwise
        // HomeActivityNew opens directly.
        findViewById(R.id.cv_citizen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("moi", MODE_PRIVATE);
                String ssotoken = "" + sp.getString("token", "");
                if (ssotoken.equals("")) {
                    SSOHelper.doLogin(MainActivityHome.this, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_SECRET");
                } else {
                    Intent intent = new Intent(MainActivityHome.this, HomeActivityNew.class);
                    // CLEAR_TOP together with NEW_TASK means a running HomeActivityNew and
                    // anything above it are replaced rather than stacked again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        cv_ijraa = findViewById(R.id.cv_ijraa);
        cv_ijraa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityHome.this, ProceduresActivity.class);
                startActivity(intent);
            }
        });

        cv_phone = findViewById(R.id.cv_phone);
        cv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityHome.this, PhoneActivity.class);
                startActivity(intent);
            }
        });

        cv_video = findViewById(R.id.cv_video);
        cv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityHome.this, VideoProceduresActivity.class);
                startActivity(intent);
            }
        });

        // Shown before the map and the data requests start. LoadGate never dismisses it, and if
        // the database read is cancelled the loads never start.
        dialog2.show();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The cast assumes R.id.map holds a SupportMapFragment; the map arrives later in
        // onMapReady.
        mapFragment.getMapAsync(this);

        ImageView maps_img  =  findViewById(R.id.maps_img);
        maps_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both map entry points check connectivity first and show a toast instead of
                // opening Map_activity_tab when offline.
                if (cd.isConnectingToInternet()) {
                    Intent intent = new Intent(MainActivityHome.this, Map_activity_tab.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivityHome.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout llmap  =  findViewById(R.id.llmap);
        llmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Intent intent = new Intent(MainActivityHome.this, Map_activity_tab.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivityHome.this, "تأكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Requests TopNews from the host getLink may have just set, and fills the three fixed news
     * slots from list indices 0, 1 and 2. On success it also caches what is shown; on failure it
     * restores that cache.
     */
    public void LoadNews() {
        ApiInterface api = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<NewsModel> call = api.TopNews();
        call.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    news_L.setVisibility(View.VISIBLE);
                    // The body is read only on a successful response; the slot code below assumes
                    // at least three items.
                    List<new_sec> new_secList = response.body().getResult();


                    // A list with fewer than three items throws IndexOutOfBoundsException, which
                    // is caught below. For example, with two items the text of slots 1 and 2 is
                    // set and slot 3 fails, so no images load, no click listeners are set and
                    // nothing is cached.
                    try {
                        // get data
                        title1.setText(new_secList.get(0).getTitle() + " " + new_secList.get(0).getSUB_TITLE());
                        time1.setText(new_secList.get(0).getINSERT_DATE());

                        String newsTitle2 = new_secList.get(1).getTitle();
                        // Titles longer than 50 characters are cut to their first 50 plus "...".
                        // An 80-character title becomes 53 characters, while a 50-character one is
                        // shown whole.
                        if (newsTitle2.length() > 50) {
                            title2.setText(newsTitle2.substring(0, 50) + "...");
                        } else {
                            title2.setText(newsTitle2);
                        }
                        time2.setText(new_secList.get(1).getINSERT_DATE());

                        String newsTitle3 = new_secList.get(2).getTitle();
                        if (newsTitle3.length() > 50) {
                            title3.setText(newsTitle3.substring(0, 50) + "...");
                        } else {
                            title3.setText(newsTitle3);
                        }
                        time3.setText(new_secList.get(2).getINSERT_DATE());

                        PicassoTrustAll.getInstance(MainActivityHome.this).load(new_secList.get(0).getIMAGE_NAME()).into(img_home1);
                        PicassoTrustAll.getInstance(MainActivityHome.this).load(new_secList.get(1).getIMAGE_NAME()).into(img_home2);
                        PicassoTrustAll.getInstance(MainActivityHome.this).load(new_secList.get(2).getIMAGE_NAME()).into(img_home3);

                        // The click listeners capture new_secList, so each card opens the ID from
                        // this response. A later reload sets new listeners that replace these.
                        news1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivityHome.this, Details_news_activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle extras = new Bundle();
                                extras.putString("ID", new_secList.get(0).getID());
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        });

                        news2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivityHome.this, Details_news_activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle extras = new Bundle();
                                extras.putString("ID", new_secList.get(1).getID());
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        });

                        news3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivityHome.this, Details_news_activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle extras = new Bundle();
                                extras.putString("ID", new_secList.get(2).getID());
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        });


                        // save in offline
                        SharedPreferences sp = getSharedPreferences("moi", MODE_PRIVATE);
                        SharedPreferences.Editor Ed = sp.edit();
                        Ed.putString("title1", new_secList.get(0).getTitle() + " " + new_secList.get(0).getSUB_TITLE());
                        Ed.putString("time1", new_secList.get(0).getINSERT_DATE());
                        Ed.putString("title2", title2.getText().toString());
                        Ed.putString("time2", new_secList.get(1).getINSERT_DATE());
                        Ed.putString("title3", title3.getText().toString());
                        Ed.putString("time3", new_secList.get(2).getINSERT_DATE());
                        Ed.putString("img_home1", ""+new_secList.get(0).getIMAGE_NAME());
                        Ed.putString("img_home2", ""+new_secList.get(1).getIMAGE_NAME());
                        Ed.putString("img_home3", ""+new_secList.get(2).getIMAGE_NAME());

                        Ed.apply();


                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else {
                    dialog2.dismiss();
                    // A 429 reply shows the rate-limit message and closes the screen; other error
                    // codes only close the spinner and leave the slots as they were.
                    if (response.code() == 429) {
                        // practice exception for maximum requests
                        Toast.makeText(MainActivityHome.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                        finish();

                    }

                }
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                // With no connection, the last cached values are shown. The news block is made
                // visible only if a cached first title exists, so an empty cache leaves its
                // visibility unchanged.
                dialog2.dismiss();

                SharedPreferences sp = getSharedPreferences("moi", MODE_PRIVATE);
                title1.setText(sp.getString("title1",""));
                time1.setText(sp.getString("time1",""));
                title2.setText(sp.getString("title2",""));
                time2.setText(sp.getString("time2",""));
                title3.setText(sp.getString("title3",""));
                time3.setText(sp.getString("time3",""));
                if(!sp.getString("title1","").equals("")){
                    news_L.setVisibility(View.VISIBLE);
                }

                // image
                try {
                    PicassoTrustAll.getInstance(MainActivityHome.this).load(sp.getString("img_home1","")).into(img_home1);
                    PicassoTrustAll.getInstance(MainActivityHome.this).load(sp.getString("img_home2","")).into(img_home2);
                    PicassoTrustAll.getInstance(MainActivityHome.this).load(sp.getString("img_home3","")).into(img_home3);
                }catch (Exception e){

                }

            }
        });


    }

    /**
     * Binds the ad views here, since only this method and its callbacks use them. It then requests
     * TopAds and shows up to two ads, each opening a zoomable dialog that links to a web page.
     */
    public void LoadAds() {
        img_ads1 = (ImageView) findViewById(R.id.img_ads1);
        img_ads2 = (ImageView) findViewById(R.id.img_ads2);
        ads1 = findViewById(R.id.ads1);
        ads2 = findViewById(R.id.ads2);

        ApiInterface api = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<AdsModel> call = api.TopAds();
        call.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    news_L.setVisibility(View.VISIBLE);
                    List<ads_sec> adsList = response.body().getResult();

                    // A single ad hides the second card with INVISIBLE, which keeps its space. An
                    // empty list skips this check and then fails at get(0) inside the try, so
                    // neither card gets an image or a listener.
                    if (adsList.size() == 1) {
                        findViewById(R.id.ads2).setVisibility(View.INVISIBLE);
                    }

                    try {
                        PicassoTrustAll.getInstance(MainActivityHome.this).load(adsList.get(0).getIMAGE()).into(img_ads1);
                        if (adsList.size() > 1) {
                            PicassoTrustAll.getInstance(MainActivityHome.this).load(adsList.get(1).getIMAGE()).into(img_ads2);
                        }

                        // Opens a borderless dialog with the ad image in a TouchImageView. Tapping
                        // the image opens webview_activity2 with the ad's LINK and POWER_WORD as
                        // "url" and "Title"; "" + turns a null into "null".
                        ads1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivityHome.this).create();
                                // create() has already built the window, so its background can be
                                // made transparent here, before show().
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                LayoutInflater layoutInflater
                                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View view = layoutInflater.inflate(R.layout.dialoge_photo, null);

                                TouchImageView img = (TouchImageView) view.findViewById(R.id.img);
                                PicassoTrustAll.getInstance(MainActivityHome.this).load(adsList.get(0).getIMAGE()).into(img);

                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(MainActivityHome.this, webview_activity2.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle extras = new Bundle();
                                        extras.putString("url", "" + adsList.get(0).getLINK());
                                        extras.putString("Title", "" + adsList.get(0).getPOWER_WORD());
                                        intent.putExtras(extras);
                                        startActivity(intent);

                                    }
                                });
                                ImageView close_b = (ImageView) view.findViewById(R.id.close_b);
                                close_b.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // The view is set before show() below, so the dialog is laid out
                                // with it.
                                alertDialog.setView(view);

                                Button out = (Button) view.findViewById(R.id.close);
                                out.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.show();
                            }
                        });

                        // When only one ad exists, this card is invisible and gets no touches, so
                        // get(1) in this handler is reached only when a second ad was returned.
                        ads2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivityHome.this).create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                LayoutInflater layoutInflater
                                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View view = layoutInflater.inflate(R.layout.dialoge_photo, null);

                                TouchImageView img = (TouchImageView) view.findViewById(R.id.img);
                                PicassoTrustAll.getInstance(MainActivityHome.this).load(adsList.get(1).getIMAGE()).into(img);

                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(MainActivityHome.this, webview_activity2.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle extras = new Bundle();
                                        extras.putString("url", "" + adsList.get(1).getLINK());
                                        extras.putString("Title", "" + adsList.get(1).getPOWER_WORD());
                                        intent.putExtras(extras);
                                        startActivity(intent);

                                    }
                                });

                                ImageView close_b = (ImageView) view.findViewById(R.id.close_b);
                                close_b.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.setView(view);

                                Button out = (Button) view.findViewById(R.id.close);
                                out.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.show();
                            }
                        });

                    } catch (Exception e) {
                        e.getMessage();
                    }


                } else {
                    // An error reply or a failed call hides the whole ads block with GONE.
                    dialog2.dismiss();
                    LinearLayout ads_l = findViewById(R.id.ads_l);
                    ads_l.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                dialog2.dismiss();
                LinearLayout ads_l = findViewById(R.id.ads_l);
                ads_l.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Requests all gates and maps list indices 0, 1 and 2 onto the rafah, karm and erez views, in
     * that fixed order. Each gate shows a status colour, an arrow and one count.
     */
    public void LoadGate() {

        ApiInterface api = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<GatesModel> call = api.AllGate();
        call.enqueue(new Callback<GatesModel>() {
            @Override
            public void onResponse(Call<GatesModel> call, Response<GatesModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // The section is made visible before parsing. Fewer than three entries or
                        // an unparsable count throws, and the exception is swallowed, so gates
                        // after the failing one keep their layout state.
                        findViewById(R.id.gate).setVisibility(View.VISIBLE);
                        List<GatesModel.result_gates> gates_list = response.body().getResult();
                        ImageView back_rafah = findViewById(R.id.back_rafah);
                        ImageView back_karm = findViewById(R.id.back_karm);
                        ImageView back_erez = findViewById(R.id.back_erez);

                        ImageView up_rafah = findViewById(R.id.rafah_up);
                        ImageView up_karm = findViewById(R.id.karm_up);
                        ImageView up_erze = findViewById(R.id.erze_up);

                        TextView rafah_number = findViewById(R.id.rafah_number);
                        TextView karm_number = findViewById(R.id.karm_number);
                        TextView erez_number = findViewById(R.id.erez_number);

                        // A status of 1 gives a green background, the up arrow and the open count;
                        // any other value gives red, the down arrow and the close count.
                        if (gates_list.get(0).getGATE_STATUS() == 1) {
                            back_rafah.setImageResource(R.color.green_open);
                            up_rafah.setImageResource(R.drawable.up);
                            // The count string is parsed as a float and truncated to int, so
                            // "12.0" shows 12 and "7.9" shows 7.
                            rafah_number.setText("" + (int) Float.parseFloat(gates_list.get(0).getGATE_OPEN_COUNT()));
                        } else {
                            back_rafah.setImageResource(R.color.red_clos);
                            up_rafah.setImageResource(R.drawable.dow);
                            rafah_number.setText("" + (int) Float.parseFloat(gates_list.get(0).getGATE_CLOSE_COUNT()));

                        }

                        if (gates_list.get(1).getGATE_STATUS() == 1) {
                            back_karm.setImageResource(R.color.green_open);
                            up_karm.setImageResource(R.drawable.up);
                            karm_number.setText("" + (int) Float.parseFloat(gates_list.get(1).getGATE_OPEN_COUNT()));
                        } else {
                            back_karm.setImageResource(R.color.red_clos);
                            up_karm.setImageResource(R.drawable.dow);
                            karm_number.setText("" + (int) Float.parseFloat(gates_list.get(1).getGATE_CLOSE_COUNT()));

                        }

                        if (gates_list.get(2).getGATE_STATUS() == 1) {
                            back_erez.setImageResource(R.color.green_open);
                            up_erze.setImageResource(R.drawable.up);
                            erez_number.setText("" + (int) Float.parseFloat(gates_list.get(2).getGATE_OPEN_COUNT()));
                        } else {
                            back_erez.setImageResource(R.color.red_clos);
                            up_erze.setImageResource(R.drawable.dow);
                            erez_number.setText("" + (int) Float.parseFloat(gates_list.get(2).getGATE_CLOSE_COUNT()));

                        }

                    } catch (Exception e) {

                    }

                }
            }

            // Only a failed call hides the gate section; an unsuccessful response leaves it as it
            // was.
            @Override
            public void onFailure(Call<GatesModel> call, Throwable t) {
                findViewById(R.id.gate).setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Move the camera to the fixed home location.
        LatLng home = new LatLng(31.5016943, 34.4755993);
        // moveCamera centres on the point at once, then animateCamera zooms to level 11 on the
        // same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(home));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(home, 11.0f));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reads "moi_citizen" into FirebaseModel. Any non-empty domain, app_url or system overrides
     * the static Config fields: BASIC_URL_NewSCitizen for news, ads, gates and token upload, B_URL
     * for Login, VerifyCode and ReplaySendCode, and System_app sent by Login. The listener stays
     * attached, so it runs again on each change.
     */
    private void getLink() {
        DatabaseReference r = FirebaseDatabase.getInstance().getReference();
        r.child("moi_citizen").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {

                FirebaseModel model = data.getValue(FirebaseModel.class);

                // Each override sits in its own try, so a missing field, or a null model when the
                // node is empty, only skips that override and keeps the current Config value; the
                // loads below still run.
                try {
                    if (!model.getDomain().equals("")) {
                        Config.BASIC_URL_NewSCitizen = model.getDomain();
                    }
                } catch (Exception e) {

                }

                try {
                    if (!model.getApp_url().equals("")) {
                        Config.B_URL = model.getApp_url();
                    }
                } catch (Exception e) {

                }
                try {
                    if (!model.getSystem().equals("")) {
                        Config.System_app = model.getSystem();
                    }
                } catch (Exception e) {

                }

                // The loads run after the overrides so they use the freshly set host.
                LoadNews();
                LoadAds();
                LoadGate();
            }

            // A cancelled read is only printed; the three loads don't start in that case.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                System.out.println("Error " + databaseError);
            }
        });

    }

    /**
     * A result with request code 1000 and RESULT_OK is read as the SSO login, with the token in
     * "SSOTOKEN" and the refresh token in "SSOREFRESHTOKEN". Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    MtitToken = data.getStringExtra("SSOTOKEN");
                    String refreshToken = data.getStringExtra("SSOREFRESHTOKEN");

                    // The SSO tokens go to the "MTIT" file, separate from the backend session kept
                    // in "moi".
                    SharedPreferences sp = getSharedPreferences("MTIT", MODE_PRIVATE);
                    SharedPreferences.Editor Ed = sp.edit();
                    Ed.putString("access_token", MtitToken);
                    Ed.putString("refresh_token", refreshToken);
                    Ed.putBoolean("SSO_ISLogin", true);
                    Ed.apply();

                    // The spinner call is guarded so that a failure to display it doesn't stop the
                    // Login call below.
                    try {
                        dialog.show();
                    } catch (Exception e) {

                    }
                    // Username and password are sent as "0", so the exchange rests on the SSO
                    // token alone; these "0" values are also what Login stores as user and pass.
                    Login("0", "0", "" + MtitToken);
                }
            }
        }
    }

    /**
     * Posts to auth/moi-token-v2/ on B_URL with the system, device id, app version and SSO token.
     * Success stores the session in "moi" and opens HomeActivityNew. A 401 reply can open the code
     * dialog (-3) or the update prompt (-5).
     */
    public void Login(String Username, String Password, String mtitToken) {
        ApiInterface api = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        Call<LoginModel> call = api.LoginNew("application/x-www-form-urlencoded", "auth/moi-token-v2/", Username, Password, Config.System_app, device_id, version, "" + mtitToken);

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()) {
                    dialog.dismiss();
                    LoginModel loginModel = response.body();

                    SharedPreferences sp = getSharedPreferences("moi", MODE_PRIVATE);
                    SharedPreferences.Editor Ed = sp.edit();
                    // Stored as "<token_type> <access_token>". The citizen card checks this same
                    // string for emptiness, and sendTokenToServer sends it.
                    Ed.putString("token", loginModel.getResult().getToken_type() + " " + loginModel.getResult().getAccess_token());
                    Ed.putString("user", Username);
                    Ed.putString("pass", Password);
                    Ed.putString("FullName", loginModel.getResult().getFullName());
                    Ed.putString("Permissions", loginModel.getResult().getPermissions());
                    Ed.putString("UserID", loginModel.getResult().getUserName());
                    Ed.putString("IsOrgSponsor", loginModel.getResult().getIsOrgSponsor());
                    Ed.putString("ID_NO", loginModel.getResult().getID_NO());
                    Ed.putString("HasFacilityPerm", loginModel.getResult().getHasFacilityPerm());
                    // FacilityName is written only when IsOrgSponsor is not "0"; otherwise any
                    // earlier value under that key is left as it was.
                    if (!loginModel.getResult().getIsOrgSponsor().equals("0")) {
                        Ed.putString("FacilityName", loginModel.getResult().getFacilityName());
                    }


                    Ed.apply();

                    // send token to fb server
                    String token = loginModel.getResult().getToken_type() + " " + loginModel.getResult().getAccess_token();
                    // The messaging token is fetched asynchronously, so the upload usually happens
                    // after HomeActivityNew has already started; a failed fetch is only logged.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Get new FCM registration token
                                    sendTokenToServer(token, "" + task.getResult(),device_id);


                                }
                            });

                    // A non-empty server message is shown as a toast before navigating.
                    if (!loginModel.getMessage().equals("")) {
                        Toast.makeText(MainActivityHome.this, "" + loginModel.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    Intent intent = new Intent(MainActivityHome.this, HomeActivityNew.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                } else {


                    try {
                        dialog.dismiss();
                        // A 401 body is parsed as JSON with StatusCode and Message. Its Message is
                        // shown for every 401, after the code dialog (-3) or the update dialog
                        // (-5) has been opened.
                        if (response.code() == 401) {
                            String msg = response.errorBody().string();
                            JSONObject json = new JSONObject(msg);
                            if (json.getInt("StatusCode") == -3) {
                                Dialog();
                            }
                            if (json.getInt("StatusCode") == -5) {
                                Toast.makeText(MainActivityHome.this,
                                        "يرجى تحديث النسخة من خلال google play", Toast.LENGTH_LONG).show();
                                showUpdateDialog();
                            }
                            Toast.makeText(MainActivityHome.this,
                                    json.getString("Message"), Toast.LENGTH_LONG).show();

                        } else if (response.code() == 429) {
                            // practice exception for maximum requests
                            Toast.makeText(MainActivityHome.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // Same rate-limit handling as the news load: a message, then the
                            // screen closes.
                            finish();
                        } else {
                            String msg = response.errorBody().string();
                            JSONObject json = new JSONObject(msg);

                            Toast.makeText(MainActivityHome.this, json.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Reached when the error body is not JSON or lacks StatusCode or Message;
                        // the exception message is shown instead.
                        dialog.dismiss();
                        Toast.makeText(MainActivityHome.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialog.dismiss();

                Toast.makeText(MainActivityHome.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Uploads the session token, messaging token and device id; both the result and any failure
     * are ignored.
     */
    private void sendTokenToServer(String token, String fbToken, String deviceId) {
        ApiInterface api = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<addfbResponse> call = api.addToken(token, fbToken, deviceId);
        call.enqueue(new Callback<addfbResponse>() {
            @Override
            public void onResponse(Call<addfbResponse> call, Response<addfbResponse> response) {
                if (response.isSuccessful()) {

                }

            }

            @Override
            public void onFailure(Call<addfbResponse> call, Throwable t) {

            }
        });

    }


    /**
     * Builds and shows the verification-code dialog with a 90-second countdown before a resend
     * option appears. It sets the code_number and alertDialog fields that the SMS listener and
     * VerifyCode rely on, then narrows the SMS catcher to a sender filter.
     */
    public void Dialog() {


        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        View view = layoutInflater.inflate(R.layout.dialoge_confirm, null);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/bold.otf");

        TextView msg_bold = view.findViewById(R.id.msg_bold);
        msg_bold.setTypeface(font);

        code_number = (EditText) view.findViewById(R.id.code_number);
        // The keyboard send action and the confirm button apply the same rule: a non-empty code
        // shows dialog2 and calls VerifyCode, while an empty field gets an error mark and a toast.
        code_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!code_number.getText().toString().equals("")) {
                        dialog2.show();
                        VerifyCode(code_number.getText().toString());

                    } else {
                        code_number.setError("الرجاء إدخال الكود");
                        Toast.makeText(MainActivityHome.this, "الرجاء إدخال الكود", Toast.LENGTH_LONG).show();

                    }

                    // Returning true consumes only the send action; other editor actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });

        LinearLayout out = (LinearLayout) view.findViewById(R.id.close);
        out.setOnClickListener(v -> alertDialog.cancel());

        LinearLayout confirm = (LinearLayout) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            if (!code_number.getText().toString().equals("")) {
                dialog2.show();
                VerifyCode(code_number.getText().toString());

            } else {
                code_number.setError("الرجاء إدخال الكود");
                Toast.makeText(MainActivityHome.this, "الرجاء إدخال الكود", Toast.LENGTH_LONG).show();

            }
        });
        alertDialog.setView(view);

        // The dialog is shown before the timer starts, so the first tick already finds timer_l and
        // rety_send on screen.
        alertDialog.show();

        LinearLayout timer_l = view.findViewById(R.id.timer_l);
        LinearLayout rety_send = view.findViewById(R.id.rety_send);
        final TextView[] timer = {view.findViewById(R.id.timer)};

        // A one-element array serves as a mutable counter inside the anonymous timer. The display
        // comes from this counter, which starts at 90 and drops by one per tick, not from
        // millisUntilFinished. The resend link stays hidden while ticking and appears in onFinish.
        int[] seconds = {90};
        new CountDownTimer(90000, 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 90 shows "1:30" and 65 shows 1 + ":" + checkDigit(5) = "1:05".
                timer[0].setText((seconds[0] / 60) + ":" + checkDigit(seconds[0] % 60));
                seconds[0]--;
                timer_l.setVisibility(View.VISIBLE);
                rety_send.setVisibility(View.GONE);
            }

            public void onFinish() {
                timer_l.setVisibility(View.GONE);
                rety_send.setVisibility(View.VISIBLE);

            }

        }.

                start();

        // The resend link is visible only after a countdown has finished. It asks for a new code
        // and starts a fresh 90-second countdown with its own counter, so two timers never drive
        // the label at once.
        rety_send.setOnClickListener(v -> {
            ReplaySendCode();

            int[] seconds1 = {90};
            new CountDownTimer(90000, 1000) {
                public void onTick(long millisUntilFinished) {
                    timer[0].setText((seconds1[0] / 60) + ":" + checkDigit(seconds1[0] % 60));
                    seconds1[0]--;
                    timer_l.setVisibility(View.VISIBLE);
                    rety_send.setVisibility(View.GONE);
                }

                public void onFinish() {
                    timer_l.setVisibility(View.GONE);
                    rety_send.setVisibility(View.VISIBLE);

                }

            }.

                    start();
        });

        // The sender filter is applied only once this dialog exists, so from here the catcher
        // passes on only messages that match it.
        smsVerifyCatcher.setPhoneNumberFilter("MOI");
    }


    /**
     * Returns the last standalone six-digit group in the message, or "" when there is none. "Code
     * 123456 ref 654321" gives "654321"; "1234567" gives "" because \b rejects digits that belong
     * to a longer number.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    /**
     * Pads single digits for the seconds part of the countdown: 5 becomes "05" and 12 stays "12".
     */
    public String checkDigit(int time) {
        return time <= 9 ? "0" + time : String.valueOf(time);
    }

    /**
     * The SMS catcher is started and stopped with the activity's visibility; runtime exceptions
     * from it are swallowed so the lifecycle call still completes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            smsVerifyCatcher.onStart();
        }catch (RuntimeException e){

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            smsVerifyCatcher.onStop();
        }catch (RuntimeException e){

        }
    }

    /**
     * Only request code 12 is forwarded to the catcher; other permission results go no further
     * than the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // request code used by SmsVerifyCatcher for the SMS permission
        if (requestCode == 12) {
            smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Posts the code and device id to auth/VerifyCode/ on B_URL. Success closes the code dialog
     * and repeats Login with the saved MtitToken. An error reply with StatusCode -2 asks for a new
     * code.
     */
    public void VerifyCode(String number) {
        ApiInterface api = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        Call<LoginModel> call = api.VerifyCode("application/x-www-form-urlencoded", "auth/VerifyCode/", number, device_id);

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    LoginModel loginModel = response.body();

                    // alertDialog is the dialog set by Dialog(); it is closed before the second
                    // login starts.
                    alertDialog.cancel();
                    if (!loginModel.getMessage().equals("")) {
                        Toast.makeText(MainActivityHome.this, "" + loginModel.getMessage(), Toast.LENGTH_LONG).show();

                    }
                    // The login spinner is shown here because Login itself does not show it and
                    // only dismisses it.
                    dialog.show();
                    Login("0", "0", MtitToken);


                } else {


                    try {
                        dialog2.dismiss();
                        String msg = response.errorBody().string();
                        JSONObject json = new JSONObject(msg);

                        Toast.makeText(MainActivityHome.this, json.getString("Message"), Toast.LENGTH_LONG).show();
                        // After showing the server message, StatusCode -2 triggers an automatic
                        // resend with the spinner shown; ReplaySendCode dismisses it when its own
                        // call ends.
                        if (json.getInt("StatusCode") == -2) {
                            Toast.makeText(MainActivityHome.this, "جاري إعادة ارسال كود التحقق", Toast.LENGTH_LONG).show();
                            dialog2.show();
                            ReplaySendCode();
                        }

                    } catch (Exception e) {
                        dialog2.dismiss();
                        Toast.makeText(MainActivityHome.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialog2.dismiss();
                Toast.makeText(MainActivityHome.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Asks B_URL to resend the code, passing device_id as the DeviceID query parameter built into
     * the relative path. Every outcome dismisses dialog2, and error messages from the server are
     * shown when they can be parsed.
     */
    public void ReplaySendCode() {
        ApiInterface api = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        Call<LoginModel> call = api.ReplaySendCode("auth/ReplaySendCode?DeviceID=" + device_id);

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    LoginModel loginModel = response.body();

                    if (!loginModel.getMessage().equals("")) {
                        Toast.makeText(MainActivityHome.this, "" + loginModel.getMessage(), Toast.LENGTH_LONG).show();

                    }


                } else {

                    try {
                        dialog2.dismiss();
                        String msg = response.errorBody().string();
                        JSONObject json = new JSONObject(msg);

                        Toast.makeText(MainActivityHome.this, json.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        dialog2.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialog2.dismiss();
                Toast.makeText(MainActivityHome.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Offers to open this app's store listing through the market: URI. Cancel does nothing, and
     * setCancelable(false) means one of the two buttons must be pressed to close it.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("تحديث متاح على المتجر يرجى تحديث النسخة");
        alertDialogBuilder.setPositiveButton("تحديث",
                (arg0, arg1) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ps.moi.servicescitizens"));
                    startActivity(browserIntent);
                    arg0.dismiss();
                });

        alertDialogBuilder.setNegativeButton("الغاء", (dialog, which) -> {

        });

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Static so other screens can log out through the stored activity. Editor.clear() is processed
     * before the puts when the edit is applied, so "moi" ends up holding only an empty token: the
     * session and the cached news are gone. HomeActivityNew is then finished if its static
     * reference is set, and SSO login starts again from the stored instance.
     */
    public static void LogoutAndClearLogin(){
        SharedPreferences sp = activity.getSharedPreferences("moi", MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString("token", "");
        Ed.clear().apply();

        try {
            HomeActivityNew.activity.finish();
        }catch (Exception e){

        }
        SSOHelper.doLogin(activity, "YOUR_SSO_APP_ID", "YOUR_SSO_APP_SECRET");
    }
}
