/*
 * Runs the three-page welcome walkthrough. The ViewPager2 is filled by WelcomeViewPagerAdapter. On
 * every page change, the callback rebuilds the dot indicator and renames the skip button. Tapping
 * the button closes the screen on any page.
 */
package br.com.eltetra.deadbyroulette.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import br.com.eltetra.deadbyroulette.R;
import br.com.eltetra.deadbyroulette.adapter.WelcomeViewPagerAdapter;

public class WelcomeActivity extends AppCompatActivity {

    private Button mSkipButton;
    private ViewPager2 viewPager;
    private LinearLayout mDotLayout;
    /**
     * Rebuilt on every page change; its three entries match the adapter's three pages.
     */
    private TextView[] mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mSkipButton = findViewById(R.id.btn_skip);
        mSkipButton.setOnClickListener(skipButton());

        viewPager = findViewById(R.id.view_pager_welcome);
        viewPager.setAdapter(new WelcomeViewPagerAdapter(this));
        viewPager.registerOnPageChangeCallback(viewPagerListener());

        mDotLayout = findViewById(R.id.linear_layout_dots);
        addDotsIndicator(0);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    private View.OnClickListener skipButton() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * Clears the layout, then adds three bullet TextViews in the faded colour and paints the one
     * at position white. Position must be 0, 1 or 2, or the array index fails. For example,
     * onCreate calls it with 0 so the first dot is lit before any page callback arrives.
     */
    public void addDotsIndicator(int position) {
        mDots = new TextView[3];
        mDotLayout.removeAllViews();

        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = new TextView(this);
            mDots[i].setText(Html.fromHtml("&#8226;"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(ContextCompat.getColor(this, R.color.whiteTransparent));
            mDotLayout.addView(mDots[i]);
        }

        if (mDots.length > 0) {
            mDots[position].setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * ViewPager2 calls this each time a page settles. It relights the matching dot.
     */
    private ViewPager2.OnPageChangeCallback viewPagerListener() {

        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                addDotsIndicator(position);

                // Index 2 is the last of the three pages, so the button reads "finish" there and
                // "skip" elsewhere; it closes the activity in both cases.
                if (position == 2) {
                    mSkipButton.setText(R.string.finish);
                } else {
                    mSkipButton.setText(R.string.skip);
                }
            }
        };
    }
}
