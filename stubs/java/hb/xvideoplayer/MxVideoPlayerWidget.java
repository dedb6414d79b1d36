// Stand-in for the xvideoplayer library (hb.xvideoplayer): the player view, inflated from XML.
// It shows the video's title on a dark panel; video is a device renderer and is not rebuilt here,
// so a tap hands the video's URL to whatever app on the device views it (ACTION_VIEW).
package hb.xvideoplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MxVideoPlayerWidget extends TextView {

    private String url;

    public MxVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExternally();
            }
        });
    }

    /**
     * Prepares the view for the video at url; screenType is the player's layout mode (unused here)
     * and the first of titles is shown. Returns false for an empty url.
     */
    public boolean startPlay(String url, int screenType, Object... titles) {
        this.url = url;
        Object title = titles != null && titles.length > 0 ? titles[0] : null;
        setText("▶ " + (title == null ? "" : String.valueOf(title)));
        return url != null && !url.trim().isEmpty();
    }

    private void openExternally() {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            if (!(getContext() instanceof android.app.Activity)) {
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(view);
        } catch (ActivityNotFoundException e) {
            Log.w("MxVideoPlayerWidget", "no app views " + url);
        }
    }
}
