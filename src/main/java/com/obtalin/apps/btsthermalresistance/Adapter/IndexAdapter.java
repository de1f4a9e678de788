/*
 * Shows each conductivity index string as a number field, parsed and formatted to three decimals.
 * When the settings use US units, the value is divided by MainActivity.usFactor. Fields whose flag
 * is FALSE are disabled. Typing in an enabled field stores its position and raw text in the static
 * selection and sets hasUnsavedChanges. That selection is shared by every instance and keeps only
 * the last edit.
 */
package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.util.LinkedList;
import java.util.Locale;

/**
 * The conductivity indexes beside the materials, shown in the app's unit. A user-added index
 * (NEW_FIELD not FALSE) can be edited: the edit is kept in the static selection until the category
 * changes, when it is saved or dropped.
 */
public class IndexAdapter extends BaseAdapter {
    /**
     * These fields are static, so a single edit is tracked across all IndexAdapters;
     * MaterialManagementActivity.onCreate clears hasUnsavedChanges.
     */
    public static int selectedPosition;
    public static String selectedValue;
    public static boolean hasUnsavedChanges = false;

    private final Context context;
    private final LinkedList<String> flags;
    private final LinkedList<String> values;

    public IndexAdapter(Context context, LinkedList<String> flags, LinkedList<String> values) {
        this.context = context;
        this.flags = flags;
        this.values = values;
    }

    /**
     * Takes out the value only: the flags list is SubcategoryAdapter's, which removes its entry.
     */
    public void removeItem(int position) {
        values.remove(position);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EditText index = (EditText) LayoutInflater.from(context).inflate(R.layout.index_row, parent, false);
        index.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishNumberFont() : MainActivity.fontProvider.getPersianNumberFont());
        // Each value must parse as a double, or NumberFormatException is thrown here. For example,
        // a stored 0.5 in SI shows as 0.500.
        double value = Double.parseDouble(values.get(position));
        index.setText(String.format(Locale.ENGLISH, "%.3f", MainActivity.settings.isUs() ? value / MainActivity.usFactor : value));
        // flags and values are read at the same position, so flags needs at least as many entries
        // as values.
        index.setEnabled(!flags.get(position).equals("FALSE"));
        // The listener is added after setText, so filling the field does not mark it changed and
        // only later edits do. selectedValue keeps the typed text in the displayed unit, with no
        // conversion back.
        index.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectedPosition = position;
                selectedValue = s.toString();
                hasUnsavedChanges = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return index;
    }
}
