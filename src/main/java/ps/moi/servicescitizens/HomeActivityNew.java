/*
 * Acts as the signed-in citizen's home screen. It loads the profile, the unread-notification badge
 * and the travel properties, and routes each card to its service screen. onCreate reads the saved
 * token into the static Token field and stores the activity in the static activity field before
 * any request starts. The static LoadCat depends on both fields, and it caches its reply in shared
 * preferences for later screens. The three requests run asynchronously in parallel. Only the
 * profile request drives the blocking progress dialog. An expired session (401) hands off to the
 * shared logout routine.
 */
package ps.moi.servicescitizens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jackandphantom.circularimageview.RoundedImage;
import com.nex3z.notificationbadge.NotificationBadge;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.Complaints.MessagesActivity;
import ps.moi.servicescitizens.Complaints.complaintsActivity;
import ps.moi.servicescitizens.Evaluation.EvaluationListActivity;
import ps.moi.servicescitizens.Facility.ListMyFacilityActivity;
import ps.moi.servicescitizens.Judicial.JudicialActivity;
import ps.moi.servicescitizens.Models.CIDModel;
import ps.moi.servicescitizens.Models.CitizenID;
import ps.moi.servicescitizens.Models.Notification.COUNT_UNREAD_NOTIFYModel;
import ps.moi.servicescitizens.NGOs.NgosActivity;
import ps.moi.servicescitizens.VisitorsOrg.VisitorsActivity;
import ps.moi.servicescitizens.activity.NotifyActivity;
import ps.moi.servicescitizens.car.MainCarActivity;
import ps.moi.servicescitizens.car.Search_Traffic_Car;
import ps.moi.servicescitizens.citizin.MainCitizenActivity;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.travels.MainTravelsActivity;
import ps.moi.servicescitizens.travels.RegisterTravelActivity;
import ps.moi.servicescitizens.travels.TicketActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several fields are static so that static code such as LoadCat, and code outside this class, can
 * reach the current token, activity and badge. Each new onCreate overwrites them.
 */
public class HomeActivityNew extends AppCompatActivity{

    ProgressDialog dialog;

    /**
     * Holds the most recently created home instance. LoadCat uses it to open shared preferences
     * without a context argument of its own.
     */
    public static Activity activity;

    //widgets
    ImageView menu ;
    /**
     * Session token read from the "moi" preferences. It is an empty string when none is stored,
     * and every request here sends it as-is.
     */
    public static String Token ;
    RoundedImage img_card;
    TextView tvNameAR,tvIDCard ;

    public static NotificationBadge notification;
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
        setContentView(R.layout.activity_home_new);
        // The "moi" preferences hold the session data, including the token and the IsOrgSponsor
        // and HasFacilityPerm flags read below.
        final SharedPreferences prefs = getSharedPreferences("moi", Context.MODE_PRIVATE);
        activity = this;

        Token = prefs.getString("token","");

        // LoadCat runs only after activity and Token are assigned on the lines above, because it
        // reads both of them.
        LoadCat();

        TextView tvVersionText = (TextView) findViewById(R.id.tvVersionText);

        // The label shows the installed versionName read from PackageManager. If the package
        // lookup fails, the stack trace is printed and the label keeps its layout text.
        try {
            String versionRelease =  getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersionText.setText("V "+versionRelease);
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());


