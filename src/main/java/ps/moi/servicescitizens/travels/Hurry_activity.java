/*
 * Lets the user build and send an urgency request for a travel ticket. onCreate shows the loading
 * dialog and calls GetBasicTicketData, whose answer goes to getName; getName fills the
 * multi-choice spinner with names and fills idList at the same positions, with every traveller
 * checked. Files picked through the camera, gallery or documents choosers arrive in
 * onActivityResult and are added to photos, which the grid adapter shows. The send button checks
 * that at least one traveller is chosen and that the text is not blank. RecommendationTravel then
 * turns every picked file into a JPEG Base64 string and posts it with the text and the chosen Seq
 * values. photos and the picker's state outlive a recreation through onSaveInstanceState.
 */
package ps.moi.servicescitizens.travels;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.BasicTravel_InfoResult;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.TravelModels.Recordes_Travel_InfoModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.FileListAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.MultiSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new urgency request for the ticket: the travellers it concerns (from the basic ticket data,
 * all chosen at first), the request text and optional files, sent to Travels/Recommendation.
 * ListHurryActivity reloads its list when this screen closes.
 */
public class Hurry_activity extends AppCompatActivity implements MultiSpinner.MultiSpinnerListener, EasyImage.EasyImageStateHandler {

    /**
     * Ties the requestPermissions call in the camera button to onRequestPermissionsResult, which
     * ignores any other code.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Bundle keys under which onSaveInstanceState stores photos and the picker state; onCreate
     * reads them back under the same keys.
     */
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    private static final String STATE_KEY = "easy_image_state";

    /**
     * Read once in onCreate from prefs "moi" and sent unchanged with both calls; it is an empty
     * string when no token is stored.
     */
    String Token;
    EditText et_details;
    MultiSpinner spinner;
    /**
     * dialog covers the traveller load and is dismissed in both GetBasicTicketData callbacks;
     * dialog2 is shown only by the send button and is dismissed on every outcome of
     * RecommendationTravel, including its early return.
     */
    ProgressDialog dialog, dialog2;
    /**
     * Each traveller's Seq, at the position of its name in the spinner.
     */
    String[] idList = new String[0];
    /**
     * Built in onCreate with this activity as its state handler, so it reads and writes
     * easyImageState through restoreEasyImageState and saveEasyImageState.
     */
    private EasyImage easyImage;
    /**
     * The same list object is handed to imagesAdapter, so each addition must be followed by
     * notifyDataSetChanged. RecommendationTravel encodes the files in this order.
     */
    private final ArrayList<MediaFile> photos = new ArrayList<>();
    private FileListAdapter imagesAdapter;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty Bundle. onCreate replaces it with the saved one after a recreation, and
     * each saveEasyImageState call replaces it again.
     */
    private Bundle easyImageState = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picked files and the picker's state that onSaveInstanceState keeps come back after a
        // recreation (a rotation, or the process ended while the camera was open).
        if (savedInstanceState != null) {
            photos.addAll((ArrayList<MediaFile>) savedInstanceState.getSerializable(PHOTOS_KEY));
            easyImageState = savedInstanceState.getParcelable(STATE_KEY);
        }
        // Must run before setContentView so that the layout's views are inflated through the
        // Calligraphy interceptor, with fonts/Regular.ttf as the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_hurry);
        // The login prefs; the other screens and BackendTestBase.signIn use the same name and the
        // "token" key.
        SharedPreferences prefs = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = prefs.getString("token", "");
        ((TextView) findViewById(R.id.title)).setText("طلب استعجال جديد");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_details = findViewById(R.id.et_details);
        spinner = findViewById(R.id.sp_name);

