// Stand-in for the searchable spinner library (com.toptoche.searchablespinnerlibrary): a Spinner
// that, when tapped, opens a dialog with a search field over its adapter's items instead of the
// drop-down. Choosing an item selects its position, so the listener's onItemSelected fires as it
// does for any Spinner; the positive button closes the dialog without a change.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveButton = "إغلاق";
    private AlertDialog dialog;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title of the search dialog. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** The text of the dialog's button that closes it without a choice. */
    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null || !isEnabled()) {
            return super.performClick();
        }
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        showSearchDialog(adapter);
        return true;
    }

    private void showSearchDialog(SpinnerAdapter adapter) {
        final List<String> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            all.add(item == null ? "" : item.toString());
        }
        final List<Integer> shownPositions = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, shown);

        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad / 2, pad, 0);
        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint("بحث");
        content.addView(search, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        list.setAdapter(listAdapter);
        content.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        filter("", all, shown, shownPositions);
        listAdapter.notifyDataSetChanged();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString(), all, shown, shownPositions);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int chosen = shownPositions.get(position);
                if (dialog != null) {
                    dialog.dismiss();
                }
                setSelection(chosen);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        dialog.show();
    }

    private static void filter(String query, List<String> all, List<String> shown,
                               List<Integer> shownPositions) {
        String q = query.trim().toLowerCase();
        shown.clear();
        shownPositions.clear();
        for (int i = 0; i < all.size(); i++) {
            // The match is on any substring, ignoring case. The library filters through its
            // ArrayAdapter's filter, which matches only the start of an item's text or the start
            // of one of its words.
            if (q.isEmpty() || all.get(i).toLowerCase().contains(q)) {
                shown.add(all.get(i));
                shownPositions.add(i);
            }
        }
    }
}
