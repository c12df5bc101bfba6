/*
 * Routes all perk reads and writes through the PerkDao taken from the PerkDatabase instance,
 * running each DAO call on an AsyncTask so the calling thread does no database work itself. Write
 * methods start a new task and return at once, with no completion signal. AsyncTask's default
 * serial executor runs the tasks one at a time, in the order they were started. selectPerkByName
 * is the one method that waits for its task's result. The allPerks LiveData is fetched once in the
 * constructor and shared by every caller of getAllPerks.
 */
package br.com.eltetra.deadbyroulette.util;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import br.com.eltetra.deadbyroulette.room.Perk;
import br.com.eltetra.deadbyroulette.room.PerkDao;
import br.com.eltetra.deadbyroulette.room.PerkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PerkRepository {
    private PerkDao perkDao;
    /**
     * Built once per repository, so observers from any caller watch the same stream rather than
     * issuing a new query each time.
     */
    private LiveData<List<Perk>> allPerks;

    public PerkRepository(Application application) {
        PerkDatabase perkDatabase = PerkDatabase.getInstance(application);
        perkDao = perkDatabase.perkDao();
        allPerks = perkDao.getAllPerks();
    }

    public void insert(Perk perk){
        // An AsyncTask can be executed only once, so each call creates a fresh task.
        new InsertPerkAsyncTask(perkDao).execute(perk);
    }

    public void update(Perk perk){
        new UpdatePerkAsyncTask(perkDao).execute(perk);
    }

    public void delete(Perk perk){
        new DeletePerkAsyncTask(perkDao).execute(perk);
    }

    public void disableAllListedPerks(List<Perk> perks){
        // The array form is the varargs form execute expects.
        new DisableAllListedPerksAsyncTask(perkDao).execute(perks.toArray(new Perk[perks.size()]));
    }
    /**
     * Same flow as disableAllListedPerks, but the task sets used to true.
     */
    public void enableAllListedPerks(List<Perk> perks){
        new EnableAllListedPerksAsyncTask(perkDao).execute(perks.toArray(new Perk[perks.size()]));
    }

    // Blocks until the background lookup has finished.
    public Perk selectPerkByName(String name) throws ExecutionException, InterruptedException {
        // get() waits on the calling thread. It wraps any exception thrown inside the DAO call in
        // an ExecutionException.
        return new SelectPerkByNameAsyncTask(perkDao).execute(name).get();
    }

    public void deleteAllPerks(){
        new DeleteAllPerksAsyncTask(perkDao).execute();
    }

    public LiveData<List<Perk>> getAllPerks(){
        return allPerks;
    }

    public static class InsertPerkAsyncTask extends AsyncTask<Perk, Void, Void>{
        private PerkDao perkDao;

        /**
         * The private constructor means only the enclosing repository can create these tasks.
         */
        private InsertPerkAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Perk... perks) {
            // Only the first argument is written; any further perks passed to execute are ignored.
            perkDao.insert(perks[0]);
            return null;
        }
    }

    public static class UpdatePerkAsyncTask extends AsyncTask<Perk, Void, Void>{
        private PerkDao perkDao;

        private UpdatePerkAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Perk... perks) {
            perkDao.update(perks[0]);
            return null;
        }
    }

    public static class DisableAllListedPerksAsyncTask extends AsyncTask<Perk, Void, Void>{
        private PerkDao perkDao;

        private DisableAllListedPerksAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Perk... perks) {
            List<Integer> ids = new ArrayList<>();
            for (Perk perk: perks) {
                // This changes the caller's Perk objects off the calling thread, as well as the
                // stored rows.
                perk.setUsed(false);
                ids.add(perk.getId());
            }

            // One DAO call covers every id. For perks with ids 3 and 7, it receives [3, 7] and
            // false.
            perkDao.disableEnableAllListedPerks(ids, false);
            return null;
        }
    }

    public static class EnableAllListedPerksAsyncTask extends AsyncTask<Perk, Void, Void>{
        private PerkDao perkDao;

        private EnableAllListedPerksAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Perk... perks) {
            List<Integer> ids = new ArrayList<>();
            for (Perk perk: perks) {
                perk.setUsed(true);
                ids.add(perk.getId());
            }

            // Mirror of the disable task, with true as the flag, so both directions share one DAO
            // method.
            perkDao.disableEnableAllListedPerks(ids, true);
            return null;
        }
    }

    public static class SelectPerkByNameAsyncTask extends AsyncTask<String, Void, Perk>{
        private PerkDao perkDao;

        private SelectPerkByNameAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Perk doInBackground(String... strings) {
            // The result is handed back through get() in selectPerkByName.
            return perkDao.selectPerkByName(strings[0]);
        }
    }

    public static class DeletePerkAsyncTask extends AsyncTask<Perk, Void, Void>{
        private PerkDao perkDao;

        private DeletePerkAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Perk... perks) {
            perkDao.delete(perks[0]);
            return null;
        }
    }

    /**
     * It takes no input, which is why deleteAllPerks calls execute() with no arguments.
     */
    public static class DeleteAllPerksAsyncTask extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        private DeleteAllPerksAsyncTask(PerkDao perkDao) {
            this.perkDao = perkDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.deleteAllPerks();
            return null;
        }
    }
}