        // Shown at once because the ticket data call starts later in onCreate; a touch outside
        // cannot close it while the travellers load.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري التحميل يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Prepared here but shown only when a valid send starts.
        dialog2 = new ProgressDialog(this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        // A three-column grid over the same photos list that the pickers add to.
        recyclerView = (RecyclerView) findViewById(R.id.file_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imagesAdapter = new FileListAdapter(this, photos);
        recyclerView.setAdapter(imagesAdapter);
        // allowMultiple lets one pick return several files, which are all appended in
        // onActivityResult. The state handler lets the picker keep its pending camera state across
        // a recreation.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("اختر صورة")
                .setCopyImagesToPublicGalleryFolder(true)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .setStateHandler(this)
                .build();
        findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyImage.openGallery(Hurry_activity.this);
            }
        });
        findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A runtime permission exists only from API 23. When it is missing, the camera
                // opens from onRequestPermissionsResult once it is granted, not from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                } else {
                    easyImage.openCameraForImage(Hurry_activity.this);
                }
            }
        });
        findViewById(R.id.documents_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyImage.openDocuments(Hurry_activity.this);
            }
        });

        // Runs after dialog is shown; its callbacks dismiss the dialog, and they close the screen
        // on every outcome except success and 401.
        GetBasicTicketData();

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: travellers first, then the text. Text made only of
                // spaces counts as empty after trim.
                List<String> IDs = selectedIDs();
                if (IDs.size() == 0) {
                    Toast.makeText(Hurry_activity.this, "اختر مسافر واحد على الاقل", Toast.LENGTH_SHORT).show();
                } else if (et_details.getText().toString().trim().equals("")) {
                    et_details.requestFocus();
                    et_details.setError("مطلوب *");
                } else {
                    // dialog2 is shown before the call because RecommendationTravel dismisses it
                    // on every path.
                    dialog2.show();
                    RecommendationTravel(IDs);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's interceptor takes part in this activity's
        // inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The Seq of every traveller checked in the spinner.
     */
    List<String> selectedIDs() {
        // Returns an empty list while the spinner has no selection array, so the send button shows
        // the choose-a-traveller toast.
        List<String> IDs = new ArrayList<>();
        if (spinner.selected == null) {
            return IDs;
        }
        // Stops at the shorter of the two arrays. Example: selected {true,false,true} with idList
        // {"11","12","13"} gives ["11","13"].
        for (int i = 0; i < spinner.selected.length && i < idList.length; i++) {
            if (spinner.selected[i]) {
                IDs.add(idList[i]);
            }
        }
        return IDs;
    }

    public void GetBasicTicketData() {
        // Loads the ticket's travellers; on success the data list goes to getName, and the other
        // outcomes mostly close the screen.
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<BasicTravel_InfoResult> call = apiInterface.GetBasicTicketData(Token, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<BasicTravel_InfoResult>() {
            @Override
            public void onResponse(Call<BasicTravel_InfoResult> call, Response<BasicTravel_InfoResult> response) {
                // Dismissed before any branch so the dialog never stays over a toast or over a
                // closed screen.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    getName(response.body().getData());
                } else if (response.code() == 401) {
                    Toast.makeText(Hurry_activity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                    MainActivityHome.LogoutAndClearLogin();
                } else if (response.code() == 429) {
                    Toast.makeText(Hurry_activity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(Hurry_activity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BasicTravel_InfoResult> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(Hurry_activity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                // Without the travellers nothing can be asked for.
                finish();
            }
        });
    }

    /**
     * Fills the spinner with the travellers' names, all chosen, and opens it.
     */
    public void getName(List<Recordes_Travel_InfoModel> models) {
        // Names and Seq values are built at the same indices, so spinner position i maps to
        // idList[i], which selectedIDs relies on.
        List<String> strings = new ArrayList<>();
        idList = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            strings.add(models.get(i).getName());
            idList[i] = models.get(i).getSeq();
        }
        // The loop below writes into spinner.selected, so it must run after setItems and needs at
        // least models.size() entries there.
        spinner.setItems(strings, "تم اختيار الكل", this);
        for (int i = 0; i < models.size(); i++) {
            spinner.selected[i] = true;
        }
        // Opens the traveller chooser at once so the user sees the preselected list.
        spinner.performClick();
    }

    @Override
    public void onItemsSelected(boolean[] selected) {
        // The choices are read from the spinner when sending.
    }

    public void RecommendationTravel(List<String> IDs) {
        // Every file is encoded before any request is made, so one file that cannot be decoded
        // cancels the whole send without a network call.
        List<String> Files = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(photos.get(i).getFile().getPath());
            // A file that is not an image (a document) stops the send, so that it can be removed.
            if (bitmap == null) {
                dialog2.dismiss();
                Toast.makeText(Hurry_activity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                return;
            }
            Files.add(getStringImage(bitmap));
        }
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // The text goes through convertToArabic so that Arabic-Indic digits are sent as ASCII; the
        // traveller IDs and the encoded files are passed as lists.
        Call<ResponseModel> call = apiInterface.RecommendationTravel(Token, "application/x-www-form-urlencoded",
                convertToArabic(et_details.getText().toString()), IDs, Files);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // On success the server's message is shown and the screen closes; the other
                // outcomes keep the entered data, except 429.
                dialog2.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(Hurry_activity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else if (response.code() == 401) {
                    Toast.makeText(Hurry_activity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                    MainActivityHome.LogoutAndClearLogin();
                } else if (response.code() == 429) {
                    Toast.makeText(Hurry_activity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Other codes show the "Message" field of the JSON error body. A body that is
                    // not JSON, or that has no such key, falls back to the generic toast, and the
                    // screen stays open for a retry.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(Hurry_activity.this, "" + jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(Hurry_activity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Unlike a failed ticket data load, a network failure here keeps the screen open
                // with the text and files intact.
                dialog2.dismiss();
                Toast.makeText(Hurry_activity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces Arabic-Indic digits with ASCII digits, as the other travel forms do.
     */
    public String convertToArabic(String value) {
        // Adding "" turns a null into the text "null" rather than throwing. Each digit is replaced
        // on its own, for example "٠٧" becomes "07", and other characters are left unchanged.
        String newValue = (value + "");
        newValue = newValue.replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    public String getStringImage(Bitmap bmp) {
        // Quality 20 of 100 keeps the payload small. Base64.DEFAULT wraps the output with line
        // breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public Bundle restoreEasyImageState() {
        // Hands back the last bundle so that the picker can finish a camera capture that started
        // before the recreation.
        return easyImageState;
    }

    @Override
    public void saveEasyImageState(Bundle bundle) {
        // Keeps the picker's bundle so that onSaveInstanceState can write it out.
        easyImageState = bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The counterpart of the restore in onCreate; both keys must stay in step with it.
        outState.putSerializable(PHOTOS_KEY, photos);
        outState.putParcelable(STATE_KEY, easyImageState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. An empty grantResults array means the request was
        // interrupted and is treated as a denial.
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
        // The library handles only its own requests. Errors are only logged and a cancel does
        // nothing, so photos changes only when files are picked.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                photos.addAll(Arrays.asList(imageFiles));
                // Scrolls to the last index, for example position 4 after 3 files are added to 2
                // existing ones.
                recyclerView.scrollToPosition(photos.size() - 1);
                imagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled(@NonNull MediaSource source) {
            }
        });
    }
}
