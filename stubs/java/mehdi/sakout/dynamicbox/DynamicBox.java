// Stand-in for the DynamicBox library (mehdi.sakout.dynamicbox): shows a loading or an
// "internet off" panel in place of a target view. The panel is a sibling inserted right after the
// target in the target's parent (or after the nearest ancestor whose parent takes a second child),
// with a copy of that view's layout params; while it shows, that view is GONE. hideAll hides the
// panel and shows the target again. A tap on the "internet off" panel (or its retry button) calls
// the listener given to setClickListener.
package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Constructor;

public class DynamicBox {

    /** Tags of the panels, for findViewWithTag. */
    public static final String TAG_LOADING = "dynamicbox_loading";
    public static final String TAG_INTERNET_OFF = "dynamicbox_internet_off";

    private enum State { NONE, LOADING, INTERNET_OFF }

    private final Context context;
    private final View target;
    private final FrameLayout panel;
    private final LinearLayout loadingView;
    private final LinearLayout internetOffView;
    private final TextView offTitle;
    private final TextView offMessage;
    private final Button retry;
    private View.OnClickListener clickListener;
    private State state = State.NONE;
    private boolean waitingForParent;
    /** The view the panel stands in for: the target, or an ancestor of it. */
    private View anchor;

    /**
     * The library puts a view switcher holding the target into the target's place when it is
     * constructed. This stub constructor does not touch the view hierarchy; the panel is inserted
     * only when the first show call reaches attachPanel.
     */
    public DynamicBox(Context context, View target) {
        this.context = context;
        this.target = target;

        panel = new FrameLayout(context);
        panel.setVisibility(View.GONE);

        loadingView = column();
        loadingView.setTag(TAG_LOADING);
        loadingView.addView(new ProgressBar(context));
        panel.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        internetOffView = column();
        internetOffView.setTag(TAG_INTERNET_OFF);
        offTitle = text(18);
        offTitle.setText("تعذر إحضار البيانات");
        offMessage = text(14);
        offMessage.setText("خطأ في الإتصال بالانترنت");
        retry = new Button(context);
        retry.setText("إعادة المحاولة");
        internetOffView.addView(offTitle);
        internetOffView.addView(offMessage);
        internetOffView.addView(retry);
        View.OnClickListener relay = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
        internetOffView.setOnClickListener(relay);
        retry.setOnClickListener(relay);
        panel.addView(internetOffView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoadingLayout() {
        show(State.LOADING);
    }

    public void showInternetOffLayout() {
        show(State.INTERNET_OFF);
    }

    /** Hides any panel and shows the target. */
    public void hideAll() {
        state = State.NONE;
        panel.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
        if (anchor != null) {
            anchor.setVisibility(View.VISIBLE);
        }
    }

    public void setInternetOffTitle(String title) {
        offTitle.setText(title);
    }

    public void setInternetOffMessage(String message) {
        offMessage.setText(message);
    }

    /** Listener for a tap on the "internet off" panel or its retry button. */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void show(State newState) {
        state = newState;
        loadingView.setVisibility(newState == State.LOADING ? View.VISIBLE : View.GONE);
        internetOffView.setVisibility(newState == State.INTERNET_OFF ? View.VISIBLE : View.GONE);
        if (attachPanel()) {
            anchor.setVisibility(View.GONE);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the panel next to the target (or next to the nearest ancestor of it whose parent can
     * hold a second child: a scroll view or a refresh layout holds only one). When no such place
     * exists yet (a fragment's view not yet attached), this waits for the attachment and applies
     * the current state then.
     */
    private boolean attachPanel() {
        if (anchor != null && panel.getParent() != null && panel.getParent() == anchor.getParent()) {
            return true;
        }
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        View candidate = target;
        while (candidate.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) candidate.getParent();
            if (!holdsOneChild(group)) {
                try {
                    int index = group.indexOfChild(candidate) + 1;
                    ViewGroup.LayoutParams params = copyOf(candidate.getLayoutParams());
                    if (params == null) {
                        group.addView(panel, index);
                    } else {
                        group.addView(panel, index, params);
                    }
                    anchor = candidate;
                    return true;
                } catch (RuntimeException refused) {
                    // this parent takes no second child: try the next one up
                }
            }
            candidate = group;
        }
        waitForAttach(candidate);
        return false;
    }

    /** Tries again once the given view (the top of what was reached) is attached to a window. */
    private void waitForAttach(final View top) {
        if (waitingForParent) {
            return;
        }
        waitingForParent = true;
        top.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                top.removeOnAttachStateChangeListener(this);
                waitingForParent = false;
                if (state != State.NONE) {
                    show(state);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static boolean holdsOneChild(ViewGroup group) {
        if (group instanceof ScrollView || group instanceof HorizontalScrollView) {
            return true;
        }
        for (Class<?> c = group.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getSimpleName();
            if (name.equals("NestedScrollView") || name.equals("SwipeRefreshLayout")) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the given params of the same class, so the parent lays the panel out alike. */
    private static ViewGroup.LayoutParams copyOf(ViewGroup.LayoutParams source) {
        if (source == null) {
            return null;
        }
        try {
            Constructor<?> copy = source.getClass().getConstructor(source.getClass());
            return (ViewGroup.LayoutParams) copy.newInstance(source);
        } catch (Exception ignored) {
            // no copy constructor: fall back to the plain kinds, which the parent converts
        }
        if (source instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
        }
        return new ViewGroup.LayoutParams(source);
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = dp(16);
        layout.setPadding(pad, pad, pad, pad);
        return layout;
    }

    private TextView text(int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
