/*
 * Binds five parallel string lists, one entry per layer, to RecyclerView rows. The caller owns the
 * lists, so each change is seen by both the adapter and the caller. addItem appends one value to
 * every list and announces only the new last row. sumTotals adds up the resistance strings. The
 * row count comes from categories alone, so all five lists must keep the same length.
 */
package com.obtalin.apps.btsthermalresistance.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.util.List;

/**
 * The layer table: one row per entry of five parallel lists (category, material, index,
 * thickness, resistance), which stay owned by MainActivity.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.RowHolder> {
    private final Context context;
    private final List<String> categories;
    private final List<String> materials;
    private final List<String> indexes;
    private final List<String> thicknesses;
    private final List<String> resistances;

    public ResultAdapter(Context context, List<String> categories, List<String> materials, List<String> indexes,
                         List<String> thicknesses, List<String> resistances) {
        this.context = context;
        this.categories = categories;
        this.materials = materials;
        this.indexes = indexes;
        this.thicknesses = thicknesses;
        this.resistances = resistances;
    }

    /**
     * Appends the five values at the same index in each list.
     */
    public void addItem(String category, String material, String index, String thickness, String resistance) {
        categories.add(category);
        materials.add(material);
        indexes.add(index);
        thicknesses.add(thickness);
        resistances.add(resistance);
        // After the appends, size minus one is the new row. For example, with three rows already
        // present, position 3 is inserted, so the existing rows are not rebound.
        notifyItemInserted(categories.size() - 1);
    }

    /**
     * The sum of the resistance column.
     */
    public Double sumTotals() {
        double sum = 0;
        for (String resistance : resistances) {
            sum += Double.parseDouble(resistance);
        }
        return sum;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, because RecyclerView attaches the row itself.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.category.setText(categories.get(position));
        holder.material.setText(materials.get(position));
        holder.index.setText(indexes.get(position));
        holder.thickness.setText(thicknesses.get(position));
        holder.resistance.setText(resistances.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the five text views once per row view, so binding only sets text. Fonts are also
     * set once here: the app-language font goes on category and is copied to material, while the
     * other three keep the layout's font.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView category;
        final TextView material;
        final TextView index;
        final TextView thickness;
        final TextView resistance;

        RowHolder(View view) {
            super(view);
            category = view.findViewById(R.id.category_tv);
            material = view.findViewById(R.id.subcategory_tv);
            index = view.findViewById(R.id.index_tv);
            thickness = view.findViewById(R.id.thickness_tv);
            resistance = view.findViewById(R.id.resistance_tv);
            category.setTypeface(MainActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
            material.setTypeface(category.getTypeface());
        }
    }
}