        // Logout asks for confirmation first. "Yes" calls MainActivityHome.LogoutAndClearLogin,
        // and "No" just cancels the dialog.
        findViewById(R.id.logout).setOnClickListener(v->{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("هل أنت متأكد من تسجيل الخروج؟");
            builder.setCancelable(true)
                    .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivityHome.LogoutAndClearLogin();
                        }
                    })
                    .setNegativeButton("لا", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        });


        // The spinner dialog cannot be dismissed by touching outside it. It stays up until
        // Get_IDNO_Data reaches one of its callbacks, each of which dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري تحميل البيانات . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        //
        img_card = (RoundedImage)findViewById(R.id.profile_image);
        tvNameAR = (TextView)findViewById(R.id.name);
        tvIDCard = (TextView)findViewById(R.id.id_num);

        // The dialog is shown before the request starts, so it covers the whole profile load.
        dialog.show();
        Get_IDNO_Data();


        findViewById(R.id.citizen_btn).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, MainCitizenActivity.class)));

        findViewById(R.id.travel_btn).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, MainTravelsActivity.class)));

        // Adding a travel refreshes the cached travel properties first. The request is
        // asynchronous, so the registration screen may open before the new cache is written.
        findViewById(R.id.add_travel).setOnClickListener(v -> {
            LoadCat();
            startActivity(new Intent(HomeActivityNew.this, RegisterTravelActivity.class));
        });

        findViewById(R.id.travel_tiket).setOnClickListener(view -> startActivity(new Intent(HomeActivityNew.this, TicketActivity.class)));
        // The vehicle card is always hidden here, so its click listener cannot fire from this
        // screen.
        findViewById(R.id.car_btn).setVisibility(View.GONE);
        findViewById(R.id.car_btn).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, MainCarActivity.class)));

        findViewById(R.id.card_trafic).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, Search_Traffic_Car.class)));

        findViewById(R.id.cv_complaints).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, complaintsActivity.class)));
        findViewById(R.id.cv_message).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, MessagesActivity.class)));
        findViewById(R.id.cv_judicial).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, JudicialActivity.class)));
        findViewById(R.id.cv_ngo).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, NgosActivity.class)));


        findViewById(R.id.cv_visitor).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, VisitorsActivity.class)));

        findViewById(R.id.cv_facility).setOnClickListener(v -> startActivity(new Intent(HomeActivityNew.this, ListMyFacilityActivity.class)));

        // The visitors card appears only when IsOrgSponsor is exactly "1". A missing value reads
        // as "" and hides it.
        if(prefs.getString("IsOrgSponsor","").equals("1")){
            findViewById(R.id.cv_visitor).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.cv_visitor).setVisibility(View.GONE);
        }

        // The facility card is hidden only when HasFacilityPerm is exactly "0". A missing value
        // reads as "" and still shows the card.
        if(!prefs.getString("HasFacilityPerm","").equals("0")){
            findViewById(R.id.cv_facility).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.cv_facility).setVisibility(View.GONE);
        }


        // The badge is stored in a static field, so later callers can update the count through
        // HomeActivityNew.notification.
        notification = (NotificationBadge) findViewById(R.id.badge);
        GetNotificationNumber();

        findViewById(R.id.icon).setOnClickListener(v -> {
            startActivity(new Intent(HomeActivityNew.this, NotifyActivity.class));
        });

    }

    /**
     * Fetches the unread counts for the current token. It sets the badge to the total count and
     * may also show the pending-evaluations dialog. A failure leaves the badge unchanged.
     */
    public void GetNotificationNumber() {
        ApiInterface apiService = ApiClient
                .getClient(Config.BASIC_URL_NewSCitizen)
                .create(ApiInterface.class);

        Call<COUNT_UNREAD_NOTIFYModel> call = apiService
                .GET_COUNT_UNREAD_NOTIFY(Token);

        call.enqueue(new Callback<COUNT_UNREAD_NOTIFYModel>() {
            @Override
            public void onResponse(Call<COUNT_UNREAD_NOTIFYModel> call,
                                   Response<COUNT_UNREAD_NOTIFYModel> response) {
                if (response.isSuccessful()) {
                    notification.setNumber(response.body().getTotalCount());

                    // The dialog is only built while evaluations are pending and the activity is
                    // still alive. Showing a dialog on a finishing or destroyed activity would
                    // throw.
                    if (response.body().getTotalCountEval() > 0 && !isFinishing() && !isDestroyed()) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(HomeActivityNew.this).create();

                        // A transparent window background lets the inflated dialog layout draw its
                        // own shape without the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        LayoutInflater myLayout =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View MyView = myLayout.inflate(R.layout.dialoge_evalution_msg, null);

                        ImageView close_b = MyView.findViewById(R.id.close_b);
                        close_b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        TextView msg_txt = (TextView) MyView.findViewById(R.id.msg_txt);
                        msg_txt.setText(response.body().getTotalCountEval()+"");

                        MyView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        // The "open" action starts the evaluation list and then dismisses the
                        // dialog. Both close controls only dismiss it.
                        MyView.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HomeActivityNew.this, EvaluationListActivity.class);
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setView(MyView);

                        CheckBox dont_open = (CheckBox) MyView.findViewById(R.id.dont_open);
                        // Any toggle of "don't show" saves the current evaluation count together
                        // with the checkbox state. Unchecking it therefore re-enables the dialog.
                        dont_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                SharedPreferences.Editor msharedPrefenceEditor = getSharedPreferences("evalution", MODE_PRIVATE).edit();
                                msharedPrefenceEditor.putInt("TotalCount", response.body().getTotalCountEval());
                                msharedPrefenceEditor.putBoolean("isChecked",isChecked);

                                msharedPrefenceEditor.apply();
                            }
                        });

                        SharedPreferences prefs = getSharedPreferences("evalution",MODE_PRIVATE);

                        // The dialog stays suppressed only while the saved flag is checked and the
                        // count has not changed. Example: saved count 3 with the flag checked
                        // hides it for a count of 3, but a count of 4 shows it again.
                        try{
                            int TotalCount = prefs.getInt("TotalCount",0);
                            boolean isChecked = prefs.getBoolean("isChecked",false);

                            if(!isChecked || response.body().getTotalCountEval()!=TotalCount) {
                                alertDialog.show();
                            }
                        }catch (Exception e){
                            // If reading the saved values throws, for example because a stored
                            // entry has a different type, the dialog is shown anyway.
                            alertDialog.show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<COUNT_UNREAD_NOTIFYModel> call, Throwable t) {

            }

        });
    }




    //............................................................get ID.............................................
    public void Get_IDNO_Data() {
        // Loads the citizen's details, sending the token, the "CtznDetails" action and a
        // form-encoded content type. On success it fills the name, ID number and photo.
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

        Call<CIDModel> call = apiService.Citizen(Token, "CtznDetails", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<CIDModel>() {
            @Override
            public void onResponse(Call<CIDModel> call, Response<CIDModel> response) {
                if (response.isSuccessful()) {
                    dialog.dismiss();
                    CitizenID myCidModel = response.body().getData();
                    tvNameAR.setText(myCidModel.getCI_FULL_NAME());
                    tvIDCard.setText(myCidModel.getID_NO());
                    // Only the first element of the IMAGE array is used. A non-empty value is
                    // decoded as Base64 bytes into a bitmap, and an empty one shows the bundled
                    // no-photo drawable.
                    if (!myCidModel.getIMAGE()[0].equals("")) {
                        byte[] decodedBytes = Base64.decode(myCidModel.getIMAGE()[0], Base64.DEFAULT);
                        img_card.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length));
                    } else {
                        img_card.setImageDrawable(getResources().getDrawable(R.drawable.no_photo_icon_big_ar));
                    }
                } else if (response.code() == 401) {
                    dialog.dismiss();
                    Toast.makeText(HomeActivityNew.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                    MainActivityHome.LogoutAndClearLogin();
                }
                else{
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<CIDModel> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Being static, this method can be called from outside the activity. It still needs activity
     * and Token, both set by an earlier HomeActivityNew.onCreate.
     */
    public static void LoadCat() {
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen)
                        .create(ApiInterface.class);

        Call<Object> call = apiService.PropertiesTravel(Token, "application/x-www-form-urlencoded", "Travels/Properties");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    // On success the reply is saved as JSON text under "PropertiesTravel" in the
                    // "data" preferences, replacing any earlier copy. Failures keep the old cache.
                    SharedPreferences.Editor mysharedPrefenceEditor = activity.getSharedPreferences("data", MODE_PRIVATE).edit();
                    mysharedPrefenceEditor.putString("PropertiesTravel", new Gson().toJson(response.body()));
                    mysharedPrefenceEditor.apply();
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same ViewPump wrapping as on other screens, so the font interceptor registered in
        // onCreate applies to this layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
