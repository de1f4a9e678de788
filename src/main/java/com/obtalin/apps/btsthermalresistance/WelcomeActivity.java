/*
 * Shows a 13-page swipeable welcome tour with a row of dot indicators and skip, next and done
 * buttons. onCreate applies the stored language as the default locale before inflating, so
 * resources resolve in that language. It then wires up the pager, page transformer and button
 * listeners. For non-English settings the page order is mirrored: pager position p shows slide 12
 * - p and the tour starts at position 12. The static settings and appContext are set in onCreate
 * and then read by the adapter and the indicators.
 */
package com.obtalin.apps.btsthermalresistance;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtalin.apps.btsthermalconductivity.R;
import com.obtalin.apps.btsthermalresistance.Utilities.AppSettings;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment0;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment1;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment2;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment3;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment4;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment5;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment6;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment7;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment8;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment9;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment10;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment11;
import com.obtalin.apps.btsthermalresistance.welcome.SlideFragment12;
import com.crashlytics.android.Crashlytics;

import compat.animation.CompatAnimation;

import java.util.Locale;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by the pager adapter and highlightCircle, so neither may run before
     * it.
     */
    public static AppSettings settings;
    public static Context appContext;
    boolean autoScroll = true;
    Button doneButton;
    Button nextButton;
    Button skipButton;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    LinearLayout circlesLayout;

    /**
     * Cancels the pager's default slide so pages stay in place and cross-fade. Pages between -1
     * and 1 are shifted back by their offset and faded by distance, e.g. a page at position 0.25
     * is moved by -0.25 of its width and drawn at alpha 0.75.
     */
    public class WelcomePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int width = view.getWidth();
            // Alpha goes on the inner welcome_fragment view rather than the page itself, and only
            // when that view exists.
            View content = view.findViewById(R.id.welcome_fragment);
            if (0.0f <= position && position < 1.0f) {
                CompatAnimation.setTranslationX(view, ((float) width) * (-position));
            }
            if (-1.0f < position && position < 0.0f) {
                CompatAnimation.setTranslationX(view, ((float) width) * (-position));
            }
            // A page at exactly 0 (fully shown) or at or beyond ±1 (off screen) keeps its alpha
            // untouched.
            if (!(position <= -1.0f) && !(position >= 1.0f) && position != 0.0f && content != null) {
                CompatAnimation.setAlpha(content, 1.0f - Math.abs(position));
            }
        }
    }

    /**
     * Colours the dot for the given pager position and clears all others. With non-English
     * settings, dot 12 - page is lit, e.g. page 12 lights dot 0. Pages of 13 or more change
     * nothing.
     */
    final void highlightCircle(int page) {
        if (page < 13) {
            for (int index = 0; index < 13; index++) {
                ImageView imageView = (ImageView) this.circlesLayout.getChildAt(index);
                // Non-English layouts number the pages from the other end
                if (index == (settings.isEnglish() ? page : 12 - page)) {
                    imageView.setColorFilter(getResources().getColor(R.color.text_selected));
                } else {
                    imageView.setColorFilter(getResources().getColor(R.color.transparent_bg));
                }
            }
        }
    }

    private void setupCircles() {
        this.circlesLayout = findViewById(R.id.circles);
        // One dp in pixels, rounded, used as the horizontal padding around each dot; e.g. a
        // density of 2.75 gives 3 px.
        int round = Math.round(getResources().getDisplayMetrics().density * 1.0f);
        for (int index = 0; index < 13; index++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_checkbox_blank_circle_white_18dp);
            // Width and height come from an integer resource and are applied as raw pixels.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getInteger(R.integer.circle_size), getResources().getInteger(R.integer.circle_size)));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(round, 0, round, 0);
            this.circlesLayout.addView(imageView);
        }
        // Lights the dot for the starting page, matching the pager's initial position set in
        // onCreate.
        highlightCircle(!settings.isEnglish() ? 12 : 0);
    }

    /**
     * overridePendingTransition is called right after finish() so this exit uses a fade instead of
     * the default transition.
     */
    final void exitWithFade() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Crashlytics.log("WelcomeActivity: onCreate");
        // Lets the window lay out over the whole screen, ignoring decorations such as the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        appContext = this;
        settings = new AppSettings(appContext);
        // The locale is applied before setContentView so the inflated layout and the slides'
        // strings resolve in the stored language.
        Locale myLocale = new Locale(settings.getLanguage());
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.welcome_layout);
        this.pager = findViewById(R.id.pager);
        this.pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        // Non-English tours start at the last pager position, which shows slide 0 through the
        // adapter's mirroring.
        this.pager.setCurrentItem(settings.isEnglish() ?  0 : 12);
        this.pager.setPageTransformer(true, new WelcomeActivity.WelcomePageTransformer());
        this.pager.addOnPageChangeListener(new WelcomePageChangeListener(this));
        this.skipButton = findViewById(R.id.btn_skip);
        // Fonts come from MainActivity's static fontProvider, so it must already be set when this
        // screen opens.
        skipButton.setTypeface(settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        this.skipButton.setOnClickListener(new WelcomeSkipListener(this));
        this.nextButton = findViewById(R.id.btn_next);
        this.nextButton.setTypeface(settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        this.nextButton.setOnClickListener(new WelcomePagerNavigationListener(this));
        this.doneButton = findViewById(R.id.done);
        this.doneButton.setTypeface(settings.isEnglish() ? MainActivity.fontProvider.getEnglishFont() : MainActivity.fontProvider.getPersianFont());
        this.doneButton.setOnClickListener(new WelcomeFinishListener(this));
        setupCircles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewPager viewPager = this.pager;
        // Page-change listeners are removed on destroy so the pager no longer calls back into
        // listeners built with this activity.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Supplies the 13 slide fragments. FragmentPagerAdapter keeps created fragments in the
     * fragment manager and calls getItem only the first time a position is needed.
     */
    private class WelcomePagerAdapter extends FragmentPagerAdapter {
        public WelcomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 13;
        }

        @Override
        public Fragment getItem(int position) {
            // Maps pager position to slide number, mirrored for non-English settings, e.g.
            // position 3 gives slide 9. Any number not matched below, including 12, yields
            // SlideFragment12.
            int slide = !settings.isEnglish() ? 12 - position : position;
            if (slide == 0) {
                return SlideFragment0.newInstance(appContext);
            }
            if (slide == 1) {
                return SlideFragment1.newInstance(appContext);
            }
            if (slide == 2) {
                return SlideFragment2.newInstance(appContext);
            }
            if (slide == 3) {
                return SlideFragment3.newInstance(appContext);
            }
            if (slide == 4) {
                return SlideFragment4.newInstance(appContext);
            }
            if (slide == 5) {
                return SlideFragment5.newInstance(appContext);
            }
            if (slide == 6) {
                return SlideFragment6.newInstance(appContext);
            }
            if (slide == 7) {
                return SlideFragment7.newInstance(appContext);
            }
            if (slide == 8) {
                return SlideFragment8.newInstance(appContext);
            }
            if (slide == 9) {
                return SlideFragment9.newInstance(appContext);
            }
            if (slide == 10) {
                return SlideFragment10.newInstance(appContext);
            }
            if (slide == 11) {
                return SlideFragment11.newInstance(appContext);
            }
            return SlideFragment12.newInstance(appContext);
        }
    }
}
