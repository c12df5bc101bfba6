package br.com.eltetra.deadbyroulette.activities;

import static br.com.eltetra.deadbyroulette.TestSupport.deleteDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import br.com.eltetra.deadbyroulette.MainActivity;
import br.com.eltetra.deadbyroulette.MainActivityTest;
import br.com.eltetra.deadbyroulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndAboutActivityTest {

    private static String pageText(WelcomeActivity activity, int position) throws Exception {
        waitUntil(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.getView() != null;
        });
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return ((TextView) page.getView().findViewById(R.id.txt_welcome)).getText().toString();
    }

    private static void assertWhiteDot(WelcomeActivity activity, int position) {
        LinearLayout dots = activity.findViewById(R.id.linear_layout_dots);
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < 3; i++) {
            int color = activity.getColor(i == position ? R.color.white : R.color.whiteTransparent);
            assertEquals(color, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            // also the dots rebuilt while the pager is first laid out get a size
            assertTrue(dots.getChildAt(i).getWidth() > 0 && dots.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void welcomeMovesThroughThreePagesAndCloses() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup().visible();
        WelcomeActivity welcome = controller.get();
        String[] pages = welcome.getResources().getStringArray(R.array.welcome_pages);
        assertEquals(pages[0], pageText(welcome, 0));
        assertWhiteDot(welcome, 0);

        ((ViewPager2) welcome.findViewById(R.id.view_pager_welcome)).setCurrentItem(2, false);
        assertEquals(pages[2], pageText(welcome, 2));
        assertWhiteDot(welcome, 2);
        TextView skip = welcome.findViewById(R.id.btn_skip);
        assertEquals(welcome.getString(R.string.finish), skip.getText().toString());

        // a rotation re-creates the page with its no-argument constructor
        controller.recreate();
        assertEquals(pages[2], pageText(controller.get(), 2));

        controller.get().findViewById(R.id.btn_skip).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aboutItemOpensAboutWithTheVersion() throws Exception {
        try {
            MainActivity main = MainActivityTest.launch().get();
            shadowOf(main).getNextStartedActivity();
            shadowOf(main).clickMenuItem(R.id.main_menu_about);
            Intent intent = shadowOf(main).getNextStartedActivity();
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
            assertEquals("Version 1.10", ((TextView) about.findViewById(R.id.txt_about_version)).getText().toString());
        } finally {
            deleteDatabase();
        }
    }
}
