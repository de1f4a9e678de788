package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obtalin.apps.btsthermalconductivity.R;

import java.util.List;

/**
 * Spinner rows whose view is a ConstraintLayout holding the TextView as its first child, which is
 * where the listeners put their error marks.
 */
public class ListSpinnerAdapter extends ArrayAdapter<String> {
    public ListSpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.spinner_item, R.id.item_tv, items);
    }
}
