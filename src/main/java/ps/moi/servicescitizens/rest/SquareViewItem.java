/*
 * An image view that measures itself as a square by reusing the width constraint for the height.
 */
package ps.moi.servicescitizens.rest;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareViewItem extends AppCompatImageView {
  public SquareViewItem(Context context) {
    super(context);
  }

  public SquareViewItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareViewItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * With an exact width of 200 px, both passes see 200 px exactly, so the view measures 200 by
   * 200.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height follows the width to keep the view square
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
