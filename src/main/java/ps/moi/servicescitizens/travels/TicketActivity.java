/*
 * Shows the signed-in user's travel ticket and lets them add companions to it. onCreate reads the
 * session token and the cached travel settings from shared preferences, builds the add-companion
 * dialog and calls GetTicket. GetTicket's response fills the static views, the confirms and
 * sheet-setting lists and the passenger list. In the dialog a companion is a citizen, looked up by
 * a 9-digit ID through Get_PersonInfo, or a visitor, looked up by number through
 * Get_Visitor_By_Num. Validation3 gates AppendPersonsToTicket, which sends the companion with the
 * picked images encoded, and a successful send resets the dialog and reloads the ticket.
 */
package ps.moi.servicescitizens.travels;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.PassportModel;
import ps.moi.servicescitizens.Models.PassportModel1;
import ps.moi.servicescitizens.Models.PropertiesTravelItem;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.TravelModels.Register.FollowerModel;
import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoData;
import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoModel;
import ps.moi.servicescitizens.Models.TravelModels.VisitorTravelsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.FileListAdapter;
import ps.moi.servicescitizens.adapter.TicktAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.travels.Model.RequestPepoleTravel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as EasyImage's state handler, so the picker's Bundle lives in easyImageState and is
 * kept across recreation together with the picked files.
 */
