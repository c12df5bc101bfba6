/*
 * Shows every perk in a scrollable list where the user can tick which perks are in use, search by
 * text, and bulk-toggle the perks currently listed. Perks come from PerkViewModel as observed
 * data; each emission is sorted by display name and handed to PerkAdapter. Checkbox taps and the
 * floating button write back through the view model. After the first such write,
 * shouldNotifyUpdate stays false, so later emissions no longer replace the adapter's lists. The
 * bulk-toggle direction is kept across instance-state saves.
 */
package br.com.eltetra.deadbyroulette.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.eltetra.deadbyroulette.R;
import br.com.eltetra.deadbyroulette.adapter.PerkAdapter;
import br.com.eltetra.deadbyroulette.room.Perk;
import br.com.eltetra.deadbyroulette.room.PerkViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.Normalizer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterActivity extends AppCompatActivity {

    /**
     * Bundle key under which shouldEnable is saved and restored.
     */
    private final static String SHOULD_ENABLE_TAG = "should_update";
    private final PerkAdapter adapter = new PerkAdapter();
    private PerkViewModel perkViewModel;
    private RecyclerView recyclerView;
    private FloatingActionButton mFAB;
    /**
     * True from onCreate until the first checkbox or button write; once false, setPerks ignores
     * new database emissions, so the adapter keeps showing the Perk objects it already holds.
     */
    private boolean shouldNotifyUpdate;
    /**
     * False means the next button tap disables the listed perks and true means it enables them;
     * each tap flips it, so taps alternate disable, enable, disable.
     */
    private boolean shouldEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.filter_list);

        recyclerView = findViewById(R.id.recycler_perks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(hideFabListener());

        shouldNotifyUpdate = true;

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        perkViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(PerkViewModel.class);
        // Runs on each emission of the perk list, including the first load.
        perkViewModel.getAllPerks().observe(this, new Observer<List<Perk>>() {
            @Override
            public void onChanged(List<Perk> perks) {

                // Sorts by the localized display name rather than by the resource key held in the
                // perk. Accents are stripped first, so a name like "Ébano" becomes "Eb…" under NFD
                // plus mark removal and sorts among the E names. compareTo remains case-sensitive
                // and compares by UTF-16 code units.
                Collections.sort(perks, new Comparator<Perk>() {
                    @Override
                    public int compare(Perk o1, Perk o2) {

                        Resources res = getResources();
                        // getName() holds a string-resource name; getIdentifier turns it into a
                        // resource id, and getString turns that into the text shown to the user.
                        String perk1 = getString(res.getIdentifier(o1.getName(), "string", getPackageName()));
                        String perk2 = getString(res.getIdentifier(o2.getName(), "string", getPackageName()));
                        perk1 = Normalizer.normalize(perk1, Normalizer.Form.NFD);
                        perk1 = perk1.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                        perk2 = perk2.replace("á", "a");
                        perk2 = Normalizer.normalize(perk2, Normalizer.Form.NFD);
                        perk2 = perk2.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                        return perk1.compareTo(perk2);
                    }
                });

                // Only the first emission, or any emission before a user write, reaches the
                // adapter, because of shouldNotifyUpdate.
                adapter.setPerks(perks, shouldNotifyUpdate);
            }
        });

        adapter.setOnCheckBoxChangedListener(checkedListener());
        adapter.notifyDataSetChanged();

        mFAB = findViewById(R.id.fab_check_all);
        mFAB.setOnClickListener(fabListener());
        TooltipCompat.setTooltipText(mFAB, getString(R.string.check_all));
    }

    public PerkAdapter.OnCheckBoxChangedListener checkedListener() {

        return new PerkAdapter.OnCheckBoxChangedListener() {

            @Override
            public void onCheckBoxClick(Perk perk, boolean isChecked) {

                // onBindViewHolder calls setChecked with the stored value, which also fires this
                // listener. Comparing with isUsed() makes that case a no-op, so only a real user
                // change is written to the database.
                if (perk.isUsed() != isChecked) {
                    perk.setUsed(isChecked);
                    // Stops the resulting database emission from resetting the adapter's lists and
                    // any active search filter.
                    shouldNotifyUpdate = false;
                    perkViewModel.update(perk);
                }
            }
        };
    }

    private RecyclerView.OnScrollListener hideFabListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Positive dy means content moved up (scrolling down the list), so the button
                // hides; negative dy shows it again; zero leaves it as is.
                if (dy > 0) {
                    // Scroll Down
                    mFAB.hide();
                } else if (dy < 0) {
                    // Scroll Up
                    mFAB.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filer_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke; an empty query restores the full list inside the
                // adapter's filter.
                adapter.getFilter().filter(s);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private View.OnClickListener fabListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the adapter's visible list, so with a search active only the matching
                // perks are toggled.
                List<Perk> allPerks = adapter.getCurrentList();
                shouldNotifyUpdate = false;
                if (!shouldEnable) {
                    perkViewModel.disableAllListedPerks(allPerks);
                    shouldEnable = true;
                } else {
                    perkViewModel.enableAllListedPerks(allPerks);
                    shouldEnable = false;
                }

                // Rebinds every visible row so the checkboxes reflect the new state.
                adapter.notifyItemRangeChanged(0, allPerks.size());
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOULD_ENABLE_TAG, shouldEnable);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the button's alternation so a recreated activity continues where the user left
        // off.
        shouldEnable = savedInstanceState.getBoolean(SHOULD_ENABLE_TAG);
    }
}
