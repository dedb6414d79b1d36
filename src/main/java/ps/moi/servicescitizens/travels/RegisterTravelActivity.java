/*
 * Runs a four-step travel registration screen. Step one (L1) holds passport data, step two (L2)
 * holds the travel category, destination, date and phone, step three (L3) holds attached files
 * picked through EasyImage, and step four (L4) holds follower chips, before a single request sends
 * everything. On start it requests the citizen's card data, the travel look-ups and the relations
 * list side by side. The look-ups answer is cached as JSON in the "data" preferences, and every
 * spinner is rebuilt from that cache, including the ones in the followers dialog. Each spinner
 * keeps the CODE_ID of its choice in a selectID field, with -1 for the placeholder row, and the
 * validators and the final request read those fields. TravelRegister sends the checked followers
 * from the static modelList and CheckData lists, together with the pictures as Base64 JPEG text.
 */
package ps.moi.servicescitizens.travels;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.CIDModel;
import ps.moi.servicescitizens.Models.CitizenID;
import ps.moi.servicescitizens.Models.PassportModel;
import ps.moi.servicescitizens.Models.PassportModel1;
import ps.moi.servicescitizens.Models.PropertiesTravelItem;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.TravelModels.Register.FollowerModel;
import ps.moi.servicescitizens.Models.TravelModels.Travels_RelationsModel;
import ps.moi.servicescitizens.Models.TravelModels.VisitorTravelsModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.ChipView;
import ps.moi.servicescitizens.adapter.FileListAdapter;
import ps.moi.servicescitizens.adapter.SimpleChipAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.travels.Model.RequestRedisterTravel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements EasyImageStateHandler so the picker library can hand its state bundle to this
 * activity and read it back later; onSaveInstanceState writes that bundle out so it survives
 * recreation.
 */
public class RegisterTravelActivity extends AppCompatActivity implements EasyImage.EasyImageStateHandler {

    /**
     * Step-one nationality spinner. Only Countries assigns it, so it stays null until the look-ups
     * answer has been handled.
     */
    SearchableSpinner passport_type;
    EditText passport_expire_date;
    EditText name_eng,passport_num;
    ProgressDialog dialog;
    ProgressDialog dialog2;
    /**
     * Step panels. The next buttons and onBackPressed move between steps by switching which panel
     * is visible and checking which one is.
     */
    LinearLayout L2,L1,L4;
    /**
     * Session token read from the "moi" preferences in onCreate and passed as the first argument
     * of every API call here. It is empty when nothing is stored.
     */
    String Token;
    /**
     * Each field holds the CODE_ID chosen in its spinner, or -1 while the placeholder row is
     * selected. Each builder resets its field to -1 whenever it rebuilds the spinner. Both
     * relation spinners of the followers dialog write selectIDRelatives, so it holds whichever
     * relation was picked last.
     */
    int selectIDCountries, selectIDCategoryTravels, selectIDDestination, selectIDRelatives;
    EditText date_travel;
    /**
     * Nationality for the follower being added. It is written by the dialog spinner and by the
     * citizen and visitor lookups, and set back to -1 by each reset.
     */
    int  selectIDCountriesDialge = -1;
    TextView tvNameAR;
    TextView tvIDCard;
    TextView tvBirth;
    CircleImageView img_card;
    EditText phone_num;
    /**
     * Step-one nationality rows with the placeholder at index 0. The passport, person and visitor
     * callbacks search it to turn a nationality code into a spinner position or a name.
     */
    List<PropertiesTravelItem> list_country;
    /**
     * Filled in TravelRegister, index by index: file_list holds the Base64 JPEG of photos at the
     * same index and file_extention holds that file's extension.
     */
    private List<String> file_list,file_extention;
    private static final String[] LEGACY_WRITE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private FileListAdapter imagesAdapter;
    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;
    private static final int GALLERY_REQUEST_CODE = 7502;
    private static final int DOCUMENTS_REQUEST_CODE = 7503;
    private EasyImage easyImage;
    /**
     * Files picked so far, in pick order. They are saved in onSaveInstanceState and put back in
     * onCreate, and step three will not advance while the list is empty.
     */
    private ArrayList<MediaFile> photos = new ArrayList<>();
    protected RecyclerView recyclerView;
    private static final int LEGACY_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 456;
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    private static final String STATE_KEY = "easy_image_state";
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Picker state that the library passes through saveEasyImageState and reads through
     * restoreEasyImageState. It starts empty and onCreate replaces it from the saved state.
     */
    private Bundle easyImageState = new Bundle();

    ChipView cvTag;
    SimpleChipAdapter adapter;
    /**
     * Set by the first back press on step one and cleared two seconds later, so only a second
     * press inside that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    FloatingActionButton fab;
    AlertDialog alertDialogAdd;
    TextView title_travel;
    LinearLayout L3;
    RadioButton citizen_rb,vistitor_rb;

    /**
     * Appends the new files after any kept ones, scrolls to the last position (index 4 after five
     * files in all) and redraws the grid from photos.
     */
    private void onPhotosReturned(MediaFile[] returnedPhotos) {
        photos.addAll(Arrays.asList(returnedPhotos));
        recyclerView.scrollToPosition(photos.size() - 1);
        imagesAdapter.notifyDataSetChanged();
    }
    /**
     * Static, so it outlives this activity instance. onCreate replaces it, the Relations answer
     * replaces it with the server list, and dialog additions are appended to whatever list is
     * current at that moment.
     */
    public static List<Travels_RelationsModel.Recordes_TravelModel> modelList;
    /**
     * Gets a second copy of each follower added through the dialog. Both lists are handed to
     * SimpleChipAdapter together.
     */
    public static List<Travels_RelationsModel.Recordes_TravelModel> CheckData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picked files and the picker's state that onSaveInstanceState keeps come back after a
        // recreation (a rotation, or the process ended while the camera was open).
        if (savedInstanceState != null) {
            photos.addAll((ArrayList<MediaFile>) savedInstanceState.getSerializable(PHOTOS_KEY));
            easyImageState = savedInstanceState.getParcelable(STATE_KEY);
        }
        // Set up before setContentView so that the layout inflated next passes through the font
        // interceptor. attachBaseContext supplies the context wrapper that uses it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_register_travel);
        // The "moi" preferences hold the token. The look-ups cache lives in a separate "data"
        // preferences file.
        SharedPreferences preferences = getSharedPreferences("moi", Context.MODE_PRIVATE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fresh lists for each opening of the screen, because the static ones would otherwise
        // still hold the followers of an earlier instance.
        modelList=new ArrayList<>();
        CheckData=new ArrayList<>();
        CheckData.clear();
        Token = preferences.getString("token", "");
        dialog = new ProgressDialog(RegisterTravelActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري تحميل البيانات . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        // The loading spinner stays up until Get_IDNO_Data or Relations answers, since either
        // callback dismisses it. The follower lookups in the dialog reuse it later.
        dialog.show();

        // A second spinner used only for the final send, shown by the save button and dismissed in
        // TravelRegister.
        dialog2 = new ProgressDialog(RegisterTravelActivity.this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);


        // Header views that the Get_IDNO_Data callback fills; they are found before that call is
        // started.
        img_card = (CircleImageView) findViewById(R.id.img_card);
        tvNameAR = (TextView) findViewById(R.id.name_ar);
        tvIDCard = (TextView) findViewById(R.id.id_card);
        tvBirth = (TextView) findViewById(R.id.birt_date);
        phone_num = (EditText) findViewById(R.id.phone_num);
        title_travel=(TextView) findViewById(R.id.title_travel);
        Get_IDNO_Data();
        L1 = (LinearLayout) findViewById(R.id.L1);
        L2 = (LinearLayout) findViewById(R.id.L2);
        name_eng=(EditText)findViewById(R.id.name_eng);
        passport_num=(EditText)findViewById(R.id.passport_num);
        passport_expire_date = ((EditText) findViewById(R.id.passport_expire_date));
        // Binds a date picker to the passport expiry field. Unlike the travel date, any day may be
        // picked here.
        getTime(passport_expire_date);
        // true makes the callback warn when the server reports an earlier registration.
        LoadCat(true);

        findViewById(R.id.next1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation1 stops at the first empty or unchosen field, so at most one error
                // shows at a time.
                if (Validation1()) {
                    L1.setVisibility(View.GONE);
                    L2.setVisibility(View.VISIBLE);
                    findViewById(R.id.card_person_data).setVisibility(View.VISIBLE);
                    // The title follows the current step, and onBackPressed sets the earlier title
                    // back when the user returns.
                    title_travel.setText("بيانات خاصة بالسفر");

                }
            }
        });


