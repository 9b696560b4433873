/*
 * Shows the items as a plain ListView in a bottom dialog, where a tap marks a row, rather than the
 * library's scrolling wheel picker.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for SinglePicker of the AndroidPicker library, which no registry serves. A dialog at the
 * bottom of the screen listing the items (their toString); the row at the selected index is marked,
 * a tap marks another, and the submit button reports the marked index and item to the
 * OnItemPickListener and closes the dialog. Cancel closes it without reporting.
 */
public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private static final int SELECTED_BACKGROUND = Color.parseColor("#f2f2f2");

    private final Activity activity;
    private final List<T> items;
    private final Dialog dialog;
    private final TextView submitView;
    private final View topLine;
    private final ListView listView;
    private final BaseAdapter adapter;
    private int selectedIndex;
    private int textSizeSp = 16;
    private float lineSpaceMultiplier = 1.5f;
    private int textColor = Color.BLACK;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancelView = barButton(android.R.string.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView = barButton(android.R.string.ok);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < SinglePicker.this.items.size()) {
                    // The library reports the item under the wheel's centre on submit; here it is
                    // the last tapped or set row, and an index outside the list reports nothing.
                    onItemPickListener.onItemPicked(selectedIndex, SinglePicker.this.items.get(selectedIndex));
                }
            }
        });
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submitView.setGravity(Gravity.END);
        root.addView(bar);
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.LTGRAY);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(activity);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return SinglePicker.this.items.size();
            }

            @Override
            public Object getItem(int position) {
                return SinglePicker.this.items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                row.setTextColor(textColor);
                // The extra line space is split above and below the text.
                int pad = Math.round(row.getTextSize() * (lineSpaceMultiplier - 1) / 2);
                row.setPadding(0, pad, 0, pad);
                row.setText(String.valueOf(getItem(position)));
                row.setBackgroundColor(position == selectedIndex ? SELECTED_BACKGROUND : Color.TRANSPARENT);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 3));
        dialog.setContentView(root);
    }

    private TextView barButton(int textId) {
        TextView button = new TextView(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(textId);
        return button;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        listView.setSelection(index);
    }

    public void setTextSize(int sp) {
        textSizeSp = sp;
        adapter.notifyDataSetChanged();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing true changes nothing here, while the library's wheel picker takes the flag to show
     * its divider lines.
     */
    public void setDividerVisible(boolean visible) {
        if (!visible) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
    }

    public void setSubmitText(int textId) {
        submitView.setText(textId);
    }

    /**
     * The list has a first and a last row and never wraps round, so there is nothing to switch.
     */
    public void setCycleDisable(boolean disable) {
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
