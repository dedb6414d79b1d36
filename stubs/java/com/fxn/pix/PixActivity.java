// Stand-in for the picking screen of the Pix image picker library (com.fxn.pix): a screen without
// views that starts the system image picker (ACTION_GET_CONTENT), copies the returned Uri(s) into
// the cache directory and finishes with RESULT_OK and Pix.IMAGE_RESULTS (the copies' paths), or
// RESULT_CANCELED when nothing was picked.
package com.fxn.pix;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PixActivity extends Activity {

    static final String EXTRA_OPTIONS = "pix_options";

    /** Request code of the system picker started by this screen. */
    public static final int REQ_PICK = 0x7E11;

    private Options options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (Options) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = Options.init();
        }
        if (options.screenOrientation != -1) {
            setRequestedOrientation(options.screenOrientation);
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (options.excludeVideos) {
                pick.setType("image/*");
            } else {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.count > 1);
            startActivityForResult(pick, REQ_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) {
                uris.add(data.getData());
            }
            // The system picker cannot cap how many items are chosen, so picks beyond count are
            // dropped here, whereas the library's own screen stops selection at count.
            int max = Math.max(1, options.count);
            for (Uri uri : uris) {
                if (paths.size() >= max) {
                    break;
                }
                try {
                    // The returned paths are cache copies, unlike the library, which returns the
                    // gallery files' own paths.
                    paths.add(copy(uri, paths.size()).getAbsolutePath());
                } catch (Exception e) {
                    Log.w("Pix", "cannot copy " + uri, e);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(Pix.IMAGE_RESULTS, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private File copy(Uri uri, int index) throws IOException {
        String folder = options.path == null ? "" : options.path.replaceAll("^/+|/+$", "");
        File dir = folder.isEmpty() ? new File(getCacheDir(), "pix") : new File(getCacheDir(), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + extensionOf(uri));
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        return out;
    }

    /** The extension of the picked content's name or MIME type; "jpg" when neither tells. */
    private String extensionOf(Uri uri) {
        String name = null;
        if ("file".equals(uri.getScheme())) {
            name = uri.getLastPathSegment();
        } else {
            try (Cursor c = getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    name = c.getString(0);
                }
            } catch (Exception ignored) {
                // no name available
            }
        }
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1 && name.length() - dot <= 6) {
                return name.substring(dot + 1).toLowerCase();
            }
        }
        String ext = null;
        try {
            String mime = getContentResolver().getType(uri);
            if (mime != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            }
        } catch (Exception ignored) {
            // unknown type
        }
        return ext == null || ext.isEmpty() ? "jpg" : ext;
    }
}
