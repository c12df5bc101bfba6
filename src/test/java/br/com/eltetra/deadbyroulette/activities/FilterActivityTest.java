package br.com.eltetra.deadbyroulette.activities;

import static br.com.eltetra.deadbyroulette.TestSupport.count;
import static br.com.eltetra.deadbyroulette.TestSupport.deleteDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.drain;
import static br.com.eltetra.deadbyroulette.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import br.com.eltetra.deadbyroulette.MainActivity;
import br.com.eltetra.deadbyroulette.MainActivityTest;
import br.com.eltetra.deadbyroulette.R;
import br.com.eltetra.deadbyroulette.TestSupport;
import br.com.eltetra.deadbyroulette.adapter.PerkAdapter;
import br.com.eltetra.deadbyroulette.room.Perk;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @After
    public void tearDown() throws Exception {
        deleteDatabase();
    }

    /** Opens the filter screen through the main screen's Filter item and waits for its rows. */
    private static FilterActivity openFilter(MainActivity main) throws Exception {
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).clickMenuItem(R.id.main_menu_filter);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().visible().get();
        RecyclerView recycler = filter.findViewById(R.id.recycler_perks);
        waitUntil(() -> recycler.getAdapter().getItemCount() == 213 && recycler.getChildCount() > 0);
        return filter;
    }

    private static PerkAdapter adapter(FilterActivity filter) {
        return (PerkAdapter) ((RecyclerView) filter.findViewById(R.id.recycler_perks)).getAdapter();
    }

    private static String shown(FilterActivity filter, String key) {
        return filter.getString(filter.getResources().getIdentifier(key, "string", filter.getPackageName()));
    }

    private static RecyclerView.ViewHolder row(FilterActivity filter, int position) throws Exception {
        RecyclerView recycler = filter.findViewById(R.id.recycler_perks);
        recycler.scrollToPosition(position);
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsEveryPerkSortedAndUntickingLeavesItOutOfTheRoll() throws Exception {
        TestSupport.openDatabase();
        // five killer perks stay used
        TestSupport.openDatabase().execSQL("UPDATE perk_table SET used = 0 WHERE killer = 1 AND id NOT IN"
                + " (SELECT id FROM perk_table WHERE killer = 1 ORDER BY id LIMIT 5)");
        MainActivity main = MainActivityTest.launch().get();
        FilterActivity filter = openFilter(main);

        List<Perk> perks = adapter(filter).getCurrentList();
        List<String> names = new ArrayList<>();
        for (Perk perk : perks) {
            names.add(Normalizer.normalize(shown(filter, perk.getName()), Normalizer.Form.NFD).replaceAll("\\p{M}", ""));
        }
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);

        Perk target = null;
        for (Perk perk : perks) {
            if (perk.isKiller() && perk.isUsed()) {
                target = perk;
                break;
            }
        }
        RecyclerView.ViewHolder holder = row(filter, perks.indexOf(target));
        assertEquals(shown(filter, target.getName()), ((TextView) holder.itemView.findViewById(R.id.txt_perk_name_recycler)).getText().toString());
        assertEquals(shown(filter, target.getOwner()), ((TextView) holder.itemView.findViewById(R.id.txt_perk_owner_recycler)).getText().toString());
        assertEquals(filter.getResources().getIdentifier(target.getIcName(), "drawable", filter.getPackageName()),
                shadowOf(((ImageView) holder.itemView.findViewById(R.id.img_perk_icon_recycler)).getDrawable()).getCreatedFromResId());
        CheckBox checkBox = holder.itemView.findViewById(R.id.chk_is_used_recycler);
        assertTrue(checkBox.isChecked());

        checkBox.performClick();
        drain();
        assertEquals(4, count("killer = 1 AND used = 1"));
        assertEquals(0, count("used = 1 AND id = " + target.getId()));

        LiveData<List<Perk>> mainPerks = MainActivityTest.viewModel(main).getAllPerks();
        waitUntil(() -> {
            int used = 0;
            for (Perk perk : mainPerks.getValue()) {
                used += perk.isKiller() && perk.isUsed() ? 1 : 0;
            }
            return used == 4;
        });
        main.findViewById(R.id.swt_surv_killer).performClick();
        List<Perk> rolled = MainActivityTest.roll(main);
        MainActivityTest.assertFourDifferentUsed(rolled, true);
        for (Perk perk : rolled) {
            assertFalse(perk.getId() == target.getId());
        }
    }

    private static SearchView searchView(FilterActivity filter) {
        MenuBuilder menu = new MenuBuilder(filter);
        filter.onCreateOptionsMenu(menu);
        return (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
    }

    private static void search(FilterActivity filter, SearchView searchView, String query, int expected,
            Predicate<Perk> match) throws Exception {
        searchView.setQuery(query, false);
        waitUntil(() -> adapter(filter).getItemCount() == expected);
        for (Perk perk : adapter(filter).getCurrentList()) {
            assertTrue(query + ": " + perk.getName(), match.test(perk));
        }
    }

    @Test
    public void searchNarrowsByNameOwnerRoleAndAccent() throws Exception {
        FilterActivity filter = openFilter(MainActivityTest.launch().get());
        SearchView searchView = searchView(filter);

        search(filter, searchView, "Dead Hard", 1, perk -> perk.getName().equals("deadhard"));
        search(filter, searchView, "visconti", count("owner = 'ace_visconti'"), perk -> perk.getOwner().equals("ace_visconti"));
        search(filter, searchView, "kill", 100, Perk::isKiller);
        search(filter, searchView, "sobrevivente", 113, perk -> !perk.isKiller());
        // "dej" is also tried as "déj"
        search(filter, searchView, "dej", 1, perk -> perk.getName().equals("dejavu"));
        search(filter, searchView, "", 213, perk -> true);
    }

    @Test
    public void checkAllFlipsListedPerksAndHidesWhileScrollingDown() throws Exception {
        FilterActivity filter = openFilter(MainActivityTest.launch().get());
        search(filter, searchView(filter), "assassino", 100, Perk::isKiller);
        FloatingActionButton fab = filter.findViewById(R.id.fab_check_all);

        fab.performClick();
        drain();
        assertEquals(100, count("used = 0"));
        assertEquals(100, count("killer = 1 AND used = 0"));
        fab.performClick();
        drain();
        assertEquals(0, count("used = 0"));

        RecyclerView recycler = filter.findViewById(R.id.recycler_perks);
        recycler.scrollBy(0, 300);
        assertTrue(fab.isOrWillBeHidden());
        recycler.scrollBy(0, -100);
        assertTrue(fab.isOrWillBeShown());

        shadowOf(filter).clickMenuItem(android.R.id.home);
        assertTrue(filter.isFinishing());
    }
}