public class TicketActivity extends AppCompatActivity implements EasyImage.EasyImageStateHandler {
    /**
     * The session token is read in onCreate from the "moi" preferences. It is static so that the
     * static GetTicket can send it, and it is an empty string when no token is stored.
     */
    public static String Token = "";
    /**
     * dialog covers ticket loading and the person and visitor lookups, and dialog2 covers sending
     * a companion. Both are created in onCreate before GetTicket or any lookup can run.
     */
    public static ProgressDialog dialog, dialog2;
    /**
     * These views are static so the static GetTicket callback can fill them. They point at the
     * most recently created TicketActivity, as context does.
     */
    public static RecyclerView recyclerView;
    public static TicktAdapter mAdapter;
    /**
     * Holds the last successful ticket response. The save button reads the ticket number and
     * travel date from its first data item, so a companion can only be sent after GetTicket has
     * succeeded with data.
     */
    public static Travel_InfoModel list;
    public static TextView number_ticket, catogry, no_passenger, registration_date, TravelDate,num_passenger;
    public static DynamicBox box;
    public static CardView no_data,cv_title;
    public static LinearLayout lll;
    public static SearchableSpinner spinnerRelatives,relative_visitor;
    public static Activity context;
    /**
     * Both lists are cleared and then refilled from the response on each successful GetTicket.
     * Every confirm entry is marked as checked when it is loaded.
     */
    public static List<Travel_InfoData.ConfirmsMoldel> ListConfirms = new ArrayList<>();
    public static List<Travel_InfoData.SheetSetting> ListSheets = new ArrayList<>();
    private static final String LEGACY_WRITE_PERMISSIONS[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * No branch of onRequestPermissionsResult matches this code, so after a grant nothing opens
     * until the gallery or camera button is tapped again.
     */
    private static final int LEGACY_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 456;
    /**
     * The chooser, gallery and documents codes are answered in onRequestPermissionsResult. This
     * class itself requests only the camera and legacy storage codes.
     */
    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;
    private static final int GALLERY_REQUEST_CODE = 7502;
    private static final int DOCUMENTS_REQUEST_CODE = 7503;
    /**
     * These are the Bundle keys under which onSaveInstanceState stores the picked files and
     * EasyImage's state, and under which onCreate reads them back.
     */
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    private static final String STATE_KEY = "easy_image_state";
    private EasyImage easyImage;
    /**
     * AppendPersonsToTicket fills these as parallel lists: index i holds the Base64 JPEG text and
     * the extension of the same picked file.
     */
    List<String> file_list, file_extention;
    RadioButton citizen_rb, vistitor_rb;

    /**
     * The add-companion dialog is built once by dialgeOfAdd and reused for every companion.
     * add_btn only shows it.
     */
    AlertDialog alertDialogAdd;
    EditText visitor_num, name_visitor, nameDialog, name_enDialog, id_numDialog, passport_numDialog, passport_num_visitor,
            passport_type_visitor, passport_expire_date,
            passport_expire_date_visitor;
    SearchableSpinner CountriesDialogeSpinner;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    FileListAdapter fileListAdapter;
    RecyclerView recyclerViewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picked files and the picker's state that onSaveInstanceState keeps come back after a
        // recreation (a rotation, or the process ended while the camera was open).
        if (savedInstanceState != null) {
            // photos is initialised at its declaration, so restored entries go into an empty list.
            // This runs before dialgeOfAdd hands the same list to FileListAdapter, so restored
            // files appear in the grid.
            photos.addAll((ArrayList<MediaFile>) savedInstanceState.getSerializable(PHOTOS_KEY));
            easyImageState = savedInstanceState.getParcelable(STATE_KEY);
        }
        // Sets Calligraphy's default font. attachBaseContext wraps the context with ViewPump so
        // that inflated text views receive this font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_ticket);
        // The static GetTicket callbacks use this reference for views, toasts and starting
        // activities.
        context = this;
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog = new ProgressDialog(TicketActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري تحميل البيانات . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog2 = new ProgressDialog(TicketActivity.this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText("تذكرة السفر");

        // The token comes from the "moi" file, while the travel settings come from the "data"
        // file.
        SharedPreferences sharedPref = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = sharedPref.getString("token", "");
        number_ticket = (TextView) findViewById(R.id.number_ticket);
        catogry = (TextView) findViewById(R.id.catogry);
        no_passenger = (TextView) findViewById(R.id.no_passenger);
        registration_date = (TextView) findViewById(R.id.registration_date);
        TravelDate = (TextView) findViewById(R.id.TravelDate);
        num_passenger = (TextView) findViewById(R.id.num_passenger);
        no_data = (CardView) findViewById(R.id.cv);
        cv_title = (CardView) findViewById(R.id.cv_title);
        lll = (LinearLayout) findViewById(R.id.lll);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        box = new DynamicBox(this, recyclerView);
        box.showLoadingLayout();
        // A false HasRegiesterd hides the five action buttons. If the stored settings do not parse
        // or lack that key, the exception is swallowed and all five buttons stay visible.
        try {
            SharedPreferences pref2 = getSharedPreferences("data", Context.MODE_PRIVATE);
            String PropertiesTravel = pref2.getString("PropertiesTravel", "");
            JSONObject clsJson = new JSONObject(PropertiesTravel);
            Boolean HasRegiesterd = clsJson.getBoolean("HasRegiesterd");
            if (!HasRegiesterd) {
                findViewById(R.id.add_attach).setVisibility(View.GONE);
                findViewById(R.id.Delay_btn).setVisibility(View.GONE);
                findViewById(R.id.Cancel_btn).setVisibility(View.GONE);
                findViewById(R.id.add_btn).setVisibility(View.GONE);
                findViewById(R.id.Hurry_btn).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        findViewById(R.id.add_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(TicketActivity.this, AddAtachmentsActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.Delay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(TicketActivity.this, DelayActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(TicketActivity.this, CancelActivity.class);
                startActivity(intent);
            }
        });
        // alertDialogAdd is created by dialgeOfAdd further down. This listener only runs on a tap,
        // after onCreate has finished.
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogAdd.show();
            }
        });
        // The order matters. Countries fills list_country, which the lookup callbacks scan.
        // dialgeOfAdd must build the dialog before add_btn can show it. GetTicket fills list,
        // which the dialog's save button reads.
        Countries();
        dialgeOfAdd();
        GetTicket();
    }

    /**
     * Loads the ticket asynchronously; Retrofit delivers the callback on the main thread, where
     * the static views are filled. It runs again from the offline retry view and after each
     * successful companion send, replacing the adapter and refilling both static lists every time.
     */
    public static void GetTicket() {
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<Travel_InfoModel> call = apiService.GetTicket(Token, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<Travel_InfoModel>() {
            @Override
            public void onResponse(Call<Travel_InfoModel> call, Response<Travel_InfoModel> response) {
                // A successful response with StatusCode 0 means there is no ticket: the no-data
                // card shows the server's message and the details are hidden. Any other status
                // code goes on to read data item 0 without a size check.
                if (response.isSuccessful()) {
                    box.hideAll();
                    dialog.dismiss();
                    list = response.body();
                    if (list.getStatusCode() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        ((TextView) context.findViewById(R.id.name)).setText("" + list.getMessage());
                        lll.setVisibility(View.GONE);
                        cv_title.setVisibility(View.GONE);
                    } else {
                        dialog.dismiss();
                        lll.setVisibility(View.VISIBLE);
                        cv_title.setVisibility(View.VISIBLE);
                        // The Hurry listener is bound only after a ticket loads. It passes the
                        // ticket number of data item 0 as the "ID" extra and starts the screen
                        // through the static context with FLAG_ACTIVITY_NEW_TASK added.
                        context.findViewById(R.id.Hurry_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                intent = new Intent(context, ListHurryActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("ID", list.getResult().getData().get(0).getTicket());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        // Both lists are cleared before refilling so that repeated loads do not
                        // duplicate entries.
                        ListConfirms.clear();
                        ListSheets.clear();
                        // When confirms are present, ConfirmTravelActivity opens right away and
                        // the confirm button is shown so it can be reopened. When there are none,
                        // the button is hidden.
                        if (list.getResult().getListConfirms().size() != 0) {
                            ListConfirms.addAll(list.getResult().getListConfirms());
                            for (int i = 0; i < ListConfirms.size(); i++) {
                                ListConfirms.get(i).setIs_cheked(true);
                            }
                            context.findViewById(R.id.confirm_btn).setVisibility(View.VISIBLE);
                            context.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent;
                                    intent = new Intent(context, ConfirmTravelActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                            Intent intent;
                            intent = new Intent(context, ConfirmTravelActivity.class);
                            context.startActivity(intent);
                        } else
                            context.findViewById(R.id.confirm_btn).setVisibility(View.GONE);

                        if (list.getResult().getListSheetSetting().size() != 0)
                            ListSheets.addAll(list.getResult().getListSheetSetting());
                        // The count arrives as a string. "0" shows the not-specified label, and
                        // anything else is shown as is; for example "3" shows 3.
                        if (list.getResult().getCount().equals("0")) {
                            num_passenger.setText("غير محدد");
                        } else
                            num_passenger.setText("" + list.getResult().getCount());
                        number_ticket.setText("" + list.getResult().getData().get(0).getTicket());
                        catogry.setText("" + list.getResult().getData().get(0).getCategory());
                        // Shows how many data items the response holds, not the count field used
                        // above.
                        no_passenger.setText("" + list.getResult().getData().size());
                        registration_date.setText("" + list.getResult().getData().get(0).getInsertDate());
                        TravelDate.setText("" + list.getResult().getData().get(0).getTravelDate());
                        // A new adapter is created on every load instead of updating the old one.
                        mAdapter = new TicktAdapter(context, response.body().getResult().getData());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On an error code, 401 shows a session-expired toast and logs out. 429 shows
                    // the rate-limit message in the no-data card. Any other code shows a generic
                    // error card. If any of this throws, the catch only hides the loading box.
                    dialog.dismiss();
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(context, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            if(response.code() == 429)
                            {
                                Toast.makeText(context,context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                                no_data.setVisibility(View.VISIBLE);
                                ((TextView) context.findViewById(R.id.name)).setText(context.getString(R.string.msg_429));
                                lll.setVisibility(View.GONE);
                            }
                            else
                            {
                            box.hideAll();
                            no_data.setVisibility(View.VISIBLE);
                            ((TextView) context.findViewById(R.id.name)).setText("حدث خطأ");
                            lll.setVisibility(View.GONE);
                        }}
                    } catch (Exception e) {
                        box.hideAll();

                    }
                }
            }

            @Override
            public void onFailure(Call<Travel_InfoModel> call, Throwable t) {
                // A network failure shows DynamicBox's offline layout. Tapping it shows the
                // loading layout and calls GetTicket again, so retries can repeat until one
                // succeeds. A NullPointerException from these calls is ignored.
                try {
                    dialog.dismiss();
                    box.showInternetOffLayout();
                    box.setInternetOffTitle("تعذر إحضار البيانات بسبب");
                    box.setInternetOffMessage("خطأ في الإتصال بالانترنت");
                    box.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            box.showLoadingLayout();
                            GetTicket();
                        }
                    });
                } catch (NullPointerException e) {
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets the font interceptor configured in onCreate
        // apply during inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds the add-companion dialog once. It fills the relative and country spinners, wires the
     * citizen/visitor radio buttons, the lookup fields, the date pickers, the image picker and the
     * save button. The listeners read fields such as nameDialog and passport_numDialog only when
     * they fire, so those fields just need to be assigned before the user interacts.
     */
    public void dialgeOfAdd() {
        alertDialogAdd = new AlertDialog.Builder(this).create();
        // The transparent window background means only the inflated layout's own background is
        // drawn.
        alertDialogAdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialoge_add_accompanying, null);
        ImageView close_b = view.findViewById(R.id.close_b);
        close_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogAdd.dismiss();
            }
        });
        spinnerRelatives = (SearchableSpinner) view.findViewById(R.id.relative);
        relative_visitor = (SearchableSpinner) view.findViewById(R.id.relative_visitor);
        // Both relative spinners write the same selectIDRelatives field. Each CategoryRelatives
        // call resets it to -1, so after setup it stays -1 until the user picks from either
        // spinner.
        CategoryRelatives(spinnerRelatives);
        CategoryRelatives(relative_visitor);
        CountriesDialoge(view);
        LinearLayout id_num_l = (LinearLayout) view.findViewById(R.id.id_num_l);
        LinearLayout visitor_l = (LinearLayout) view.findViewById(R.id.visitor_l);
        citizen_rb = (RadioButton) view.findViewById(R.id.citizen_rb);
        // Citizen mode shows the ID block and hides the visitor block. It also clears the citizen
        // names and passport number and marks that no visitor is loaded.
        citizen_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    id_num_l.setVisibility(View.VISIBLE);
                    visitor_l.setVisibility(View.GONE);
                    IsVisitor = false;
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");

                }
            }
        });
        vistitor_rb = (RadioButton) view.findViewById(R.id.vistitor_rb);
        // Visitor mode swaps the two blocks and clears the visitor fields. It also resets
        // IsVisitor, so the visitor number must be looked up again before Validation3 accepts it.
        vistitor_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    visitor_l.setVisibility(View.VISIBLE);
                    id_num_l.setVisibility(View.GONE);
                    IsVisitor = false;
                    name_visitor.setText("");
                    passport_num_visitor.setText("");
                    passport_type_visitor.setText("");
                }
            }
        });
        nameDialog = (EditText) view.findViewById(R.id.name);
        name_enDialog = (EditText) view.findViewById(R.id.name_en);
        id_numDialog = (EditText) view.findViewById(R.id.id_num);
        // Looks up the person once a 9-digit ID number has been entered
        id_numDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every edit. Any trimmed length other than 9 clears the looked-up fields
                // and resets the country to the placeholder; for example, deleting one digit of a
                // 9-digit ID drops the previous person's data. Exactly 9 characters starts a
                // lookup.
                if (id_numDialog.getText().toString().trim().length() != 9) {
                    id_numDialog.setError("مطلوب *");
                    id_numDialog.requestFocus();
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");
                    selectIDCountriesDialge = -1;
                    CountriesDialogeSpinner.setSelection(0);
                } else {
                    dialog.show();
                    Get_PersonInfo(id_numDialog.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current visibility; it does not force a
                    // fixed state.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        visitor_num = (EditText) view.findViewById(R.id.visitor_num);
        name_visitor = (EditText) view.findViewById(R.id.name_visitor);
        passport_num_visitor = (EditText) view.findViewById(R.id.passport_num_visitor);
        passport_type_visitor = (EditText) view.findViewById(R.id.passport_type_visitor);
        passport_expire_date = (EditText) view.findViewById(R.id.passport_expire_date);
        passport_expire_date_visitor = (EditText) view.findViewById(R.id.passport_expire_date_visitor);
        getTime(passport_expire_date);
        getTime(passport_expire_date_visitor);
        // Once a visitor has been loaded, the first edit to the number clears the loaded data and
        // resets IsVisitor and the country. Validation3 then requires a new lookup before anything
        // is sent.
        visitor_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (IsVisitor) {
                    name_visitor.setText("");
                    passport_numDialog.setText("");
                    name_enDialog.setText("");
                    passport_num_visitor.setText("");
                    passport_expire_date.setText("");
                    passport_expire_date_visitor.setText("");
                    selectIDCountriesDialge = -1;
                    CountriesDialogeSpinner.setSelection(0);
                    IsVisitor = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The keyboard's search action starts the visitor lookup, or flags an empty number.
        // Returning true consumes the action, and any other action falls through to default
        // handling.
        visitor_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (visitor_num.getText().toString().trim().equals("")) {
                        visitor_num.setError("مطلوب *");
                        visitor_num.requestFocus();
                    } else {
                        dialog.show();
                        Get_Visitor_By_Num(visitor_num.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        passport_numDialog = (EditText) view.findViewById(R.id.passport_num);
        recyclerViewAdd = (RecyclerView) view.findViewById(R.id.file_list);

        // Picked files are shown three per row. The adapter holds the same photos list that
        // onPhotosReturned appends to and that a successful send clears.
        recyclerViewAdd.setLayoutManager(new GridLayoutManager(this, 3));
        fileListAdapter = new FileListAdapter(this, photos);
        recyclerViewAdd.setAdapter(fileListAdapter);
        // EasyImage gets this activity as its state handler, so its state passes through
        // saveEasyImageState and restoreEasyImageState. Both camera and gallery are offered, and
        // several files can be picked at once.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("اختر صورة")
                .setCopyImagesToPublicGalleryFolder(true)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .setStateHandler(this)
                .build();
        view.findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android 10, storage permission is requested first when it is missing, and
                // the gallery does not open on this tap.
                if (isLegacyExternalStoragePermissionRequired()) {
                    requestLegacyWriteExternalStoragePermission();
                } else {
                    easyImage.openGallery(TicketActivity.this);
                }
            }
        });

        view.findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLegacyExternalStoragePermissionRequired()) {
                    requestLegacyWriteExternalStoragePermission();
                } else {
                    // On Android 6 and above a missing camera permission is requested, and
                    // onRequestPermissionsResult opens the camera once it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                        } else {
                            easyImage.openCameraForImage(TicketActivity.this);
                        }
                    }
                }
            }
        });
        view.findViewById(R.id.add_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation3 can start a visitor lookup and return false. In that case save must
                // be tapped again after the lookup has filled the fields.
                if (Validation3()) {
                    if (citizen_rb.isChecked()) {
                        // A citizen companion carries the ID, passport number, chosen country
                        // code, expiry date, Arabic and English names, relative code and the
                        // travel date of data item 0. The fixed "7574" here differs from the
                        // visitor record's "7575", and the last slot is left empty.
                        List<FollowerModel> FollowerModels = new ArrayList<>();
                        FollowerModels.clear();
                        FollowerModels.add(new FollowerModel("" + id_numDialog.getText().toString(),
                                "" + passport_numDialog.getText().toString(), "" + selectIDCountriesDialge,
                                "" + passport_expire_date.getText().toString(), "" + nameDialog.getText().toString(),
                                "" + name_enDialog.getText().toString(), "" + selectIDRelatives,
                                "", "" + list.getResult().getData().get(0).getTravelDate(), "7574", ""));
                        dialog2.show();
                        // The ticket number of data item 0 is passed as both TicketNo and
                        // TravelNo.
                        AppendPersonsToTicket(FollowerModels, list.getResult().getData().get(0).getTicket(),
                                list.getResult().getData().get(0).getTicket());
                    } else {
                        List<FollowerModel> FollowerModels = new ArrayList<>();
                        FollowerModels.clear();
                        dialog2.show();
                        // For a visitor companion the visitor number fills both the first and the
                        // last slot. The English name comes from name_enDialog, which the visitor
                        // lookup fills.
                        FollowerModels.add(new FollowerModel("" + visitor_num.getText().toString(),
                                "" + passport_num_visitor.getText().toString(), "" + selectIDCountriesDialge,
                                "" + passport_expire_date_visitor.getText().toString(), "" + name_visitor.getText().toString(),
                                "" + name_enDialog.getText().toString(),
                                "" + selectIDRelatives, "", "" + list.getResult().getData().get(0).getTravelDate(),
                                "7575", "" + visitor_num.getText().toString()));
                        AppendPersonsToTicket(FollowerModels, list.getResult().getData().get(0).getTicket(),
                                list.getResult().getData().get(0).getTicket());
                    }
                }
            }
        });
        alertDialogAdd.setView(view);
    }

    /**
     * Checks the dialog in a fixed order and stops at the first problem. A text field gets focus
     * and a required mark, and a spinner problem shows a toast. Citizen mode needs the ID, both
     * names, the passport number, a country, a relative and an expiry date. Visitor mode needs a
     * number and a completed lookup, then a relative and an expiry date; without a lookup it
     * starts one and returns false. With neither radio button checked it returns true.
     */
    public boolean Validation3() {
        if (citizen_rb.isChecked()) {
            if (id_numDialog.getText().toString().trim().equals("")) {
                id_numDialog.requestFocus();
                id_numDialog.setError("مطلوب *");
                return false;
            } else if (nameDialog.getText().toString().trim().equals("")) {
                nameDialog.requestFocus();
                nameDialog.setError("مطلوب *");
                return false;
            } else if (name_enDialog.getText().toString().trim().equals("")) {
                name_enDialog.requestFocus();
                name_enDialog.setError("مطلوب *");
                return false;
            } else if (passport_numDialog.getText().toString().trim().equals("")) {
                passport_numDialog.requestFocus();
                passport_numDialog.setError("مطلوب *");
                return false;
            } else if (selectIDCountriesDialge == -1) {
                Toast.makeText(TicketActivity.this, "الرجاء اختيار جنسية الجواز", Toast.LENGTH_SHORT).show();
                return false;
            } else if (selectIDRelatives == -1) {
                Toast.makeText(TicketActivity.this, "الرجاء اختيار صلة القرابة", Toast.LENGTH_SHORT).show();
                return false;
            } else if (passport_expire_date.getText().toString().trim().equals("")) {
                passport_expire_date.requestFocus();
                passport_expire_date.setError("مطلوب *");
                return false;
            }
        } else if (vistitor_rb.isChecked()) {
            if (visitor_num.getText().toString().trim().equals("")) {
                visitor_num.requestFocus();
                visitor_num.setError("مطلوب *");
                return false;
            } else if (!IsVisitor) {
                dialog.show();
                Get_Visitor_By_Num(visitor_num.getText().toString());
                return false;
            } else if (selectIDRelatives == -1) {
                Toast.makeText(TicketActivity.this, "الرجاء اختيار صلة القرابة", Toast.LENGTH_SHORT).show();
                return false;
            } else if (passport_expire_date_visitor.getText().toString().trim().equals("")) {
                passport_expire_date_visitor.requestFocus();
                passport_expire_date_visitor.setError("مطلوب *");
                return false;
            }
        }

        return true;
    }

    /**
     * Holds the files picked for the current companion. It is shared by reference with
     * FileListAdapter, restored in onCreate and saved in onSaveInstanceState, so it is only
     * appended to or cleared, never replaced.
     */
    private ArrayList<MediaFile> photos = new ArrayList<>();

    /**
     * Builds the passport-country spinner from the Countries array in the cached settings. Index 0
     * is a placeholder with id -1, followed by the countries in stored order. This is the same
     * order list_country uses, so an index in one list is valid in the other. On a parse failure
     * only the placeholder is offered.
     */
    public void CountriesDialoge(View view) {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String PropertiesTravel = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list = new ArrayList<>();
        list.add(new PropertiesTravelItem(-1, "إختر"));
        try {
            JSONObject clsJson = new JSONObject(PropertiesTravel);

            JSONArray jsonArray = clsJson.getJSONArray("Countries");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    list.add(new PropertiesTravelItem(jsonArray.getJSONObject(i).getInt("CODE_ID"),
                            jsonArray.getJSONObject(i).getString("DESC_AR")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] Name = new String[list.size()];
        // Name and itemsID are parallel arrays: Name[i] is shown in the spinner and itemsID[i] is
        // its code.
        final int[] itemsID = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PropertiesTravelItem item = list.get(i);
            itemsID[i] = item.getCODE_ID();
            Name[i] = item.getDESC_AR();
        }
        // The selection starts at the placeholder's -1, so Validation3 rejects the form until a
        // real country is chosen.
        selectIDCountriesDialge = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.tv, Name);
        CountriesDialogeSpinner = (SearchableSpinner) view.findViewById(R.id.passport_type);

        CountriesDialogeSpinner.setAdapter(adapter);
        CountriesDialogeSpinner.setPositiveButton("نعم");
        CountriesDialogeSpinner.setTitle("إختر");
        CountriesDialogeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the chosen position back to a code by comparing display names; if two names
                // are equal, the later one wins. For example, with Name = [placeholder, X, Y] and
                // itemsID = [-1, 12, 40], choosing Y at position 2 sets 40, and choosing the
                // placeholder sets -1.
                for (int i1 = 0; i1 < itemsID.length; i1++) {
                    if (adapter.getItem(i).equals(Name[i1])) {
                        selectIDCountriesDialge = itemsID[i1];
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Built like CountriesDialoge but from the Relatives array, for whichever spinner is passed.
     * Both relative spinners write the single selectIDRelatives field.
     */
    public void CategoryRelatives(SearchableSpinner relative) {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String PropertiesTravel = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list = new ArrayList<>();
        list.add(new PropertiesTravelItem(-1, "إختر"));
        try {
            JSONObject clsJson = new JSONObject(PropertiesTravel);

            JSONArray jsonArray = clsJson.getJSONArray("Relatives");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    list.add(new PropertiesTravelItem(jsonArray.getJSONObject(i).getInt("CODE_ID"),
                            jsonArray.getJSONObject(i).getString("DESC_AR")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] Name = new String[list.size()];
        final int[] itemsID = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PropertiesTravelItem item = list.get(i);
            itemsID[i] = item.getCODE_ID();
            Name[i] = item.getDESC_AR();
        }
        selectIDRelatives = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.tv, Name);
        relative.setAdapter(adapter);
        relative.setPositiveButton("نعم");
        relative.setTitle("إختر");
        relative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                for (int i1 = 0; i1 < itemsID.length; i1++) {
                    if (adapter.getItem(i).equals(Name[i1])) {
                        selectIDRelatives = itemsID[i1];
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Looks up a visitor by number. The request path is "Travels/Visitor/" followed by the number
     * exactly as typed, without trimming.
     */
    public void Get_Visitor_By_Num(String visitorNum) {
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<VisitorTravelsModel> call = apiService.Travels_Visitor(Token,
                "Travels/Visitor/" + visitorNum);
        call.enqueue(new Callback<VisitorTravelsModel>() {
            @Override
            public void onResponse(Call<VisitorTravelsModel> call,
                                   Response<VisitorTravelsModel> response) {
                // On success IsVisitor is set and the visitor fields and English name are filled.
                // The passport nation code is looked up in list_country: a match sets
                // selectIDCountriesDialge and writes that country's name into the visitor's text
                // field. Without a match, the previous country code is kept.
                if (response.isSuccessful()) {
                    IsVisitor = true;
                    dialog.dismiss();
                    VisitorTravelsModel.ResultModel visitor = response.body().getResult();
                    name_visitor.setText(visitor.getNAME());
                    name_enDialog.setText(visitor.getNAME_EN());
                    passport_expire_date_visitor.setText("" + visitor.getEXPIRED_DT());
                    passport_num_visitor.setText("" + visitor.getPASSPORT_NUM());
                    visitor_num.setError(null);
                    for (int i = 0; i < list_country.size(); i++)
                        if (list_country.get(i).getCODE_ID() == visitor.getPASSPORT_NATION_CD()) {
                            selectIDCountriesDialge = visitor.getPASSPORT_NATION_CD();
                            passport_type_visitor.setText("" + list_country.get(i).getDESC_AR());
                            break;
                        }
                    CountriesDialogeSpinner.setFocusable(true);
                } else {
                    // On an error code IsVisitor is cleared, the citizen fields are emptied and
                    // the number is flagged. 401 logs out, 429 closes this activity and 400
                    // reports an unknown number. Other codes show only the field error.
                    dialog.dismiss();
                    IsVisitor = false;
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");
                    visitor_num.requestFocus();
                    visitor_num.setError("الرجاء التأكد من رقم الزائر *");
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(TicketActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول",
                                    Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else  if(response.code() == 429)
                        {
                            Toast.makeText(TicketActivity.this,getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        else if (response.code() == 400) {
                            Toast.makeText(TicketActivity.this, "الرقم غير موجود يرجى التأكد من رقم الزائر",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<VisitorTravelsModel> call, Throwable t) {
                // A network failure only dismisses the loader and shows a toast; IsVisitor keeps
                // its value.
                dialog.dismiss();
                Toast.makeText(TicketActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى",
                        Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * IsVisitor is true only between a successful visitor lookup and the next reset. A reset comes
     * from a number edit, a mode switch, a failed lookup or a successful send.
     */
    boolean IsVisitor = false;
    /**
     * list_country holds the countries with the -1 placeholder at index 0, in the same order as
     * the country spinner. Countries fills it in onCreate, and both lookup callbacks scan it.
     */
    List<PropertiesTravelItem> list_country;

    /**
     * Fills list_country from the cached Countries array. On a parse failure only the placeholder
     * remains, so lookups find no country match.
     */
    public void Countries() {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String PropertiesTravel = pref.getString("PropertiesTravel", "");
        list_country = new ArrayList<>();
        list_country.add(new PropertiesTravelItem(-1, "إختر"));
        try {
            JSONObject clsJson = new JSONObject(PropertiesTravel);

            JSONArray jsonArray = clsJson.getJSONArray("Countries");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    list_country.add(new PropertiesTravelItem(jsonArray.getJSONObject(i).getInt("CODE_ID"),
                            jsonArray.getJSONObject(i).getString("DESC_AR")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes every picked file as Base64 JPEG text, collects the extensions and posts both with
     * the companions and the ticket numbers. It runs while dialog2 is showing, and each response
     * path dismisses it.
     */
    public void AppendPersonsToTicket(List<FollowerModel> FollowerModels, String TicketNo, String TravelNo) {
        file_list = new ArrayList<>();
        file_extention = new ArrayList<>();
        try {
            file_list.clear();
            file_extention.clear();
        } catch (Exception e) {
        }
        for (int i = 0; i < photos.size(); i++) {
            // The extension is taken from the last dot of the path; for example
            // "/x/scan.photo.png" gives ".png", and removing the dot leaves "png".
            String ext = photos.get(i).getFile().getPath().substring(photos.get(i).getFile()
                    .getPath().lastIndexOf("."));
            ext = ext.replace(".", "");
            // decodeFile loads the full image into memory before getStringImage compresses it
            // again.
            Bitmap bitmap = BitmapFactory.decodeFile(photos.get(i).getFile().getPath());
            // A file that is not an image (a document) stops the send, so that it can be removed.
            if (bitmap == null) {
                dialog2.dismiss();
                Toast.makeText(TicketActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                return;
            }
            file_list.add(getStringImage(bitmap));
            file_extention.add(ext);
        }
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<ResponseModel> call = apiService.AppendPersonsToTicket(Token, "application/json",
                new RequestPepoleTravel(TravelNo, TicketNo, FollowerModels, file_list, file_extention));
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call,
                                   Response<ResponseModel> response) {
                // On success the server's message is shown, the dialog fields and photos are
                // cleared, and the ticket is reloaded so the new companion appears. dialog is
                // shown for that reload.
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    Toast.makeText(TicketActivity.this, "" + response.body().getMessage(),
                            Toast.LENGTH_LONG).show();
                    name_visitor.setText("");
                    visitor_num.setText("");
                    id_numDialog.setText("");
                    passport_numDialog.setText("");
                    selectIDCountriesDialge = -1;
                    CountriesDialogeSpinner.setSelection(0);
                    spinnerRelatives.setSelection(0);
                    relative_visitor.setSelection(0);
                    IsVisitor = false;
                    passport_num_visitor.setText("");
                    passport_type_visitor.setText("");
                    // The sent files belong to this companion only.
                    photos.clear();
                    fileListAdapter.notifyDataSetChanged();
                    alertDialogAdd.dismiss();
                    dialog.show();
                    GetTicket();
                } else {
                    dialog2.dismiss();
                    try {
                        // A 409 lists conflicts by numbering each MSG in Result.ConflictMsg. For
                        // example, two messages A and B give "1- A", then a new line with " 2- B".
                        // An empty array shows an empty message.
                        if (response.code() == 409) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                JSONObject clsJson = jsonObject.getJSONObject("Result");

                                JSONArray jsonArray = clsJson.getJSONArray("ConflictMsg");
                                List<String> list = new ArrayList<>();
                                String message = "";
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        list.add("" + jsonArray.getJSONObject(i).getString("MSG"));
                                        if (i == 0) {
                                            message = "1- " + jsonArray.getJSONObject(i).getString("MSG");
                                        } else
                                            message = message + "\n " + (i + 1) + "- " + jsonArray.getJSONObject(i).getString("MSG");
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(TicketActivity.this);
                                builder.setMessage(message);
                                builder.setTitle("العملية لم تتم");
                                builder.setPositiveButton("اغلاق",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (response.code() == 401) {
                            Toast.makeText(TicketActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول",
                                    Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if(response.code() == 429)
                        {
                            Toast.makeText(TicketActivity.this,getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        else if (response.code() == 400) {
                            // A 400 shows the Message field of the error body in a dialog. A body
                            // that does not parse shows nothing.
                            JSONObject jObjError = null;
                            try {
                                jObjError = new JSONObject(response.errorBody().string());
                                AlertDialog.Builder builder = new AlertDialog.Builder(TicketActivity.this);
                                builder.setMessage("" + jObjError.getString("Message"));
                                builder.setTitle("العملية لم تتم");
                                builder.setPositiveButton("اغلاق",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(TicketActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                dialog2.dismiss();
                Toast.makeText(TicketActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى",
                        Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Binds a date picker to an EditText. Tapping the field opens one reused dialog whose starting
     * date is the day getTime ran. A chosen date is written as dd/MM/yyyy with Western digits
     * (Locale.US) and clears the field's error. DatePicker months are zero-based like Calendar's,
     * so they pass through unchanged; for example, day 7 of month index 0 gives "07/01/" followed
     * by the year.
     */
    public void getTime(final EditText editText) {
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar pickedDate = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                pickedDate.set(year, monthOfYear, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                editText.setText(sdf.format(pickedDate.getTime()));
                editText.setError(null);
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
    }

    /**
     * Looks up a citizen by ID and fills the citizen fields from the first data item. A country
     * match in list_country selects the same index in the spinner, which works because both lists
     * share their order and placeholder. The spinner's selection listener then sets the same code
     * again. Error codes and failures only dismiss dialog.
     */
    public void Get_PersonInfo(String personid) {
        ApiInterface apiService =
                ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<PassportModel1> call = apiService.PersonInfo(Token, "Travels/PersonInfo/" + personid,
                "application/x-www-form-urlencoded");
        call.enqueue(new Callback<PassportModel1>() {
            @Override
            public void onResponse(Call<PassportModel1> call, Response<PassportModel1> response) {
                if (response.isSuccessful()) {
                    dialog.dismiss();
                    PassportModel passportModel = response.body().getData().get(0);
                    nameDialog.setText(passportModel.getFULL_NAME_AR());
                    name_enDialog.setText(passportModel.getENG_NAME());
                    passport_numDialog.setText(passportModel.getPASSPORT_NO());
                    passport_expire_date.setText(passportModel.getEXPIRY_DATE());
                    for (int i = 0; i < list_country.size(); i++)
                        if (list_country.get(i).getCODE_ID() == passportModel.getPASSPORT_NATIONALITY()) {
                            selectIDCountriesDialge = passportModel.getPASSPORT_NATIONALITY();
                            CountriesDialogeSpinner.setSelection(i);
                            break;
                        }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PassportModel1> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /**
     * selectIDRelatives starts at 0, and CategoryRelatives sets it to -1 during dialgeOfAdd.
     * selectIDCountriesDialge starts at -1. In both fields -1 means nothing is chosen, and
     * Validation3 rejects it.
     */
    int selectIDRelatives, selectIDCountriesDialge = -1;

    /**
     * Compresses the image as JPEG at quality 20 of 100, then encodes it as Base64 with DEFAULT
     * flags, which breaks the text into lines.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Holds EasyImage's state between saveEasyImageState and restoreEasyImageState. After
     * recreation, onCreate replaces it with the saved copy.
     */
    private Bundle easyImageState = new Bundle();

    @Override
    public Bundle restoreEasyImageState() {
        return easyImageState;
    }

    @Override
    public void saveEasyImageState(Bundle easyImageState) {
        this.easyImageState = easyImageState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save any necessary data with the outState bundle
        outState.putSerializable(PHOTOS_KEY, photos);
        // Stored under the same key that onCreate reads back.
        outState.putParcelable(STATE_KEY, easyImageState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here we handle permission requests and pass them to EasyImage
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openChooser(this);
        } else if (requestCode == GALLERY_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openGallery(this);
        } else if (requestCode == DOCUMENTS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openDocuments(this);
        }
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                easyImage.openCameraForImage(this);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to EasyImage, which reports picked files, errors or
        // cancellation through these callbacks.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                // Some error handling
                error.printStackTrace();
            }

            @Override
            public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                for (MediaFile imageFile : imageFiles) {
                    Log.d("EasyImage", "Image file returned: " + imageFile.getFile().toString());
                }
                onPhotosReturned(imageFiles);
            }

            @Override
            public void onCanceled(@NonNull MediaSource source) {
            }


        });
    }

    /**
     * Appends to the shared photos list and scrolls to the newest file. Files from several picks
     * accumulate until a successful send clears them.
     */
    private void onPhotosReturned(MediaFile[] returnedPhotos) {
        photos.addAll(Arrays.asList(returnedPhotos));
        recyclerViewAdd.scrollToPosition(photos.size() - 1);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only below Android 10 (Q) while write-storage permission is not granted; from Q
     * on it is always false.
     */
    private boolean isLegacyExternalStoragePermissionRequired() {
        boolean isLogacyStorage = ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isLogacyStorage;
    }

    private void requestLegacyWriteExternalStoragePermission() {
        // The grant result arrives with LEGACY_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, LEGACY_WRITE_PERMISSIONS,
                LEGACY_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
}
