/*
 * Shows the reply thread for one travel recommendation message, and lets the user post a text
 * reply with at most one photo attached. onCreate reads the message ID from the launching intent
 * and the token from the "moi" preferences. getData then fetches the thread into the replies list
 * that the adapter displays. The pick_img button opens the Pix picker, and onActivityResult hands
 * the chosen file to getImage, which scales it and keeps it in the bitmap field. A reply needs
 * non-blank text; SendData attaches the bitmap as Base64 JPEG and, on success, clears the form and
 * calls getData again to reload the thread.
 */
package ps.moi.servicescitizens.travels;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fxn.pix.Options;
import com.fxn.pix.Pix;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.Msg.SignAction;
import ps.moi.servicescitizens.Models.Msg.SignActionAPI;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.RepliesAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepliesHurryActivity extends AppCompatActivity {
    RepliesAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    EditText edittext_chatbox;
    TextView no_data;
    String ID, Token;
    /**
     * The adapter holds this same list instance, so getData clears and refills it rather than
     * replacing it; a new list would leave the adapter showing stale data.
     */
    List<SignAction> replies;
    /**
     * Holds the size of the last successful result, and stays -1 until the first load succeeds.
     */
    int count = -1;
    /**
     * A single dialog serves both loading and sending; its message is swapped before each show.
     */
    ProgressDialog nDialog;
    TextView title;
    ImageView img_preview;
    /**
     * Photo for the next reply, already scaled so its longer side is at most 720 px; null means
     * the reply goes without an attachment.
     */
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor is installed before setContentView so the views inflated there get
        // the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_message_list);
        replies = new ArrayList<>();
        nDialog = new ProgressDialog(this);
        nDialog.setIndeterminate(false);
        nDialog.setMessage("يرجى الإنتظار ...جاري التحميل ...");
        // Cancelable, so the user can dismiss it while the request still runs; its callback still
        // updates the views.
        nDialog.setCancelable(true);
        nDialog.show();
        no_data = findViewById(R.id.no_data);
        title = findViewById(R.id.txt_title);

        LinearLayout arrow = findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edittext_chatbox = findViewById(R.id.edittext_chatbox);
        // With no stored token this is an empty string, and it is sent as is.
        SharedPreferences prefs = getSharedPreferences("moi", MODE_PRIVATE);
        Token = prefs.getString("token", "");

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.reyclerview_message_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RepliesAdapter(this, replies);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(50);
        // The launching intent must carry extras with an "ID" string, which is the message whose
        // replies are shown and answered.
        ID = getIntent().getExtras().getString("ID");
        getData(ID);
        img_preview = (ImageView) findViewById(R.id.img_preview);

        findViewById(R.id.pick_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        Button button_chatbox_send = findViewById(R.id.button_chatbox_send);
        button_chatbox_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank or only whitespace is refused, even when a photo is attached.
                if (!isEmpty(edittext_chatbox)) {
                    // Dismissing and showing again lets the dialog come back with the sending
                    // message.
                    nDialog.dismiss();
                    nDialog.setMessage("يرجى الإنتظار ...جاري الإرسال ...");
                    nDialog.show();
                    // Arabic-Indic digits in the text are turned into ASCII digits before sending.
                    SendData(ID, convertToArabic(edittext_chatbox.getText().toString()));

                } else {
                    Toast.makeText(RepliesHurryActivity.this, "يجب ادخال رد قبل الارسال", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * With first true, this reloads the thread after 10 seconds and re-arms itself, so a reload
     * follows every 10 seconds; with false it does nothing.
     */
    void refresh(boolean first) {
        if (first) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getData(ID);
                    refresh(true);
                }
            }, 10000);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Compresses the bitmap to JPEG at quality 70 and Base64-encodes it; DEFAULT wraps the output
     * in lines of 76 characters. If encoding runs out of memory, it recompresses at quality 40 and
     * encodes again. Any other exception from encoding leaves the result null, and an exception
     * from compression returns "".
     */
    public String BitMapToString(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] b = baos.toByteArray();
            String encodedImage = null;

            try {
                // Asks for a garbage collection before allocating the large Base64 string.
                System.gc();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                b = baos.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                Log.e("EWN", "Out of memory error catched");
            }
            return encodedImage;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Fetches the reply list from Travels/Recommendation/Messages/{IDReply} with the token;
     * Retrofit runs the callbacks on the main thread, so they can touch the views directly.
     */
    public void getData(String IDReply) {
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        String url = "Travels/Recommendation/Messages/" + IDReply;
        Call<SignActionAPI> call = apiInterface.Replies(Token, url);
        call.enqueue(new Callback<SignActionAPI>() {
            @Override
            public void onResponse(Call<SignActionAPI> call, Response<SignActionAPI> response) {
                if (response.isSuccessful()) {
                    title.setText("الردود");
                    nDialog.dismiss();
                    // On success the body and its result list are taken to be non-null.
                    count = response.body().getResult().size();
                    replies.clear();
                    replies.addAll(response.body().getResult());
                    if (replies.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        // The replies shown before are gone from the list too.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        no_data.setVisibility(View.GONE);
                    }
                    // Only a non-empty list is scrolled by the adapter.
                    if (replies.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.scrollToPosition(recyclerView);
                    }
                } else {

                    // On an HTTP error the replies already in the list stay, but the no-data text
                    // is shown as well.
                    nDialog.dismiss();
                    no_data.setVisibility(View.VISIBLE);
                    title.setText("الردود");

                }
            }

            @Override
            public void onFailure(Call<SignActionAPI> call, Throwable t) {
                // On a network failure the list and no-data text are left as they were.
                nDialog.dismiss();
                Toast.makeText(RepliesHurryActivity.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posts the reply to Travels/Recommendation/Messages/{Id}/Replay; the attachment list is
     * empty, or holds one Base64 image when a photo is chosen.
     */
    public void SendData(String Id, String message) {
        List<String> Attach = new ArrayList<>();
        // The photo is read now, at send time; choosing another one before the response arrives
        // does not change this request.
        if (bitmap != null)
            Attach.add(BitMapToString(bitmap));
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        String url = "Travels/Recommendation/Messages/" + Id + "/Replay";
        Call<ResponseModel> call = apiInterface.NewReply(Token, url, message, Attach);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful()) {
                    nDialog.dismiss();
                    // On success the form resets: text, keyboard, preview card and bitmap, so the
                    // next reply does not send the photo again. The dialog is shown once more as
                    // the loading indicator, and getData dismisses it.
                    edittext_chatbox.setText("");
                    hideKeyboard(RepliesHurryActivity.this);
                    findViewById(R.id.card_photo).setVisibility(View.GONE);
                    bitmap = null;
                    nDialog.show();
                    getData(Id);
                    Attach.clear();
                } else {
                    nDialog.dismiss();
                    try {
                        // 401 means the session has expired: a toast explains this, then the
                        // static logout on MainActivityHome clears the login.
                        if (response.code() == 401) {
                            Toast.makeText(RepliesHurryActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else
                            Toast.makeText(RepliesHurryActivity.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                nDialog.dismiss();
                Toast.makeText(RepliesHurryActivity.this, "حدث خطأ في الإتصال بالسيرفر ... الرجاء التأكد من الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
            }
        });
    }


    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves other characters alone; for
     * example "١٢٠" becomes "120". Appending "" turns a null value into the text "null".
     */
    public String convertToArabic(String value) {
        String newValue = (value + "");
        newValue = newValue.replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    /**
     * Passed to Pix as the request code and checked again in onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1001;
    /**
     * Paths handed to Pix as pre-selected; onActivityResult skips any result path already in this
     * list.
     */
    ArrayList<String> returnValue = new ArrayList<>();

    private void pickImage() {
        // Limits the picker to one image, excludes videos, and keeps it in portrait.
        Options options = Options.init()
                .setRequestCode(PICK_IMAGE_REQUEST)                                           //Request code for activity results
                .setCount(1)                                                         //Number of images to restict selection count
                .setExcludeVideos(true)                                       //Option to exclude videos
                .setFrontfacing(true)                                         //Option to select front facing camera
                .setPreSelectedUrls(returnValue)//Pre selected Image Urls
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)                                      //Orientaion
                .setPath("/pix/images");
        Pix.start(this, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves any photo already chosen in place.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == PICK_IMAGE_REQUEST) {
                    // This local list shadows the field of the same name, which stays the
                    // pre-selected list.
                    ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    if (returnValue != null) {
                        for (int i = 0; i < returnValue.size(); i++) {
                            String attachment = returnValue.get(i);
                            // Each new path is decoded through getImage; if there were several,
                            // the last one would win, since each call overwrites bitmap.
                            if (!this.returnValue.contains(attachment))
                                getImage(Uri.fromFile(new File(attachment)));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Decodes the picked file, scales it, and shows it in the preview card; tapping the card
     * removes the attachment by hiding it and dropping the bitmap.
     */
    private void getImage(Uri uri) {

        if (null != uri) {
            try {
                // The image is decoded at full resolution first, then scaled down.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                bitmap = getResizedBitmap(bitmap, 720);
                findViewById(R.id.card_photo).setVisibility(View.VISIBLE);
                img_preview.setImageBitmap(bitmap);
                findViewById(R.id.card_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.card_photo).setVisibility(View.GONE);
                        bitmap = null;

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales so the longer side equals maxLength and keeps the aspect ratio; an image already
     * within bounds is returned as is. For example, 1440x1080 has ratio 1.333 and gives 720x540,
     * 1080x1920 has ratio 0.5625 and gives 405x720, and a 1000x1000 square takes the else branch
     * to give 720x720.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxLength) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width <= maxLength && height <= maxLength) {
            return bm;
        }
        float ratio = (float) width / (float) height;
        int finalWidth = maxLength, finalHeight = maxLength;
        if (ratio > 1) {
            finalWidth = maxLength;
            finalHeight = (int) (maxLength / ratio);
        } else {
            finalHeight = maxLength;
            finalWidth = (int) (maxLength * ratio);
        }
        // Passing true turns on bilinear filtering, which smooths the downscaled photo.
        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
    }
}
