/*
 * Checks the Room perk database on a Robolectric application: the file name and seeded contents on
 * a new install, upgrades to version 14 from older versions, and the PerkRepository calls. Each
 * test counts perk_table rows with SQL conditions through TestSupport.count, and tearDown deletes
 * the database so every test starts from a new install.
 */
package br.com.eltetra.deadbyroulette.room;

import static br.com.eltetra.deadbyroulette.TestSupport.count;
import static br.com.eltetra.deadbyroulette.TestSupport.deleteDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.drain;
import static br.com.eltetra.deadbyroulette.TestSupport.holdSerialExecutor;
import static br.com.eltetra.deadbyroulette.TestSupport.openDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.resetDatabase;
import static br.com.eltetra.deadbyroulette.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import br.com.eltetra.deadbyroulette.util.PerkRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PerkDatabaseTest {

    /**
     * The application context that each PerkRepository in these tests is built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Deleting the file after every test stops one test's rows or version from leaking into
        // the next.
        deleteDatabase();
    }

    @Test
    public void newInstallCreatesAndSeedsAllPerksUsed() throws Exception {
        // Queued tasks are held back, as if the process died once the file was created, so the
        // seed must be committed with it.
        CountDownLatch held = holdSerialExecutor();
        assertEquals("perk_database", new File(openDatabase().getPath()).getName());

        // The 213 seeded perks split into 100 killer and 113 survivor rows, and every one starts
        // enabled.
        assertEquals(213, count("1"));
        assertEquals(100, count("killer = 1"));
        assertEquals(113, count("killer = 0"));
        assertEquals(213, count("used = 1"));
        held.countDown();
        // The held queue is released first; a name with no row gives null rather than an
        // exception.
        assertNull(new PerkRepository(app).selectPerkByName("nothing"));
    }

    @Test
    public void upgradesFromOlderVersionsAddEachStepsPerksOnce() throws Exception {
        // The nine perks whose step adds them last; every upgrade path must end with each of them
        // present exactly once.
        String projectW = "'awakenedawarenesss', 'superioranatomy', 'terminus', 'betterthannew', 'hyperfocus',"
                + " 'reassurance', 'lowprofile', 'reactivehealing', 'wiretap'";
        // start version, rows kept from the seed, rows at 14, survivor visionary rows at 14
        Object[][] cases = {
                {13, "name NOT IN (" + projectW + ")", 213, 1},
                // builttolast and starstruck come from 1 - 2 and 5 - 6, so 2 - 3 and 6 - 7 add nothing
                {1, "0", 61, 1},
                // the marker rows are missing, so 2 - 3 and 6 - 7 add their sets
                {2, "0", 61, 1},
                {6, "0", 49, 0},
        };
        for (Object[] c : cases) {
            openDatabase();
            SupportSQLiteDatabase db = openDatabase();
            // Keeps only the rows matching the case's condition, so "0" empties the table and
            // version 13 keeps 204 of the 213 rows.
            db.execSQL("DELETE FROM perk_table WHERE NOT (" + c[1] + ")");
            // Rewinding the stored version makes the next open run every upgrade step from that
            // version up to 14.
            db.setVersion((Integer) c[0]);
            resetDatabase();

            // As if the process died once the upgrade was committed: queued tasks never run.
            CountDownLatch held = holdSerialExecutor();
            assertEquals(14, openDatabase().getVersion());
            String label = "from version " + c[0];
            // For start version 13: the 204 kept rows plus the nine added by the last step give
            // 213.
            assertEquals(label, c[2], count("1"));
            // Counts rows whose name occurs more than once, which would show a step adding a perk
            // twice.
            assertEquals(label, 0, count("(SELECT COUNT(*) FROM perk_table p WHERE p.name = perk_table.name) > 1"));
            assertEquals(label, 9, count("name IN (" + projectW + ")"));
            assertEquals(label, c[3], count("name = 'visionary' AND killer = 0"));
            assertEquals(label, 0, count("name = 'visionary' AND killer = 1"));
            held.countDown();

            // Each case needs a new file, because the next case rebuilds its old version from a
            // fresh seed.
            deleteDatabase();
        }
    }

    @Test
    public void repositoryCallsReachTheDatabase() throws Exception {
        PerkRepository repository = new PerkRepository(app);
        openDatabase();
        LiveData<List<Perk>> allPerks = repository.getAllPerks();
        // Room's LiveData only runs its query while it has an active observer, so an empty
        // observer is attached.
        allPerks.observeForever(perks -> { });
        waitUntil(() -> allPerks.getValue() != null && allPerks.getValue().size() == 213);

        Perk bond = repository.selectPerkByName("bond");
        Perk ruin = repository.selectPerkByName("ruin");
        assertEquals("ruin", ruin.getName());
        assertNull(repository.selectPerkByName("unknown"));

        // Disabling bond and ruin leaves exactly those two rows unused; enabling bond then leaves
        // ruin alone unused.
        repository.disableAllListedPerks(Arrays.asList(bond, ruin));
        drain();
        assertEquals(2, count("used = 0"));
        assertEquals(2, count("used = 0 AND name IN ('bond', 'ruin')"));
        repository.enableAllListedPerks(Arrays.asList(bond));
        drain();
        assertEquals(1, count("used = 0 AND name = 'ruin'"));

        repository.delete(bond);
        // The reinserted bond gets a new id, and the total row count returns to 213.
        repository.insert(new Perk("ic_perk_bond", false, "bond", "dwight_fairfield", false));
        drain();
        Perk inserted = repository.selectPerkByName("bond");
        assertNotNull(inserted);
        assertTrue(inserted.getId() != bond.getId());
        assertEquals(213, count("1"));

        repository.deleteAllPerks();
        drain();
        assertEquals(0, count("1"));
        // The observed list must also become empty, showing that the deletion reaches observers.
        waitUntil(() -> allPerks.getValue().isEmpty());
    }
}
