package br.com.eltetra.deadbyroulette;

import static br.com.eltetra.deadbyroulette.TestSupport.deleteDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import br.com.eltetra.deadbyroulette.activities.WelcomeActivity;
import br.com.eltetra.deadbyroulette.room.Perk;
import br.com.eltetra.deadbyroulette.room.PerkViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] NAME_IDS = {R.id.txt_perk_name_0, R.id.txt_perk_name_1, R.id.txt_perk_name_2, R.id.txt_perk_name_3};
    private static final int[] OWNER_IDS = {R.id.txt_perk_owner_0, R.id.txt_perk_owner_1, R.id.txt_perk_owner_2, R.id.txt_perk_owner_3};
    private static final int[] ICON_IDS = {R.id.img_perk_icon_0, R.id.img_perk_icon_1, R.id.img_perk_icon_2, R.id.img_perk_icon_3};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        deleteDatabase();
    }

    /** Starts the launcher activity of the manifest, as the launcher does, and waits for the perks. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        TestSupport.openDatabase();
        LiveData<List<Perk>> perks = viewModel(controller.get()).getAllPerks();
        waitUntil(() -> perks.getValue() != null && perks.getValue().size() == 213);
        return controller;
    }

    public static PerkViewModel viewModel(androidx.fragment.app.FragmentActivity activity) {
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(PerkViewModel.class);
    }

    /** Clicks Roll and gives the perks that the slots show, checking each slot's icon and owner. */
    public static List<Perk> roll(MainActivity activity) {
        activity.findViewById(R.id.btn_roll).performClick();
        Resources res = activity.getResources();
        Map<String, Perk> byShownName = new HashMap<>();
        for (Perk perk : viewModel(activity).getAllPerks().getValue()) {
            byShownName.put(activity.getString(res.getIdentifier(perk.getName(), "string", activity.getPackageName())), perk);
        }
        List<Perk> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Perk perk = byShownName.get(((TextView) activity.findViewById(NAME_IDS[i])).getText().toString());
            if (perk == null) {
                continue;
            }
            String owner = activity.getString(res.getIdentifier(perk.getOwner(), "string", activity.getPackageName()));
            assertEquals(owner, ((TextView) activity.findViewById(OWNER_IDS[i])).getText().toString());
            assertEquals(res.getIdentifier(perk.getIcName(), "drawable", activity.getPackageName()),
                    shadowOf(((android.widget.ImageView) activity.findViewById(ICON_IDS[i])).getDrawable()).getCreatedFromResId());
            shown.add(perk);
        }
        return shown;
    }

    public static void assertFourDifferentUsed(List<Perk> shown, boolean killer) {
        Set<Integer> ids = new HashSet<>();
        for (Perk perk : shown) {
            assertEquals(killer, perk.isKiller());
            assertTrue(perk.isUsed());
            ids.add(perk.getId());
        }
        assertEquals(4, ids.size());
    }

    @Test
    public void startShowsSlotsAndWelcomeOnlyOnFirstStart() throws Exception {
        MainActivity activity = launch().get();
        for (int i = 0; i < 4; i++) {
            assertTrue(activity.findViewById(NAME_IDS[i]).isShown());
        }
        assertTrue(activity.findViewById(R.id.swt_surv_killer).isShown());
        assertEquals("Roll", ((TextView) activity.findViewById(R.id.btn_roll)).getText().toString());
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Filter", menu.findItem(R.id.main_menu_filter).getTitle().toString());
        assertEquals("About", menu.findItem(R.id.main_menu_about).getTitle().toString());
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rollsFourPerksOfTheRoleChosenWithTheSwitch() throws Exception {
        MainActivity activity = launch().get();
        assertFourDifferentUsed(roll(activity), false);

        ((SwitchCompat) activity.findViewById(R.id.swt_surv_killer)).performClick();
        assertFourDifferentUsed(roll(activity), true);
    }

    @Test
    @Config(qualifiers = "land")
    public void rollsKillerPerksChosenWithTheRadioGroup() throws Exception {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.rb_killer).performClick();
        assertFourDifferentUsed(roll(activity), true);
    }

    @Test
    public void tooFewUsedPerksShowsToastAndOnlyThose() throws Exception {
        MainActivity activity = launch().get();
        PerkViewModel viewModel = viewModel(activity);
        List<Perk> killers = new ArrayList<>();
        for (Perk perk : viewModel.getAllPerks().getValue()) {
            if (perk.isKiller()) {
                killers.add(perk);
            }
        }
        activity.findViewById(R.id.swt_surv_killer).performClick();
        roll(activity);
        List<Perk> before = viewModel.getAllPerks().getValue();
        viewModel.disableAllListedPerks(killers.subList(2, killers.size()));
        // the activity's observer gets the list that Room reads back after the write
        waitUntil(() -> viewModel.getAllPerks().getValue() != before);

        List<Perk> shown = roll(activity);
        assertEquals(app.getString(R.string.error_perks_amount), ShadowToast.getTextOfLatestToast());
        Set<Integer> expected = new HashSet<>();
        for (Perk perk : killers.subList(0, 2)) {
            expected.add(perk.getId());
        }
        Set<Integer> shownIds = new HashSet<>();
        for (Perk perk : shown) {
            shownIds.add(perk.getId());
        }
        assertEquals(expected, shownIds);
        // the slots left over no longer show the first roll's perks
        assertEquals("/", shownNames(activity).get(2));
        assertEquals("/", shownNames(activity).get(3));
    }

    @Test
    public void rotationKeepsRoleAndPerks() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.swt_surv_killer).performClick();
        roll(controller.get());
        List<String> before = shownNames(controller.get());

        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();

        MainActivity rotated = controller.get();
        assertTrue(((android.widget.RadioButton) rotated.findViewById(R.id.rb_killer)).isChecked());
        assertNotEquals("/", before.get(3));
        assertEquals(before, shownNames(rotated));
    }

    private static List<String> shownNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(((TextView) activity.findViewById(NAME_IDS[i])).getText() + "/"
                    + ((TextView) activity.findViewById(OWNER_IDS[i])).getText());
        }
        return names;
    }

    @Test
    public void everySeededKeyResolvesToAResource() throws Exception {
        TestSupport.openDatabase();
        Resources res = app.getResources();
        String pkg = app.getPackageName();
        try (android.database.Cursor cursor = TestSupport.openDatabase().query("SELECT icName, name, owner FROM perk_table")) {
            assertEquals(213, cursor.getCount());
            while (cursor.moveToNext()) {
                assertNotEquals(cursor.getString(0), 0, res.getIdentifier(cursor.getString(0), "drawable", pkg));
                assertNotEquals(cursor.getString(1), 0, res.getIdentifier(cursor.getString(1), "string", pkg));
                assertNotEquals(cursor.getString(2), 0, res.getIdentifier(cursor.getString(2), "string", pkg));
            }
        }
    }
}
