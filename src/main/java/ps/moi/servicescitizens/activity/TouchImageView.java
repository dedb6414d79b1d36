/*
 * Draws the picture through one matrix that updateMatrix builds from three parts. The first is a
 * fit scale that centres the whole picture in the padded view, the second is the user's zoom
 * factor scale, and the third is a pan, transX and transY, in view pixels. The pinch detector, the
 * tap detector and the raw move handling change only scale and the pan, then rebuild the matrix.
 * Each rebuild also clamps the pan so the picture cannot be dragged off the view. A size change or
 * a new drawable rebuilds the matrix too, so the fit follows the view.
 */
package ps.moi.servicescitizens.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is fitted to the view and can be zoomed with two fingers (up to 4x),
 * moved with one finger while zoomed, and reset with a double tap. A single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The zoom is a factor on top of the fit: 1 means the picture exactly fits the view, and 4
     * means four times that size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix drawMatrix = new Matrix();
    /** The fitted picture in view coordinates, before the user's zoom. */
    private final RectF fitted = new RectF();
    private float scale = 1f;
    private float transX, transY;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom to 1..4, so f is the factor actually applied. For example,
                // at scale 3.5 a pinch factor of 2 gives newScale 4, and f is about 1.14.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float f = newScale / scale;
                // zoom about the fingers' focus point
                transX = f * transX + detector.getFocusX() * (1 - f);
                transY = f * transY + detector.getFocusY() * (1 - f);
                scale = newScale;
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // performClick runs the view's click listener. A single tap counts as a click only
                // once the detector has ruled out a double tap.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At scale 1 the fitted picture already fits, so clamp in updateMatrix puts the
                // pan back to 0 and the picture is centred again.
                scale = 1f;
                transX = 0;
                transY = 0;
                updateMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from the super constructor, before the fields exist
        if (drawMatrix != null) {
            updateMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the matrix is rebuilt whenever the size changes.
        updateMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the move handling, so isInProgress below reflects
        // the current pinch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no pinch in progress and a zoom above 1. lastX and
                // lastY are updated even when no pan happens, so a later pan does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // carry on moving with the finger that stays
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        if (getParent() != null) {
            // While zoomed, the parent may not take over the gesture, so a scrolling container
            // cannot steal a pan. At scale 1 it may again.
            getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        }
        // Returning true keeps the rest of the gesture coming to this view, which both detectors
        // need.
        return true;
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a usable size or a known intrinsic size there is nothing to fit, so
        // the identity matrix is used.
        if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            drawMatrix.reset();
            setImageMatrix(drawMatrix);
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Fits the whole picture inside the view. For a 200x100 picture in a 400x400 view, fit is
        // min(2, 4) = 2, and fitted spans 0,100 to 400,300.
        float fit = Math.min(w / dw, h / dh);
        fitted.set((w - dw * fit) / 2, (h - dh * fit) / 2, (w + dw * fit) / 2, (h + dh * fit) / 2);
        // Clamping on every rebuild keeps the pan in range after any change, including a size
        // change.
        transX = clamp(transX, w, fitted.left, fitted.right);
        transY = clamp(transY, h, fitted.top, fitted.bottom);
        // The order of steps matters: scale to fit, move into the centred box, zoom about the view
        // origin, then pan.
        drawMatrix.setScale(fit, fit);
        drawMatrix.postTranslate(fitted.left, fitted.top);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
    }

    /** Keeps the zoomed picture centred when it is smaller than the view, else covering it. */
    private float clamp(float trans, int size, float start, float end) {
        // When the zoomed picture fits along this axis, it is centred. In the example above at
        // scale 1.5, the height 1.5*200 = 300 fits in 400, so transY = (400 - 1.5*400)/2 = -100,
        // and the picture spans 50 to 350.
        if (scale * (end - start) <= size) {
            return (size - scale * (start + end)) / 2;
        }
        // Otherwise the picture must cover the view: its start edge scale*start + t stays at most
        // 0 and its end edge scale*end + t at least size. For example, at scale 2 the width 800
        // allows t from -400 to 0.
        return Math.max(size - scale * end, Math.min(-scale * start, trans));
    }
}
