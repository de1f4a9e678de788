/*
 * Lists category names from two lists the caller owns: the names, and parallel to them the
 * NEW_FIELD flags. Because the lists are held by reference, the caller and this adapter always see
 * the same entries. reload fetches both lists again from a new ConductivityRepository into those
 * same objects. The row at the static MaterialManagementActivity.selectedCategoryPosition gets the
 * selected background. Subclasses reuse nameRow to build plain rows.
 */
package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;
import com.obtalin.apps.btsthermalresistance.MaterialManagementActivity;
import com.obtalin.apps.btsthermalresistance.keys.ConductivityRepository;

import java.util.LinkedList;

/**
 * The category list of the material screen. The selected category is marked. The lists of names
 * and NEW_FIELD flags are the activity's own, and reload refills them in place.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * These lists are package-private so SubcategoryAdapter can remove from both. Entries stay
     * aligned index for index, and a removal takes the same position from each list.
     */
    final LinkedList<String> names;
    final LinkedList<String> flags;

    public CategoryAdapter(Context context, LinkedList<String> names, LinkedList<String> flags) {
        this.context = context;
        this.names = names;
        this.flags = flags;
    }

    /**
     * Clears and refills the existing lists rather than replacing them, so the references the
     * activity holds stay valid. It does not notify, so the caller calls notifyDataSetChanged
     * afterwards.
     */
    public void reload() {
        ConductivityRepository database = new ConductivityRepository(context);
        names.clear();
        names.addAll(database.getCategoryNames());
        flags.clear();
        flags.addAll(database.getFlagsByLevel("category", ""));
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an entry before them is removed.
        return position;
    }

    /**
     * A row showing the name at position in the app language's font.
     */
    View nameRow(int position, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.material_row, parent, false);
        TextView name = row.findViewById(R.id.item_tv);
        name.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        name.setText(names.get(position));
        return row;
    }

    /**
     * convertView is never reused, and every call inflates a fresh row. So the selected background
     * can't linger on a recycled row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = nameRow(position, parent);
        // The comparison uses the static selection, so a new selectedCategoryPosition appears only
        // once the list redraws, for example after notifyDataSetChanged.
        if (position == MaterialManagementActivity.selectedCategoryPosition) {
            row.setBackgroundResource(R.color.text_selected);
        }
        return row;
    }
}
