/*
 * A spinner that lets the user tick several items in a dialog instead of picking one. setItems
 * must run first: it stores the items, the text shown when all are ticked and the listener, and it
 * clears the shared selected array. Tapping the spinner opens a multi-choice dialog over that
 * array, and onClick keeps the array in step with each tick. Closing the dialog by OK or by cancel
 * runs onCancel, which writes the summary text and hands the array to the listener.
 */
package ps.moi.servicescitizens.rest;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

  private List<String> items;
  private String defaultText;
  private MultiSpinnerListener listener;

  public MultiSpinner(Context context) {
    super(context);
  }

  public MultiSpinner(Context arg0, AttributeSet arg1) {
    super(arg0, arg1);
  }

  public MultiSpinner(Context arg0, AttributeSet arg1, int arg2) {
    super(arg0, arg1, arg2);
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    if (isChecked)
      selected[which] = true;
    else
      selected[which] = false;

  }

  /**
   * Example: with items A, B and C and only A and C ticked, the buffer reads "A, C, " and is
   * trimmed to "A, C". With all ticked the default text shows, and with none ticked the text is
   * empty.
   */
  @Override
  public void onCancel(DialogInterface arg0) {
    // refresh text on spinner
    StringBuffer spinnerBuffer = new StringBuffer();
    boolean someUnselected = false;
    for (int i = 0; i < items.size(); i++) {
      if (selected[i] == true) {
        spinnerBuffer.append(items.get(i));
        spinnerBuffer.append(", ");
      } else {
        someUnselected = true;
      }
    }
    String spinnerText;
    if (someUnselected) {
      spinnerText = spinnerBuffer.toString();
      if (spinnerText.length() > 2)
        spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
    } else {
      spinnerText = defaultText;
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_spinner_item, new String[]{spinnerText});
    setAdapter(adapter);
    // The listener gets the same array the dialog edits, not a copy.
    listener.onItemsSelected(selected);
  }

  @Override
  public boolean performClick() {
    try {

      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setMultiChoiceItems(
          items.toArray(new CharSequence[items.size()]),

          selected, this);
      builder.setPositiveButton(android.R.string.ok,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // OK cancels the dialog so that onCancel runs for OK as well as for back or outside
              // taps.
              dialog.cancel();
            }
          });
      builder.setOnCancelListener(this);
      builder.show();
    } catch (Exception e) {

    }
    return true;
  }


  public boolean[] selected;
  public void setItems(List<String> items, String allText,
                       MultiSpinnerListener listener) {
    this.items = items;
    this.defaultText = allText;
    this.listener = listener;

    // nothing selected by default
    selected = new boolean[items.size()];
    for (int i = 0; i < selected.length; i++)
      selected[i] = false;

    // empty text on the spinner
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_spinner_item, new String[0]);
    setAdapter(adapter);
  }

  public interface MultiSpinnerListener {
    public void onItemsSelected(boolean[] selected);
  }
}
