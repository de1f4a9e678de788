/*
 * Builds the view for one tour slide. onCreateView inflates the slide layout, sets the text font
 * from the language setting, and fills the text with the string-array entry at the index given to
 * the constructor.
 */
package com.obtalin.apps.btsthermalresistance.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.MainActivity;
import com.obtalin.apps.btsthermalresistance.WelcomeActivity;

/**
 * One slide of the tour: a placeholder picture over the slide's text.
 */
public class SlideFragment extends Fragment {
    private final int slide;

    /**
     * The index must fall within the welcome_slides array, or the array lookup in onCreateView
     * throws.
     */
    SlideFragment(int slide) {
        this.slide = slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_slide, container, false);
        TextView text = view.findViewById(R.id.slide_tv);
        // Reads static state held by both activities, so the settings and the font provider must
        // exist before any slide is drawn.
        text.setTypeface(WelcomeActivity.settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        text.setText(getResources().getStringArray(R.array.welcome_slides)[slide]);
        return view;
    }
}
