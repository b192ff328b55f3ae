/*
 * Shows each element of an array as one centred, single-line text row in a wheel. Both getItem and
 * getEmptyItem go through getTextView, so a recycled row and a newly built one take the same path
 * and only their text differs. An index outside the array gives null instead of a row.
 */
package com.jallabex.android.store.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组适配器
 * Shows each element of an array as one centred line of text in a WheelView (a CharSequence as
 * it is, anything else through toString()).
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TEXT_SIZE_SP = 16;

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as empty, so the range check in getItem also turns away every index
        // when there are no items.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returning null here, instead of throwing, leaves it to the caller to handle rows past
        // either end of the wheel.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = getTextView(convertView);
        T item = items[index];
        // A null element goes through String.valueOf and shows the text "null".
        view.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText("");
        return view;
    }

    private TextView getTextView(View convertView) {
        // A reused TextView keeps whatever styling and padding it already has; only its text is
        // replaced by the caller.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        // Converts 10 dp to pixels and truncates: at density 2.0 pad is 20, giving 10 px left and
        // right and 20 px top and bottom.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad / 2, pad, pad / 2, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
