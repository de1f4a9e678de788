package com.obtalin.apps.btsthermalresistance.Adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.ConfirmDeleteClickListener;
import com.obtalin.apps.btsthermalresistance.DismissDialogClickListener2;
import com.obtalin.apps.btsthermalresistance.MaterialManagementActivity;

import java.util.LinkedList;

/**
 * The materials of the selected category, rows as CategoryAdapter's without the selection mark. A
 * row the user added (NEW_FIELD not FALSE) offers delete, asked through confirm_dialog. The flags
 * list is shared with IndexAdapter and the long-click listener, so removeItem takes its entry out
 * for all of them.
 */
public class SubcategoryAdapter extends CategoryAdapter implements View.OnClickListener {
    private final MaterialManagementActivity activity;

    public SubcategoryAdapter(MaterialManagementActivity activity, LinkedList<String> names, LinkedList<String> flags) {
        super(activity, names, flags);
        this.activity = activity;
    }

    public void removeItem(int position) {
        names.remove(position);
        flags.remove(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = nameRow(position, parent);
        if (!flags.get(position).equals("FALSE")) {
            Button delete = row.findViewById(R.id.delete_bt);
            delete.setVisibility(View.VISIBLE);
            delete.setTag(position);
            delete.setOnClickListener(this);
        }
        return row;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.confirm_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(R.string.delete);
        ((TextView) dialog.findViewById(R.id.message_tv)).setText(names.get(position));
        dialog.findViewById(R.id.yes_bt).setOnClickListener(new ConfirmDeleteClickListener(position, activity, names.get(position), dialog));
        dialog.findViewById(R.id.cancel_bt).setOnClickListener(new DismissDialogClickListener2(dialog));
        dialog.show();
    }
}
