package br.com.eltetra.deadbyroulette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import br.com.eltetra.deadbyroulette.activities.AboutActivity;
import br.com.eltetra.deadbyroulette.activities.FilterActivity;
import br.com.eltetra.deadbyroulette.activities.WelcomeActivity;
import br.com.eltetra.deadbyroulette.model.PerkView;
import br.com.eltetra.deadbyroulette.room.Perk;
import br.com.eltetra.deadbyroulette.room.PerkViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class MainActivity extends AppCompatActivity {

    // Attributes
    private boolean isKiller;
    /**
     * Resource ids of the perks currently shown, one per slot, kept so they survive a rotation; 0
     * until the first roll.
     */
    private int[] imgsIds = new int[PERKS_AMOUNT];
    private int[] txtNameIds = new int[PERKS_AMOUNT];
    private int[] txtOwnerIds = new int[PERKS_AMOUNT];
    private ArrayList<Perk> killerPerks = new ArrayList<>();
    private ArrayList<Perk> survPerks = new ArrayList<>();
    /**
     * Must not exceed the four perk views, or the roll loop would index past perkViewsList.
     */
    private static int PERKS_AMOUNT = 4;
    private PerkViewModel perkViewModel;
    private List<PerkView> perkViewsList = new ArrayList<>();

    // Variables to store data for rotating the screen
    private static String[] TAG_IMG_PERK_LIST = {"img_perk_0", "img_perk_1", "img_perk_2", "img_perk_3"};
    private static String[] TAG_TXT_NAME_PERK_LIST = {"txt_name_perk_0", "txt_name_perk_1", "txt_name_perk_2", "txt_name_perk_3"};
    private static String[] TAG_TXT_OWNER_PERK_LIST = {"txt_owner_perk_0", "txt_owner_perk_1", "txt_owner_perk_2", "txt_owner_perk_3"};
    private static String IS_KILLER = "is_killer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            // Restored before the toggle is set up, so the switch or radio button shows the role
            // chosen before the rotation.
            isKiller = savedInstanceState.getBoolean(IS_KILLER);
        }

        final Resources res = getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SwitchCompat swtSurvKiller = findViewById(R.id.swt_surv_killer);
            // The listener is attached before setChecked, so the initial state also passes through
            // it and leaves isKiller unchanged.
            swtSurvKiller.setOnCheckedChangeListener(changeSwitchValueListener());
            swtSurvKiller.setChecked(isKiller);
        } else {
            // Landscape mode
            RadioGroup rgSurvKiller = findViewById(R.id.rg_surv_killer);
            AppCompatRadioButton rbKiller = findViewById(R.id.rb_killer);
            rgSurvKiller.setOnCheckedChangeListener(changeRadioGroupListener());
            rbKiller.setChecked(isKiller);
        }

        // Slots are added in order 0 to 3 so that list index i matches the saved-state tags and id
        // arrays.
        if (perkViewsList.isEmpty()) {
            perkViewsList.add(setPerkView(R.id.img_perk_icon_0, R.id.txt_perk_name_0, R.id.txt_perk_owner_0));
            perkViewsList.add(setPerkView(R.id.img_perk_icon_1, R.id.txt_perk_name_1, R.id.txt_perk_owner_1));
            perkViewsList.add(setPerkView(R.id.img_perk_icon_2, R.id.txt_perk_name_2, R.id.txt_perk_owner_2));
            perkViewsList.add(setPerkView(R.id.img_perk_icon_3, R.id.txt_perk_name_3, R.id.txt_perk_owner_3));
        }

        Button btnRoll = findViewById(R.id.btn_roll);
        btnRoll.setOnClickListener(setBtnRollListener());

        // Loading perks from the database
        perkViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(PerkViewModel.class);
        // Bound to this activity's lifecycle; it fires again whenever the perk table changes, for
        // example after editing the filter.
        perkViewModel.getAllPerks().observe(this, new Observer<List<Perk>>() {
            @Override
            public void onChanged(List<Perk> perks) {
                sortPerks(perks);
            }
        });

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Check if the app is running the first time and then show a welcome screen
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        boolean firstStart = prefs.getBoolean("firstStart", true);
        // The flag defaults to true, so the welcome screen opens only until the preference has
        // been written.
        if (firstStart) {
            openWelcomeScreen(prefs);
        }
    }

    /***
     * Opens an welcome activity if the app is started for the first time
     * @param prefs Shared Preferences
     */
    private void openWelcomeScreen(SharedPreferences prefs) {
        startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
        SharedPreferences.Editor editor = prefs.edit();
        // Cleared right after starting the welcome activity so it is shown once; apply writes
        // asynchronously.
        editor.putBoolean("firstStart", false);
        editor.apply();
    }

    /***
     * Builds a perk view from its icon, name and owner views
     * @param imgPerkId id of the perk icon view
     * @param txtNameId id of the perk name view
     * @param txtOwnerId id of the perk owner view
     * @return perk view
     */
    private PerkView setPerkView(int imgPerkId, int txtNameId, int txtOwnerId) {
        ImageView img = findViewById(imgPerkId);
        TextView name = findViewById(txtNameId);
        TextView owner = findViewById(txtOwnerId);

        return new PerkView(img, name, owner);
    }

    /***
     * Listener for the roll button
     * @return onClickListener of the button
     */
    private View.OnClickListener setBtnRollListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Perk> randomPerks;

                // True -> killer; False -> survivor
                if (isKiller) {
                    randomPerks = pickRandomPerks(killerPerks, PERKS_AMOUNT, ThreadLocalRandom.current());
                } else {
                    randomPerks = pickRandomPerks(survPerks, PERKS_AMOUNT, ThreadLocalRandom.current());
                }

                // Loops over the returned size, not four: when fewer perks come back, the
                // remaining slots are cleared below. The size never exceeds PERKS_AMOUNT, so i
                // stays within the four views.
                for (int i = 0; i < randomPerks.size(); i++) {
                    PerkView perkView = perkViewsList.get(i);
                    Resources res = getResources();

                    // The perk stores resource names; getIdentifier resolves them at runtime and
                    // yields 0 when no resource has that name.
                    imgsIds[i] = res.getIdentifier(randomPerks.get(i).getIcName(), "drawable", getPackageName());
                    txtNameIds[i] = res.getIdentifier(randomPerks.get(i).getName(),"string", getPackageName());
                    txtOwnerIds[i] = res.getIdentifier(randomPerks.get(i).getOwner(),"string", getPackageName());

                    perkView.getIconImage().setImageResource(imgsIds[i]);
                    perkView.getPerkName().setText(txtNameIds[i]);
                    perkView.getPerkOwner().setText(txtOwnerIds[i]);
                }
                for (int i = randomPerks.size(); i < PERKS_AMOUNT; i++) {
                    imgsIds[i] = 0;
                    perkViewsList.get(i).getIconImage().setImageDrawable(null);
                    perkViewsList.get(i).getPerkName().setText(null);
                    perkViewsList.get(i).getPerkOwner().setText(null);
                }
            }
        };
    }

    /***
     * Method for the listener that detects a change on the killer/survivor switch
     * Portrait mode
     */
    private CompoundButton.OnCheckedChangeListener changeSwitchValueListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isKiller = isChecked;
            }
        };
    }

    /***
     * Method for the listener that detects a change on the killer/survivor radio group
     * Landscape mode
     */
    private RadioGroup.OnCheckedChangeListener changeRadioGroupListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_killer) {
                    isKiller = true;
                } else {
                    isKiller = false;
                }
            }
        };
    }

    /***
     * Arrange the perks in lists and form groups for killers and survivors
     * Uses in the observer only
     * @param perks List with perks from database
     */
    private void sortPerks(List<Perk> perks) {
        // An empty result leaves the previous killer and survivor lists untouched.
        if (!perks.isEmpty()) {
            killerPerks.clear();
            survPerks.clear();
            for (Perk perk: perks) {
                // Only perks marked as used enter either pool; unused ones are left out of rolls
                // entirely.
                if (perk.isKiller() && perk.isUsed()) {
                    killerPerks.add(perk);
                } else if (!perk.isKiller() && perk.isUsed()) {
                    survPerks.add(perk);
                }
            }
            // The shuffle here is extra; pickRandomPerks randomises again on every roll.
            Collections.shuffle(killerPerks);
            Collections.shuffle(survPerks);
        }
    }

    /***
     * Method that pick the random perks from the array list of perks
     * Using the version that provide a sublist to return
     * @param array Array List of perks
     * @param n Number of items to be returned
     * @param generator Random object
     * @return a sublist with n perks
     */
    private List<Perk> pickRandomPerks(ArrayList<Perk> array, int n, Random generator) {
        int length = array.size();
        // Check if perks array is greater or equal to perks to be returned
        if (length < n) {
            Toast.makeText(this, R.string.error_perks_amount, Toast.LENGTH_SHORT).show();
            // With fewer perks than requested, the whole list is returned unshuffled, so fewer
            // than four slots get filled.
            return array;
        }

        // Shuffle the last n elements
        for (int i = length - 1; i >= length - n; --i)
        {
            // Partial Fisher-Yates: each of the last n positions takes a random element from index
            // 0..i, so the last n slots end up a uniform random pick. For example, with 10 perks
            // and n = 4, i runs 9, 8, 7, 6 and indices 6 to 9 are returned. This reorders the
            // caller's list in place.
            Collections.swap(array, i, generator.nextInt(i + 1));
        }
        // The sublist is a view backed by the perk list, not a copy.
        return array.subList(length - n, length);
    }

    /***
     * Method that inflate the menu bar
     * @param menu
     * @return boolean
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /***
     * Method that listen the menu bar
     * Calls the respective life cycle
     * @param item
     * @return boolean
     */
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.main_menu_filter) {
            startActivity(new Intent(this, FilterActivity.class));
        } else if (itemId == R.id.main_menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        // Returns the superclass result even for the handled items.
        return super.onOptionsItemSelected(item);
    }

    /***
     * Attaches the base context
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /***
     * When the app changes orientation
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // PERKS_AMOUNT must match the tag arrays and the number of perk views.
        for (int i = 0; i < PERKS_AMOUNT; i++) {
            outState.putInt(TAG_IMG_PERK_LIST[i], imgsIds[i]);
            outState.putInt(TAG_TXT_NAME_PERK_LIST[i], txtNameIds[i]);
            outState.putInt(TAG_TXT_OWNER_PERK_LIST[i], txtOwnerIds[i]);
        }
        outState.putBoolean(IS_KILLER, isKiller);
    }

    /***
     * After the app changes orientation
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        for (int i = 0; i < PERKS_AMOUNT; i++) {
            imgsIds[i] = savedInstanceState.getInt(TAG_IMG_PERK_LIST[i]);
            txtNameIds[i] = savedInstanceState.getInt(TAG_TXT_NAME_PERK_LIST[i]);
            txtOwnerIds[i] = savedInstanceState.getInt(TAG_TXT_OWNER_PERK_LIST[i]);

            // A 0 icon id means the slot was never rolled, so its views keep the layout defaults.
            // This runs after onCreate, so the four perk views already exist.
            if (imgsIds[i] != 0) {
                PerkView perkView = perkViewsList.get(i);
                perkView.getIconImage().setImageResource(imgsIds[i]);
                perkView.getPerkName().setText(txtNameIds[i]);
                perkView.getPerkOwner().setText(txtOwnerIds[i]);
            }
        }
    }
}