        // Looks up the same panel again; L2 already holds this view.
        L2 = (LinearLayout) findViewById(R.id.L2);
        date_travel = ((EditText) findViewById(R.id.date_travel));
        // The travel date picker blocks days before today.
        getDateTravel(date_travel);
        // CategoryTravels and Destination read the cached JSON right away, before LoadCat's
        // response arrives. They see whatever an earlier run stored. With nothing stored, new
        // JSONObject("") throws, the exception is caught and the spinner holds only the "choose"
        // entry with ID -1 until LoadCat's response builds it again.
        CategoryTravels();
        Destination();
        findViewById(R.id.next2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validation2()) {
                    L2.setVisibility(View.GONE);
                    // L3 is assigned further down in onCreate. The click can only run after
                    // onCreate has finished, so L3 is set by then.
                    L3.setVisibility(View.VISIBLE);
                    // The person card is hidden from step three onward and shown again when going
                    // back to step two.
                    findViewById(R.id.card_person_data).setVisibility(View.GONE);
                    title_travel.setText("إضافة المرفقات");

                }
            }
        });

        L3 = (LinearLayout) findViewById(R.id.L3);
        // A three-column grid. The adapter is given the same photos list that onPhotosReturned
        // appends to before it calls notifyDataSetChanged.
        recyclerView = (RecyclerView) findViewById(R.id.file_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imagesAdapter = new FileListAdapter(this, this.photos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.imagesAdapter);
        // With this activity as the state handler, the library stores and reads its state through
        // restoreEasyImageState and saveEasyImageState.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("اختر صورة")
                .setCopyImagesToPublicGalleryFolder(true)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true) //Allow multiple picking
                .setStateHandler(this)
                .build();

        findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Below Android 10 the write-storage permission is requested first.
                // onRequestPermissionsResult has no branch for that request code, so after
                // granting it the user taps the button again.
                if (isLegacyExternalStoragePermissionRequired()) {
                    requestLegacyWriteExternalStoragePermission();
                } else {
                    easyImage.openGallery(RegisterTravelActivity.this);
                }
            }
        });

         findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isLegacyExternalStoragePermissionRequired()) {
                    requestLegacyWriteExternalStoragePermission();
                } else {
                    // From Android 6 the camera permission is checked at run time. When it is
                    // missing, the request goes out and onRequestPermissionsResult opens the
                    // camera once it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(
                                    new String[]{Manifest.permission.CAMERA},
                                    MY_CAMERA_REQUEST_CODE
                            );
                        } else {
                            easyImage.openCameraForImage(RegisterTravelActivity.this);
                        }
                    }
                }
            }
        });

        findViewById(R.id.documents_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isLegacyExternalStoragePermissionRequired()) {
                    requestLegacyWriteExternalStoragePermission();
                } else {
                    // Picked documents join the photos list just as images do.
                    easyImage.openDocuments(RegisterTravelActivity.this);
                }
            }
        });


        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows whichever dialog dialgeOfAdd built last. The first one is built at the end
                // of onCreate, and another replaces it when LoadCat answers.
                alertDialogAdd.show();
            }
        });
        findViewById(R.id.next3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Step three needs at least one attachment. L4 is assigned further down in
                    // onCreate, before any click can run.
                    if (photos.size() != 0) {
                        L3.setVisibility(View.GONE);
                        L4.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        title_travel.setText("إضافة مرافقين");
                        findViewById(R.id.card_person_data).setVisibility(View.GONE);

                    } else {
                        Toast.makeText(RegisterTravelActivity.this, "الرجاء اضافة المرفقات الخاصة بالتسجيل", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(RegisterTravelActivity.this, "الرجاء اضافة المرفقات الخاصة بالتسجيل", Toast.LENGTH_SHORT).show();

                }

            }
        });
        cvTag = (ChipView) findViewById(R.id.cvTag);
        // The follower panel that step three's next button reveals and onBackPressed hides again.
        L4 = (LinearLayout) findViewById(R.id.L4);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send spinner is shown before TravelRegister starts. That method dismisses it
                // in each response callback and on the early return for a file that cannot be
                // decoded.
                dialog2.show();
                TravelRegister();
            }
        });
        // The citizen's relations fill the follower chips; its callback dismisses the shared
        // spinner.
        Relations();
        // The followers dialog is built here, and again once LoadCat has cached the look-ups, and
        // reused each time the fab is pressed. It reads the same cache as the spinners above.
        dialgeOfAdd();

    }

    /**
     * Checks step one in screen order: English name, nationality (the -1 placeholder fails),
     * passport number, then expiry date. Blank means empty after trim, so a field holding only
     * spaces fails. The first failure focuses the field or shows a toast, and the method returns
     * false.
     */
    public boolean Validation1() {
        if (name_eng.getText().toString().trim().equals("")) {
            name_eng.requestFocus();
            name_eng.setError("مطلوب *");
            return false;
        } else if (selectIDCountries == -1) {

            Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار جنسية الجواز", Toast.LENGTH_SHORT).show();
            return false;
        } else if (passport_num.getText().toString().trim().equals("")) {
            passport_num.requestFocus();
            passport_num.setError("مطلوب *");
            return false;
        } else if (passport_expire_date.getText().toString().trim().equals("")) {
            passport_expire_date.requestFocus();
            passport_expire_date.setError("مطلوب *");
            return false;
        }

        return true;
    }

    /**
     * Checks step two in the same way: category, destination, travel date, then phone. phone_num
     * is normally prefilled by Get_IDNO_Data, so it fails only when the user has cleared it or no
     * mobile was returned.
     */
    public boolean Validation2() {
        if (selectIDCategoryTravels == -1) {

            Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار فئة المسافر", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectIDDestination == -1) {

            Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار جهة السفر", Toast.LENGTH_SHORT).show();
            return false;
        } else if (date_travel.getText().toString().trim().equals("")) {
            date_travel.requestFocus();
            date_travel.setError("مطلوب *");
            return false;
        } else if (phone_num.getText().toString().trim().equals("")) {
            phone_num.requestFocus();
            phone_num.setError("مطلوب *");
            return false;
        }

        return true;
    }

    /**
     * Attaches a date picker to editText: a click opens a dialog that starts on today's date, and
     * the picked day is written as dd/MM/yyyy. Day 5 in month index 2 is written as 05/03 followed
     * by the year, because monthOfYear counts from 0 while MM counts from 1.
     */
    public void getTime(final EditText editText) {
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar pickedDate = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar's months, so it goes into set unchanged.
                pickedDate.set(year, monthOfYear, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps Western digits in the text whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                editText.setText(sdf.format(pickedDate.getTime()));
                // Clears the required-field error that a validator may have set on this field.
                editText.setError(null);

            }
        };
        // Built once per field and reused, so reopening the picker shows the last picked day
        // rather than today.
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
     * Same picker as getTime, except that days before the moment the picker was built cannot be
     * picked.
     */
    public void getDateTravel(final EditText editText) {
        final Calendar myCalendar = Calendar.getInstance();
        final Calendar pickedDate = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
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
        // setMinDate takes epoch milliseconds. Because the limit is the current instant, today
        // itself can still be picked.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTime().getTime());

    }

    /**
     * Wraps the base context so inflation goes through ViewPump, which applies the font
     * interceptor set up in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Fetches the citizen's card data and fills the header with the Arabic name, ID number, birth
     * date and photo, plus the phone field of step two. The loading spinner is dismissed on
     * success, on an error answer and on a failure.
     */
    public void Get_IDNO_Data() {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<CIDModel> call;
        call = apiService.Citizen(Token, "CtznDetails", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<CIDModel>() {
            @Override
            public void onResponse(Call<CIDModel> call, Response<CIDModel> response) {
                if (response.isSuccessful()) {

                    dialog.dismiss();
                    CitizenID citizenID = response.body().getData();
                    tvNameAR.setText(citizenID.getCI_FULL_NAME());
                    tvIDCard.setText(citizenID.getID_NO());
                    tvBirth.setText(citizenID.getCI_BIRTH_DT());
                    phone_num.setText(citizenID.getMobile());

                    // IMAGE is read as an array whose first element is a Base64 picture or an
                    // empty string. An empty first element shows the stock no-photo drawable
                    // instead.
                    if (!citizenID.getIMAGE()[0].equals("")) {
                        byte[] decodedString = Base64.decode(citizenID.getIMAGE()[0], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        img_card.setImageBitmap(decodedByte);
                    } else
                        img_card.setImageDrawable(getResources().getDrawable(R.drawable.no_photo_icon_big_ar));


                } else {
                    // An error answer leaves the header views as they were laid out.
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
     * Fetches the travel look-ups (Countries, CategoryTravels, Destination, Relatives and a
     * HasRegiesterd flag), caches them and rebuilds every spinner from the cache. A failure or an
     * error answer does nothing, so the spinners keep whatever the earlier cache gave them.
     */
    public void  LoadCat(boolean ShowHasRegiestard){
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<Object> call;
        call = apiService.PropertiesTravel(Token, "application/x-www-form-urlencoded", "Travels/Properties");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    SharedPreferences.Editor editor = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    // The body arrives as a generic object. Gson writes it back to JSON so the
                    // builders can read it with org.json, and the stored copy outlives this
                    // screen, so the next opening starts from it.
                    String listjson = gson.toJson(response.body());
                    editor.putString("PropertiesTravel", listjson);
                    editor.apply();
                    Countries();
                    // The spinners built in onCreate read the cache before this answer; on a first
                    // run they held only the placeholder, so they are built again from it.
                    CategoryTravels();
                    Destination();
                    // Builds a new followers dialog so its relation and nationality spinners hold
                    // the new look-ups. Anything typed into the previous dialog is dropped with
                    // it.
                    dialgeOfAdd();

                    // false is passed after a successful send, so no warning dialog appears then.
                    if (ShowHasRegiestard) {
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(listjson);
                            if (jsonObject != null) {
                                // getBoolean throws JSONException when the key is missing or not a
                                // boolean. The catch below then skips the warning.
                                Boolean HasRegiestard = jsonObject.getBoolean("HasRegiesterd");
                                if (HasRegiestard) {
                                    // Shows a toast and a dialog with the same text. The dialog
                                    // only informs, and the form stays usable after it is closed.
                                    Toast.makeText(RegisterTravelActivity.this, "يوجد لديك تسجيل مسبق", Toast.LENGTH_SHORT).show();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterTravelActivity.this);
                                    builder.setMessage("يوجد لديك تسجيل مسبق");
                                    builder.setTitle("تحذير");
                                    builder.setIcon(getResources().getDrawable(R.drawable.weeoe));
                                    builder.setPositiveButton(
                                            "اغلاق",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();

                                                }
                                            });


                                    builder.show();


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the step-one nationality spinner from the cached "Countries" array, after the
     * placeholder, as the dialog's spinner is built, so that an index in list_country is the same
     * row in both.
     */
    public void Countries() {
        // With nothing cached, new JSONObject throws. The list then holds only the placeholder and
        // the spinner shows a single row.
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String listjson = pref.getString("PropertiesTravel", "");
        list_country=new ArrayList<>();
        list_country.add(new PropertiesTravelItem(-1,"إختر"));
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(listjson);
            if (jsonObject != null) {
                JSONArray jsonArray_country = jsonObject.getJSONArray("Countries");
                Gson gson_country = new Gson();
                // Gson maps each country object straight onto PropertiesTravelItem, whereas the
                // other builders read CODE_ID and DESC_AR by hand.
                Type type_country = new TypeToken<List<PropertiesTravelItem>>() {
                }.getType();
                String contry_temp = "" + jsonArray_country;
                list_country.addAll(gson_country.fromJson(contry_temp, type_country));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String Name[] = new String[list_country.size()];
        final int[] itemsID = new int[list_country.size()];

        for (int i = 0; i < list_country.size(); i++) {
            PropertiesTravelItem obj_property = list_country.get(i);
            itemsID[i] = obj_property.getCODE_ID();
            Name[i] = obj_property.getDESC_AR();

        }
        // itemsID[0] is the placeholder's -1, so each rebuild also clears the nationality choice
        // until the passport lookup or the user sets it again.
        selectIDCountries = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterTravelActivity.this,
                R.layout.tv, Name);
        // Found again on each rebuild; the new adapter and listener replace the earlier ones.
        passport_type = (SearchableSpinner) findViewById(R.id.passport_type);
        passport_type.setAdapter(adapter);
        passport_type.setPositiveButton("نعم");
        passport_type.setTitle("إختر");
        // Turns the picked row back into a code by matching its text. For a pick at position 3,
        // Name[3] matches and itemsID[3] is stored. The loop has no break, so if two rows share a
        // name, the later row's code wins.
        passport_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);

                for (int i = 0; i < itemsID.length; i++) {
                    if (item.equals(Name[i])) {
                        selectIDCountries = itemsID[i];
                    }

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Started here because its callback searches list_country and selects in passport_type,
        // and both are set just above.
        Get_passport_Data();

    }

    /**
     * Builds the destination spinner from the cached "Destination" array. If an entry is
     * malformed, the exception ends the loop but the entries read before it stay in the list.
     */
    public void Destination() {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String listjson = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list_destination=new ArrayList<>();
        list_destination.add(new PropertiesTravelItem(-1,"إختر"));
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(listjson);
            if (jsonObject != null) {
                JSONArray jsonArray_destination = jsonObject.getJSONArray("Destination");
                if (jsonArray_destination != null) {
                    int len = jsonArray_destination.length();
                    for (int i = 0; i < len; i++) {
                        list_destination.add(new PropertiesTravelItem(jsonArray_destination.getJSONObject(i).getInt("CODE_ID"), jsonArray_destination.getJSONObject(i).getString("DESC_AR")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String Name[] = new String[list_destination.size()];
        final int[] itemsID = new int[list_destination.size()];

        for (int i = 0; i < list_destination.size(); i++) {
            PropertiesTravelItem obj_property = list_destination.get(i);
            itemsID[i] = obj_property.getCODE_ID();
            Name[i] = obj_property.getDESC_AR();

        }
        // Resets the destination to the placeholder, so Validation2 fails until a destination is
        // picked again after each rebuild.
        selectIDDestination = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterTravelActivity.this,
                R.layout.tv, Name);
        SearchableSpinner spir = (SearchableSpinner) findViewById(R.id.Destination);
        spir.setAdapter(adapter);
        spir.setPositiveButton("نعم");
        spir.setTitle("إختر");
        spir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);

                for (int i = 0; i < itemsID.length; i++) {
                    if (item.equals(Name[i])) {
                        selectIDDestination = itemsID[i];
                    }

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }
    /**
     * Builds the traveller-category spinner from the cached "CategoryTravels" array in the same
     * way and writes the choice to selectIDCategoryTravels.
     */
    public void CategoryTravels() {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String listjson = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list_category=new ArrayList<>();
        list_category.add(new PropertiesTravelItem(-1,"إختر"));
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(listjson);
            if (jsonObject != null) {
                JSONArray jsonArray_category = jsonObject.getJSONArray("CategoryTravels");
                if (jsonArray_category != null) {
                    int len = jsonArray_category.length();
                    for (int i = 0; i < len; i++) {
                        list_category.add(new PropertiesTravelItem(jsonArray_category.getJSONObject(i).getInt("CODE_ID"), jsonArray_category.getJSONObject(i).getString("DESC_AR")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String Name[] = new String[list_category.size()];
        final int[] itemsID = new int[list_category.size()];

        for (int i = 0; i < list_category.size(); i++) {
            PropertiesTravelItem obj_property = list_category.get(i);
            itemsID[i] = obj_property.getCODE_ID();
            Name[i] = obj_property.getDESC_AR();

        }
        selectIDCategoryTravels = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterTravelActivity.this,
                R.layout.tv, Name);
        SearchableSpinner spir = (SearchableSpinner) findViewById(R.id.type_passenger);
        spir.setAdapter(adapter);
        spir.setPositiveButton("نعم");
        spir.setTitle("إختر");
        spir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);

                for (int i = 0; i < itemsID.length; i++) {
                    if (item.equals(Name[i])) {
                        selectIDCategoryTravels = itemsID[i];
                    }

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    /**
     * Fills the given spinner with the cached "Relatives" rows. dialgeOfAdd calls it for both the
     * citizen spinner and the visitor spinner. Each call resets selectIDRelatives to -1, and both
     * listeners write that same field.
     */
    public void CategoryRelatives(final SearchableSpinner spinner) {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String listjson = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list_relatives=new ArrayList<>();
        list_relatives.add(new PropertiesTravelItem(-1,"إختر"));
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(listjson);
            if (jsonObject != null) {
                JSONArray jsonArray_relatives = jsonObject.getJSONArray("Relatives");
                if (jsonArray_relatives != null) {
                    int len = jsonArray_relatives.length();
                    for (int i = 0; i < len; i++) {
                        list_relatives.add(new PropertiesTravelItem(jsonArray_relatives.getJSONObject(i).getInt("CODE_ID"), jsonArray_relatives.getJSONObject(i).getString("DESC_AR")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String Name[] = new String[list_relatives.size()];
        final int[] itemsID = new int[list_relatives.size()];

        for (int i = 0; i < list_relatives.size(); i++) {
            PropertiesTravelItem obj_property = list_relatives.get(i);
            itemsID[i] = obj_property.getCODE_ID();
            Name[i] = obj_property.getDESC_AR();

        }
        selectIDRelatives = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterTravelActivity.this,
                R.layout.tv, Name);
        spinner.setAdapter(adapter);
        spinner.setPositiveButton("نعم");
        spinner.setTitle("إختر");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);

                for (int i = 0; i < itemsID.length; i++) {
                    if (item.equals(Name[i])) {
                        selectIDRelatives = itemsID[i];
                    }

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    /**
     * Steps back one panel at a time and restores that step's title and whether the person card
     * shows. Only when none of steps two to four is visible does back start the exit logic.
     */
    @Override
    public void onBackPressed() {
        if (L2.getVisibility() == View.VISIBLE) {
            L2.setVisibility(View.GONE);
            L1.setVisibility(View.VISIBLE);
            title_travel.setText("تسجيل جديد للسفر");
            findViewById(R.id.card_person_data).setVisibility(View.VISIBLE);


        } else if (L3.getVisibility() == View.VISIBLE) {
            L3.setVisibility(View.GONE);
            L2.setVisibility(View.VISIBLE);
            title_travel.setText("بيانات خاصة بالسفر");
            findViewById(R.id.card_person_data).setVisibility(View.VISIBLE);

        } else if (L4.getVisibility() == View.VISIBLE) {
            L4.setVisibility(View.GONE);
            L3.setVisibility(View.VISIBLE);
            title_travel.setText("إضافة المرفقات");
            fab.setVisibility(View.GONE);
            findViewById(R.id.card_person_data).setVisibility(View.GONE);

        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "إضغط مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
            // Handler() binds to the looper of the calling thread, which is the main thread here,
            // so the flag is reset on the UI thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }


    }

    /**
     * Compresses the bitmap to JPEG at quality 20 out of 100, which makes the payload smaller at
     * the cost of detail, and returns Base64 text. Base64.DEFAULT wraps the output with line
     * breaks.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Gives the library the bundle it saved last, which onCreate may have restored from the saved
     * instance state.
     */
    @Override
    public Bundle restoreEasyImageState() {
        return easyImageState;
    }

    /**
     * The library calls this with its current state; the next onSaveInstanceState persists it.
     */
    @Override
    public void saveEasyImageState(Bundle bundle) {
        easyImageState = bundle;
    }

    /**
     * Saves the picked files and the picker bundle under the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PHOTOS_KEY, photos);
        outState.putParcelable(STATE_KEY, easyImageState);
    }

    /**
     * When the camera request is granted, the camera opens; when it is denied, a toast appears.
     * The gallery, documents and chooser branches open their picker when their request code comes
     * back granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CHOOSER_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            easyImage.openChooser(this);
        } else if (requestCode == GALLERY_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            easyImage.openGallery(this);
        } else if (requestCode == DOCUMENTS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            easyImage.openDocuments(this);
        }
        if (requestCode == MY_CAMERA_REQUEST_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                easyImage.openCameraForImage(RegisterTravelActivity.this);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Passes every result to EasyImage, which recognises its own requests. Picked files join
     * photos, errors are only printed, and a cancel changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Handle the image
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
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
     * True only below Android 10 while write-storage has not been granted. From Android 10 on, the
     * pickers open without this permission.
     */
    private boolean isLegacyExternalStoragePermissionRequired() {
        boolean havePermission = ContextCompat.checkSelfPermission(
                RegisterTravelActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PERMISSION_GRANTED;

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !havePermission;
    }

    private void requestLegacyWriteExternalStoragePermission() {
        ActivityCompat.requestPermissions(
                RegisterTravelActivity.this,
                LEGACY_WRITE_PERMISSIONS,
                LEGACY_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Loads the citizen's relations as follower candidates and shows them as chips. A connection
     * failure closes the screen, unlike the other lookups here, whose failures leave it open.
     */
    public void Relations() {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<Travels_RelationsModel> call;
        call = apiService.Relations(Token, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<Travels_RelationsModel>() {
            @Override
            public void onResponse(Call<Travels_RelationsModel> call, Response<Travels_RelationsModel> response) {
                if (response.isSuccessful()) {
                    dialog.dismiss();
                    modelList = response.body().getResult();
                    // Overrides the passport type and person type from the response. Each relation
                    // gets the step-one nationality as it stands when the answer arrives, plus
                    // "7574", the same value the dialog gives citizen followers.
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setPassportType(selectIDCountries + "");
                        modelList.get(i).setParsonType("7574");

                    }
                    // A new adapter over the new list and CheckData. TravelRegister later asks
                    // this adapter for the checked items.
                    adapter = new SimpleChipAdapter(modelList, CheckData);
                    cvTag.setAdapter(adapter);
                    adapter.refresh();


                } else {

                    dialog.dismiss();

                    try {
                        // 401 logs out through MainActivityHome, and 429 shows the
                        // too-many-requests string and closes the screen. Any other code only
                        // dismisses the spinner.
                        if (response.code() == 401) {
                            Toast.makeText(RegisterTravelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(RegisterTravelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<Travels_RelationsModel> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(RegisterTravelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                finish();

            }
        });
    }
    /**
     * Prefills step one with the citizen's passport data: English name, number, expiry and
     * nationality.
     */
    public void Get_passport_Data() {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<PassportModel1> call;
        call = apiService.Passport(Token, "Travels/Passport", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<PassportModel1>() {
            @Override
            public void onResponse(Call<PassportModel1> call, Response<PassportModel1> response) {
                // An empty Data list (no passport record) is left like an error: nothing is filled.
                if (response.isSuccessful() && response.body().getData().size() > 0) {


                    // Only the first passport record is used.
                    PassportModel passportModel = response.body().getData().get(0);
                    name_eng.setText(passportModel.getENG_NAME());
                    passport_num.setText(passportModel.getPASSPORT_NO());
                    passport_expire_date.setText(passportModel.getEXPIRY_DATE());

                    // Selects the row whose code matches. list_country starts with the
                    // placeholder, so position i already counts it. A code that is not in the list
                    // leaves the current choice unchanged.
                    for (int i = 0; i < list_country.size(); i++) {
                        if (list_country.get(i).getCODE_ID() == passportModel.getPASSPORT_NATIONALITY()) {
                            selectIDCountries = passportModel.getPASSPORT_NATIONALITY();
                            passport_type.setSelection(i);
                            break;
                        }


                    }

                }
            }

            @Override
            public void onFailure(Call<PassportModel1> call, Throwable t) {

            }
        });
    }
    /**
     * True only after a successful visitor lookup for the number currently typed. Editing that
     * number, switching mode or adding a follower sets it back to false, and a visitor add needs
     * it to be true.
     */
    boolean IsVisitor=false;
    /**
     * Looks up a visitor by number and fills the visitor fields of the dialog. The number is
     * appended to the request path exactly as typed.
     */
    public void Get_Visitor_By_Num(String Num) {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<VisitorTravelsModel> call;
        call = apiService.Travels_Visitor(Token, "Travels/Visitor/" + Num);
        call.enqueue(new Callback<VisitorTravelsModel>() {
            @Override
            public void onResponse(Call<VisitorTravelsModel> call, Response<VisitorTravelsModel> response) {
                if (response.isSuccessful()) {
                    IsVisitor = true;

                    dialog.dismiss();
                    VisitorTravelsModel.ResultModel resultModel = response.body().getResult();
                    name_visitor.setText(resultModel.getNAME());
                    name_enDialog.setText(resultModel.getNAME_EN());
                    passport_num_visitor.setText(resultModel.getPASSPORT_NUM());
                    visitor_num.setError(null);

                    // Shows the nationality as text taken from list_country and keeps its code in
                    // selectIDCountriesDialge, which the visitor add sends.
                    for (int i = 0; i < list_country.size(); i++) {
                        if (list_country.get(i).getCODE_ID() == resultModel.getPASSPORT_NATION_CD()) {
                            selectIDCountriesDialge = resultModel.getPASSPORT_NATION_CD();
                            passport_type_visitor.setText(list_country.get(i).getDESC_AR()+"");
                            break;
                        }

                    }
                    CountriesDialogeSpinner.setFocusable(true);



                } else {
                    dialog.dismiss();
                    // A failed lookup keeps the add blocked until a lookup for this number
                    // succeeds.
                    IsVisitor=false;
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");

                    visitor_num.requestFocus();
                    visitor_num.setError("الرجاء التأكد من رقم الزائر *");


                    try {

                        // 400 adds a not-found toast on top of the field error set above.
                        if (response.code() == 401) {
                            Toast.makeText(RegisterTravelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(RegisterTravelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        else if (response.code() == 400) {
                            Toast.makeText(RegisterTravelActivity.this, "الرقم غير موجود يرجى التأكد من رقم الزائر", Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                    }


                }
            }

            @Override
            public void onFailure(Call<VisitorTravelsModel> call, Throwable t) {
                // A connection failure leaves IsVisitor as it was.
                dialog.dismiss();
                Toast.makeText(RegisterTravelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Views of the most recent followers dialog. dialgeOfAdd reassigns them each time it builds a
     * dialog, and the lookup callbacks write into whichever views the fields point to when they
     * run.
     */
    SearchableSpinner CountriesDialogeSpinner;
    EditText id_numDialog;
    EditText nameDialog;
    EditText name_enDialog;
    EditText name_visitor;
    EditText passport_expire_date_citizen;
    EditText passport_expire_date_visitor;
    EditText passport_numDialog;
    EditText passport_num_visitor;
    EditText passport_type_visitor;
    EditText visitor_num;
    /**
     * Builds the dialog's nationality spinner from the cached "Countries" array in the same row
     * order as list_country, so a position found in list_country selects the same row here.
     */
    public void CountriesDialoge(View RootView) {
        SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
        String listjson = pref.getString("PropertiesTravel", "");
        List<PropertiesTravelItem> list_dialog_country=new ArrayList<>();
        list_dialog_country.add(new PropertiesTravelItem(-1,"إختر"));
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(listjson);
            if (jsonObject != null) {
                JSONArray jsonArray_country = jsonObject.getJSONArray("Countries");
                Gson gson_country = new Gson();
                Type type_country = new TypeToken<List<PropertiesTravelItem>>() {
                }.getType();
                String contry_temp = "" + jsonArray_country;
                list_dialog_country.addAll(gson_country.fromJson(contry_temp, type_country));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final String Name[] = new String[list_dialog_country.size()];
        final int[] itemsID = new int[list_dialog_country.size()];

        for (int i = 0; i < list_dialog_country.size(); i++) {
            PropertiesTravelItem obj_property = list_dialog_country.get(i);
            itemsID[i] = obj_property.getCODE_ID();
            Name[i] = obj_property.getDESC_AR();

        }
        // Resets the dialog nationality to the placeholder at index 0, as the resets after an edit
        // or an add do.
        selectIDCountriesDialge = itemsID[0];
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterTravelActivity.this,
                R.layout.tv, Name);
        // Searches inside the dialog's view because the dialog layout reuses the passport_type ID.
        // findViewById on the activity would return the step-one spinner instead.
        CountriesDialogeSpinner = (SearchableSpinner) RootView.findViewById(R.id.passport_type);
        CountriesDialogeSpinner.setAdapter(adapter);
        CountriesDialogeSpinner.setPositiveButton("نعم");
        CountriesDialogeSpinner.setTitle("إختر");
        CountriesDialogeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);

                for (int i = 0; i < itemsID.length; i++) {
                    if (item.equals(Name[i])) {
                        selectIDCountriesDialge = itemsID[i];
                    }

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    /**
     * Builds a new followers dialog with a citizen mode (lookup by ID number) and a visitor mode
     * (lookup by visitor number), and wires its add button. Each call replaces alertDialogAdd and
     * every dialog view field.
     */
    public void dialgeOfAdd() {


        // A transparent window background means only the inflated layout's own background shows.
        alertDialogAdd = new AlertDialog.Builder(RegisterTravelActivity.this).create();
        alertDialogAdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialoge_add_accompanying, null);

        (promptsView.findViewById(R.id.close_b)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogAdd.dismiss();
            }
        });
        final SearchableSpinner relative = (SearchableSpinner) promptsView.findViewById(R.id.relative);
        final SearchableSpinner relative_visitor = (SearchableSpinner) promptsView.findViewById(R.id.relative_visitor);
        CategoryRelatives(relative);
        CategoryRelatives(relative_visitor);
        CountriesDialoge(promptsView);

        final LinearLayout L_id_num = (LinearLayout) promptsView.findViewById(R.id.id_num_l);
        final LinearLayout visitor_l = (LinearLayout) promptsView.findViewById(R.id.visitor_l);
        citizen_rb=(RadioButton)promptsView.findViewById(R.id.citizen_rb);
        // This listener and the next one use nameDialog and other fields that are assigned later
        // in this method. They run only when the user toggles a button, which is after those
        // assignments.
        citizen_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    L_id_num.setVisibility(View.VISIBLE);
                    visitor_l.setVisibility(View.GONE);
                    // Switching mode discards any visitor lookup, so a visitor add needs a fresh
                    // lookup.
                    IsVisitor=false;
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");
                }
            }
        });

        vistitor_rb = (RadioButton)promptsView.findViewById(R.id.vistitor_rb);
        vistitor_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    visitor_l.setVisibility(View.VISIBLE);
                    L_id_num.setVisibility(View.GONE);
                    IsVisitor=false;
                    name_visitor.setText("");
                    passport_num_visitor.setText("");
                    passport_type_visitor.setText("");

                }
            }
        });

        nameDialog = (EditText) promptsView.findViewById(R.id.name);
        name_enDialog =(EditText) promptsView.findViewById(R.id.name_en);
        id_numDialog=(EditText)promptsView.findViewById(R.id.id_num);
        id_numDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on each edit. Any trimmed length other than 9 clears the filled fields and
                // the nationality. Reaching exactly 9, for example by typing the ninth digit,
                // starts one lookup, and each further edit that keeps the length at 9 starts
                // another. Clearing the field after an add also passes through here and sets the
                // required error.
                if (id_numDialog.getText().toString().trim().length() != 9) {
                    id_numDialog.setError("مطلوب *");
                    id_numDialog.requestFocus();
                    nameDialog.setText("");
                    name_enDialog.setText("");
                    passport_numDialog.setText("");
                    selectIDCountriesDialge = -1;
                    CountriesDialogeSpinner.setSelection(0);

                } else {
                    // The shared loading spinner covers the lookup, and each Get_PersonInfo
                    // callback dismisses it.
                    dialog.show();
                    Get_PersonInfo(id_numDialog.getText().toString());
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        visitor_num=(EditText)promptsView.findViewById(R.id.visitor_num);
        name_visitor =(EditText) promptsView.findViewById(R.id.name_visitor);
        passport_num_visitor=(EditText)promptsView.findViewById(R.id.passport_num_visitor);
        passport_type_visitor=(EditText)promptsView.findViewById(R.id.passport_type_visitor);
        passport_expire_date_citizen=(EditText)promptsView.findViewById(R.id.passport_expire_date);
        passport_expire_date_visitor=(EditText)promptsView.findViewById(R.id.passport_expire_date_visitor);
        // Each expiry field gets its own picker, so each one remembers its own last picked day.
        getTime(passport_expire_date_citizen);
        getTime(passport_expire_date_visitor);


        visitor_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a number that was already looked up needs clearing, because the edit makes
                // that lookup stale.
                if(IsVisitor) {
                    name_visitor.setText("");
                    passport_num_visitor.setText("");
                    selectIDCountriesDialge = -1;
                    CountriesDialogeSpinner.setSelection(0);
                    IsVisitor=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        visitor_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts a visitor lookup. Returning true consumes
                // the action; any other action passes through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if(visitor_num.getText().toString().trim().equals("")) {
                        visitor_num.setError("مطلوب *");
                        visitor_num.requestFocus();
                    }
                    else {
                        dialog.show();
                        Get_Visitor_By_Num(visitor_num.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        passport_numDialog=(EditText)promptsView.findViewById(R.id.passport_num);
        (promptsView.findViewById(R.id.add_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation3 checks the active mode. In visitor mode without a lookup it starts
                // one and returns false, so the add happens on a later tap once the lookup has
                // succeeded.
                if (Validation3()) {
                    if (citizen_rb.isChecked()) {
                        boolean isNew = true;
                        // Duplicates are found by the exact ID_NUM text against the current list,
                        // which includes the relations from the server.
                        for (int i = 0; i < modelList.size(); i++) {
                            if (modelList.get(i).getID_NUM().equals(id_numDialog.getText().toString()))
                                isNew = false;

                        }
                        if (isNew) {
                            // Citizen followers carry the dialog nationality, the shared relation
                            // choice and the person type "7574".
                            modelList.add(new Travels_RelationsModel.Recordes_TravelModel("" + id_numDialog.getText().toString(), "" + nameDialog.getText().toString(),
                                    "" + name_enDialog.getText().toString(), "" + passport_numDialog.getText().toString(), "" + selectIDCountriesDialge, "",
                                    "" + passport_expire_date_citizen.getText().toString(), "",
                                    "" + selectIDRelatives, "7574"));
                            CheckData.add(new Travels_RelationsModel.Recordes_TravelModel("" + id_numDialog.getText().toString(), "" + nameDialog.getText().toString(),
                                    "" + name_enDialog.getText().toString(), "" + passport_numDialog.getText().toString(), "" + selectIDCountriesDialge, "",
                                    "" + passport_expire_date_citizen.getText().toString(), "",
                                    "" + selectIDRelatives, "7574"));
                            // A new adapter is set rather than the old one being refreshed, so the
                            // chips are rebuilt from both lists.
                            adapter = new SimpleChipAdapter(modelList, CheckData);
                            cvTag.setAdapter(adapter);


                            // Clears the citizen fields for the next follower. Clearing
                            // id_numDialog also runs its watcher, which clears these fields again
                            // and resets the nationality.
                            nameDialog.setText("");
                            id_numDialog.setText("");
                            passport_expire_date_citizen.setText("");
                            passport_numDialog.setText("");
                            selectIDCountriesDialge = -1;
                            CountriesDialogeSpinner.setSelection(0);
                            IsVisitor = false;

                            name_visitor.setText("");
                            passport_num_visitor.setText("");
                            passport_type_visitor.setText("");


                            alertDialogAdd.dismiss();
                            adapter.refresh();

                        } else {
                            // A duplicate closes the dialog without adding anything and keeps the
                            // typed values.
                            alertDialogAdd.dismiss();
                            Toast.makeText(RegisterTravelActivity.this, "موجود مسبقا في القائمة", Toast.LENGTH_SHORT).show();

                        }
                    }
                    else {
                        boolean isNew = true;
                        for (int i = 0; i < modelList.size(); i++) {
                            if (modelList.get(i).getID_NUM().equals(visitor_num.getText().toString()))
                                isNew = false;

                        }
                        if (isNew) {
                            // Visitor entries carry the chosen relation and "7575".
                            // name_enDialog is shared with citizen mode; the visitor lookup writes
                            // the English name into it.
                            modelList.add(new Travels_RelationsModel.Recordes_TravelModel("" + visitor_num.getText().toString(), "" +name_visitor.getText().toString(),
                                    "" + name_enDialog.getText().toString(), "" + passport_num_visitor.getText().toString(), "" + selectIDCountriesDialge, "",
                                    "" + passport_expire_date_visitor.getText().toString(), "",
                                    "" + selectIDRelatives, "7575"));
                            CheckData.add(new Travels_RelationsModel.Recordes_TravelModel("" + visitor_num.getText().toString(), "" +name_visitor.getText().toString(),
                                    "" + name_enDialog.getText().toString(), "" + passport_num_visitor.getText().toString(), "" + selectIDCountriesDialge, "",
                                    "" + passport_expire_date_visitor.getText().toString(), "",
                                    "" + selectIDRelatives, "7575"));
                            adapter = new SimpleChipAdapter(modelList, CheckData);
                            cvTag.setAdapter(adapter);
                            adapter.refresh();


                            name_visitor.setText("");
                            // visitor_num is cleared while IsVisitor is still true, so its watcher
                            // also clears the visitor name and passport fields before IsVisitor is
                            // set to false below.
                            visitor_num.setText("");
                            passport_expire_date_visitor.setText("");
                            passport_numDialog.setText("");
                            selectIDCountriesDialge = -1;
                            CountriesDialogeSpinner.setSelection(0);
                            IsVisitor = false;

                            name_visitor.setText("");
                            passport_num_visitor.setText("");
                            passport_type_visitor.setText("");

                            alertDialogAdd.dismiss();

                        } else {
                            alertDialogAdd.dismiss();
                            Toast.makeText(RegisterTravelActivity.this, "موجود مسبقا في القائمة", Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            }
        });

        alertDialogAdd.setView(promptsView);
    }



    /**
     * Checks the dialog for the checked mode. Citizen mode requires ID, Arabic name, English name,
     * passport number, nationality, relation and expiry, in that order. Visitor mode requires a
     * number, a successful lookup, a relation and an expiry.
     */
    public boolean Validation3() {
        if(citizen_rb.isChecked()) {
            if (id_numDialog.getText().toString().trim().equals("")) {
                id_numDialog.requestFocus();
                id_numDialog.setError("مطلوب *");
               return  false;
            } else if (nameDialog.getText().toString().trim().equals("")) {
                nameDialog.requestFocus();
                nameDialog.setError("مطلوب *");
                return  false;
            } else if (name_enDialog.getText().toString().trim().equals("")) {
                name_enDialog.requestFocus();
                name_enDialog.setError("مطلوب *");
                return  false;
            } else if (passport_numDialog.getText().toString().trim().equals("")) {
                passport_numDialog.requestFocus();
                passport_numDialog.setError("مطلوب *");
                return  false;
            } else if (selectIDCountriesDialge == -1) {
                Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار جنسية الجواز", Toast.LENGTH_SHORT).show();
                return  false;
            } else if (selectIDRelatives == -1) {
                Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار صلة القرابة", Toast.LENGTH_SHORT).show();
                return  false;
            } else if (passport_expire_date_citizen.getText().toString().trim().equals("")) {
                passport_expire_date_citizen.requestFocus();
                passport_expire_date_citizen.setError("مطلوب *");
                return  false;
            }
        }
        else  if(vistitor_rb.isChecked())
        {
            if (visitor_num.getText().toString().trim().equals("")) {
                visitor_num.requestFocus();
                visitor_num.setError("مطلوب *");
                return false;
            }
            else if(!IsVisitor)
            {
                // The lookup's success sets IsVisitor. Returning false here keeps the add from
                // running before that happens.
                dialog.show();
                Get_Visitor_By_Num(visitor_num.getText().toString());
                return  false;
            }
            else if (selectIDRelatives == -1) {
                Toast.makeText(RegisterTravelActivity.this, "الرجاء اختيار صلة القرابة", Toast.LENGTH_SHORT).show();
                return  false;
            }
            else if (passport_expire_date_visitor.getText().toString().trim().equals("")) {
                passport_expire_date_visitor.requestFocus();
                passport_expire_date_visitor.setError("مطلوب *");
                return  false;
            }
        }
        return true;
    }

    /**
     * Builds and sends the registration: the followers checked in the chip view, every picked file
     * as Base64 JPEG with its extension, and the values from steps one and two. dialog2 must
     * already be showing, because this method dismisses it and never shows it.
     */
    public void TravelRegister() {


        List<Travels_RelationsModel.Recordes_TravelModel> checkedItemList;
        try {
            // adapter stays null until Relations answers or a follower is added. In that case the
            // call throws and the request goes out with no followers.
            checkedItemList = adapter.getAllItemChecked();
        } catch (Exception e) {
            checkedItemList = new ArrayList<>();
        }
        List<FollowerModel> followerModels = new ArrayList<>();
        followerModels.clear();
        for (int i = 0; i < checkedItemList.size(); i++) {
            // Each follower also carries the step-two travel date. ID_NUM is passed in two
            // argument positions.
            followerModels.add(new FollowerModel(checkedItemList.get(i).getID_NUM(),
                    checkedItemList.get(i).getPassportNo(),
                    checkedItemList.get(i).getPassportType(), checkedItemList.get(i).getExpireDate(), checkedItemList.get(i).getFullName(),
                    checkedItemList.get(i).getFullNameEN(), checkedItemList.get(i).getRelativeNo(), "", date_travel.getText().toString(),checkedItemList.get(i).getParsonType(),checkedItemList.get(i).getID_NUM()));



        }
        file_list = new ArrayList<>();
        file_extention = new ArrayList<>();
        file_list.clear();
        file_extention.clear();

        for (int i = 0; i < photos.size(); i++) {
            Bitmap bitmap;
            // The extension is the text after the last dot of the path, so a path ending in
            // IMG_7.jpg gives jpg.
            String ext = photos.get(i).getFile().getPath().substring(photos.get(i).getFile().getPath().lastIndexOf("."));
            ext = ext.replace(".", "");
            // decodeFile returns null for files it cannot decode as a bitmap, and getStringImage
            // needs a non-null bitmap: such a file (a document) stops the send, so that it can be
            // removed from the list.
            bitmap = BitmapFactory.decodeFile(photos.get(i).getFile().getPath());
            if (bitmap == null) {
                dialog2.dismiss();
                Toast.makeText(RegisterTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                return;
            }
            // Each file is re-encoded as JPEG whatever its source type, while its original
            // extension is sent alongside it.
            file_list.add(getStringImage(bitmap));
            file_extention.add(ext);

        }


        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<ResponseModel> call;
        // Codes are sent as strings. The phone number and the passport expiry each fill two fields
        // of the request.
        call = apiService.TravelRegisterNew(Token, "application/json", new RequestRedisterTravel(selectIDDestination + "","" + passport_num.getText().toString(), selectIDCountries + "",
                "" + passport_expire_date.getText().toString(), "" + phone_num.getText().toString(), "" + phone_num.getText().toString(), false, "" + selectIDCategoryTravels,date_travel.getText().toString(), "" +
                passport_expire_date.getText().toString(), followerModels, file_list,file_extention));
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();
                    // Refreshes the look-ups cache without the earlier-registration warning, and
                    // the screen closes right after.
                    LoadCat(false);
                    Toast.makeText(RegisterTravelActivity.this, "طلبك الان قيد المراجعة", Toast.LENGTH_LONG).show();
                    finish();

                } else {

                    dialog2.dismiss();

                    try {

                        // A 409 answer carries Result.ConflictMsg objects whose MSG texts are
                        // numbered into one message. Two entries A and B give "1- A", a line
                        // break, then " 2- B".
                        if (response.code() == 409) {
                            JSONArray jsonArray=null;
                            try {
                                // An OkHttp error body can be read only once, and each branch
                                // reads it a single time.
                                jsonArray = new JSONObject(response.errorBody().string()).getJSONObject("Result").getJSONArray("ConflictMsg");
                                List<String> stringList = new ArrayList<>();
                                String re = "";
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        stringList.add("" + jsonArray.getJSONObject(i).getString("MSG"));
                                        if (i == 0) {
                                            re = "1- " + jsonArray.getJSONObject(i).getString("MSG");
                                        } else {
                                            re = re + "\n " + (i + 1) + "- " + jsonArray.getJSONObject(i).getString("MSG");

                                        }
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterTravelActivity.this);
                                builder.setMessage(re);
                                builder.setTitle("العملية لم تتم");
                                builder.setPositiveButton(
                                        "اغلاق",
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
                            Toast.makeText(RegisterTravelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(RegisterTravelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Other error answers carry Result as a plain array of strings,
                            // numbered the same way. A body that does not parse shows a general
                            // error toast instead.
                            JSONArray jsonArray=null;
                            try {
                                jsonArray = new JSONObject(response.errorBody().string()).getJSONArray("Result");
                                List<String> stringList = new ArrayList<>();
                                String re = "";
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        stringList.add("" + jsonArray.getString(i));
                                        if (i == 0) {
                                            re = "1- " + jsonArray.getString(i);
                                        } else {
                                            re = re + "\n " + (i + 1) + "- " + jsonArray.getString(i);

                                        }
                                    }
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterTravelActivity.this);
                                builder.setMessage(re);
                                builder.setTitle("العملية لم تتم");
                                builder.setPositiveButton(
                                        "اغلاق",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                            }
                                        });


                                builder.show();

                            } catch (JSONException e) {
                                Toast.makeText(RegisterTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // A connection failure keeps the screen open so the user can send again.
                dialog2.dismiss();
                Toast.makeText(RegisterTravelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Looks up a citizen follower by the 9-character ID and fills the dialog's Arabic name,
     * English name, passport number, expiry and nationality from the first record.
     */
    public void Get_PersonInfo(String Num) {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<PassportModel1> call;
        call = apiService.PersonInfo(Token, "Travels/PersonInfo/"+Num, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<PassportModel1>() {
            @Override
            public void onResponse(Call<PassportModel1> call, Response<PassportModel1> response) {
                // An empty Data list finds no one, like an error answer.
                if (response.isSuccessful() && response.body().getData().size() > 0) {

                    dialog.dismiss();
                    PassportModel passportModel = response.body().getData().get(0);
                    nameDialog.setText(passportModel.getFULL_NAME_AR());
                    name_enDialog.setText(passportModel.getENG_NAME());
                    passport_numDialog.setText(passportModel.getPASSPORT_NO());
                    passport_expire_date_citizen.setText(passportModel.getEXPIRY_DATE());

                    // Finds the nationality's position in list_country, which has the same row
                    // order as the dialog spinner, and selects that row there.
                    for (int i = 0; i < list_country.size(); i++) {
                        if (list_country.get(i).getCODE_ID() == passportModel.getPASSPORT_NATIONALITY()) {
                            selectIDCountriesDialge = passportModel.getPASSPORT_NATIONALITY();
                            CountriesDialogeSpinner.setSelection(i);
                            break;
                        }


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

}
