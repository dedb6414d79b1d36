/*
 * Lets the citizen collect images through EasyImage, shows them in a three-column grid and uploads
 * them in one request. Picked files build up in photos, which FileListAdapter shows by reference,
 * so every change must be followed by a notify. photos and EasyImage's Bundle are written in
 * onSaveInstanceState and read back in onCreate. On send, each file is decoded, compressed and
 * Base64-encoded. The list then goes out with the stored token, and the response code decides
 * whether the screen closes, the login is cleared or an error toast is shown.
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
import ps.moi.servicescitizens.Models.ResponseModel2;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.FileListAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds attachments to the citizen's travel ticket: images are picked from the gallery, the camera
 * or the documents, shown three per row, and sent Base64 JPEG to Travels/Attachments.
 */
public class AddAtachmentsActivity extends AppCompatActivity implements EasyImage.EasyImageStateHandler {

    /**
     * Ties the camera permission answer back to onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * onSaveInstanceState and onCreate must use these same keys, or the restore reads null.
     */
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    private static final String STATE_KEY = "easy_image_state";

    /**
     * The login token from the "moi" preferences. It is read once in onCreate and sent with the
     * upload, and it is an empty string when none is stored.
     */
    String Token;
    ProgressDialog dialog2;
    private EasyImage easyImage;
    /**
     * This list is final so the adapter always sees the same one. It is only ever added to, never
     * replaced.
     */
    private final ArrayList<MediaFile> photos = new ArrayList<>();
    private FileListAdapter imagesAdapter;
    private RecyclerView recyclerView;
    /**
     * EasyImage hands its state here through saveEasyImageState and asks for it back through
     * restoreEasyImageState. It starts empty and is replaced on restore.
     */
    private Bundle easyImageState = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picked files and the picker's state that onSaveInstanceState keeps come back after a
        // recreation (a rotation, or the process ended while the camera was open).
        if (savedInstanceState != null) {
            // The cast relies on onSaveInstanceState having stored an ArrayList of MediaFile under
            // this key. This runs before the adapter is created, so the restored files appear in
            // the first layout.
            photos.addAll((ArrayList<MediaFile>) savedInstanceState.getSerializable(PHOTOS_KEY));
            easyImageState = savedInstanceState.getParcelable(STATE_KEY);
        }
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_add_atachments);
        SharedPreferences preferences = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = preferences.getString("token", "");
        ((TextView) findViewById(R.id.title)).setText("إضافة مرفقات");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // While sending, the dialog does not close on outside taps. It is dismissed on every way
        // out of the send: a file that won't decode, a response, or a failure.
        dialog2 = new ProgressDialog(this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        recyclerView = (RecyclerView) findViewById(R.id.file_list);
        // Lays the picked files out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imagesAdapter = new FileListAdapter(this, photos);
        recyclerView.setAdapter(imagesAdapter);
        // allowMultiple lets one gallery pick return several files. setStateHandler(this) makes
        // EasyImage read and write its state through restoreEasyImageState and saveEasyImageState.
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
                easyImage.openGallery(AddAtachmentsActivity.this);
            }
        });
        findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A granted camera permission reopens the camera from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // On API 23 and above without the grant, the request is sent and the camera
                    // waits for the answer. Older versions grant the permission at install and go
                    // straight to the else branch.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                } else {
                    easyImage.openCameraForImage(AddAtachmentsActivity.this);
                }
            }
        });
        findViewById(R.id.documents_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyImage.openDocuments(AddAtachmentsActivity.this);
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list gives a toast and sends no request. Otherwise the dialog is shown
                // before the encoding starts.
                if (photos.size() == 0) {
                    Toast.makeText(AddAtachmentsActivity.this, "الرجاء اضافة المرفقات", Toast.LENGTH_SHORT).show();
                } else {
                    dialog2.show();
                    SendAttachments();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Encodes every picked file and then makes one request with the whole list. It is called from
     * a click, so the decoding and compression run on the main thread.
     */
    public void SendAttachments() {
        List<String> Attach = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // Decodes the file at full size. A file that BitmapFactory cannot read gives null.
            Bitmap bitmap = BitmapFactory.decodeFile(photos.get(i).getFile().getPath());
            // A file that is not an image (a document) stops the send, so that it can be removed.
            if (bitmap == null) {
                dialog2.dismiss();
                Toast.makeText(AddAtachmentsActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                return;
            }
            Attach.add(getStringImage(bitmap));
        }
        // The client is built for each call, against Config.BASIC_URL_NewSCitizen as it stands at
        // that moment.
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // The token and the content type go together with the list of Base64 strings. ApiInterface
        // decides where each one is placed in the request.
        Call<ResponseModel2> call = apiService.Attachments(Token, "application/x-www-form-urlencoded", Attach);
        call.enqueue(new Callback<ResponseModel2>() {
            @Override
            public void onResponse(Call<ResponseModel2> call, Response<ResponseModel2> response) {
                dialog2.dismiss();
                // A 2xx response shows the server's Message and closes the screen, and the picked
                // files go with it.
                if (response.isSuccessful()) {
                    Toast.makeText(AddAtachmentsActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else if (response.code() == 401) {
                    Toast.makeText(AddAtachmentsActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                    MainActivityHome.LogoutAndClearLogin();
                } else if (response.code() == 429) {
                    Toast.makeText(AddAtachmentsActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Other error codes expect a JSON body with a Message field. A body that is
                    // not JSON, or has no such field, falls through to the generic toast, and the
                    // screen stays open for another try.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(AddAtachmentsActivity.this, "" + jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(AddAtachmentsActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel2> call, Throwable t) {
                // A network failure keeps both the screen and the picked files, so the user can
                // press send again.
                dialog2.dismiss();
                Toast.makeText(AddAtachmentsActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * JPEG at quality 20, Base64 with line breaks, as the registration sends its attachments.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Example: each picked image becomes a JPEG at quality 20. The Base64 DEFAULT mode then
        // breaks lines every 76 characters and ends the text with a newline.
        bmp.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public Bundle restoreEasyImageState() {
        // Returns the Bundle restored in onCreate, or the last one EasyImage saved.
        return easyImageState;
    }

    @Override
    public void saveEasyImageState(Bundle bundle) {
        // The Bundle is kept only in memory until onSaveInstanceState writes it into the saved
        // state.
        easyImageState = bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photos is an ArrayList, so it can be stored as Serializable. This works only because
        // MediaFile is serializable.
        outState.putSerializable(PHOTOS_KEY, photos);
        outState.putParcelable(STATE_KEY, easyImageState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, and it counts as denied.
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
        // Every activity result is handed to EasyImage, which reports picked files, errors or a
        // cancel through the callbacks below.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                // Errors are only logged. Nothing is added and no message is shown.
                error.printStackTrace();
            }

            @Override
            public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                // Picks add up across several choices.
                photos.addAll(Arrays.asList(imageFiles));
                // After the append, size - 1 is the newest file. Example: 2 files held plus 3
                // picked gives 5, so the list scrolls to index 4.
                recyclerView.scrollToPosition(photos.size() - 1);
                // A full refresh is needed because the grid adapter holds this same list and
                // redraws only after a notify.
                imagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled(@NonNull MediaSource source) {
            }
        });
    }
}
