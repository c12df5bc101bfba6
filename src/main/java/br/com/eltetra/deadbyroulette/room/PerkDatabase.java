/*
 * Defines the app's Room database of perk and outfit rows, hands out one shared instance, fills
 * the perk table when the file is first created and brings older files up to schema version 14.
 * getInstance builds the database once with a creation callback and thirteen registered steps, one
 * for each version pair from 1 - 2 to 13 - 14. On first creation the callback runs
 * PopulateDbAsyncTask, which writes every perk in one pass. On an upgrade Room runs each needed
 * step in version order, and each step's task inserts or corrects the rows for that version. The
 * only state shared across calls is the static instance.
 */
package br.com.eltetra.deadbyroulette.room;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room compares this number with the version stored in the file. A lower stored version runs the
 * chain of registered steps, and a new file runs onCreate. The seed ends with the same rows the
 * steps add, so a file created at this version and one upgraded to it hold the same perks. Raising
 * the number keeps that true only if both a new step and matching seed rows are added.
 */
@Database(entities = {Perk.class, Outfit.class}, version = 14)
public abstract class PerkDatabase extends RoomDatabase {

    // The single shared database. It is set on the first getInstance call, kept for the life of
    // the process and assigned only inside the synchronized getInstance.
    private static PerkDatabase instance;

    // Room generates the implementation. The seed task and the migration tasks don't use it: they
    // write through the handle Room passes in, with SupportSQLitePerkDao.
    public abstract PerkDao perkDao();

    // Synchronized on the class, so two threads calling at once can't both see null and build two
    // databases. The builder gets the application context, so the instance keeps no reference to
    // the caller's activity or service. build() does not open the file. Room opens it on the first
    // database access, and that is when onCreate or the migration steps run, on the thread making
    // that access.
    public static synchronized PerkDatabase getInstance(Context context){
        if (instance == null){
            // fallbackToDestructiveMigration applies only when Room finds no chain of registered
            // steps from the stored version to 14, such as a downgrade. It then drops and
            // recreates the tables, which runs onCreate and the full seed again, and existing rows
            // are lost. With every step from 1 - 2 to 13 - 14 registered, any stored version from
            // 1 to 13 has a path, so those files are upgraded rather than wiped. An exception
            // thrown inside a step is not handled by this fallback.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    PerkDatabase.class, "perk_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8,
                            MIGRATION_8_9 , MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14)
                    .build();
        }
        // Later calls return the same object and ignore their context argument.
        return instance;
    }

    // Registered once on the builder. Room calls onCreate only when it creates the file, including
    // after a destructive fallback, and calls onOpen each time the database is opened.
    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            // Room invokes onCreate after it has created the tables for both entities, so the seed
            // inserts that follow find the perk table in place.
            super.onCreate(db);
            // The inserts run here on db, so they are committed together with the new table.
            new PopulateDbAsyncTask(db).doInBackground();
        }

        // Adds nothing to the base behaviour. Because it runs on every open, any work placed here
        // would repeat on each start, unlike the one-time seed in onCreate.
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    // Fills the perk table for a new database. It runs once, inside onCreate, in
    // the order written. No Outfit rows are inserted here, although Outfit is a registered entity.
    private static class PopulateDbAsyncTask extends AsyncTask<Void, Void, Void>{
        /**
         * Bound in the constructor to the handle from onCreate; every insert in doInBackground
         * goes through it.
         */
        private PerkDao perkDao;

        /**
         * Wraps the raw handle Room passed to onCreate rather than asking getInstance for a DAO,
         * because at this point the database is still inside its opening call.
         */
        public PopulateDbAsyncTask(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * Called directly from onCreate, not through execute(), so it runs synchronously on the
         * thread that is opening the database and returns only after every insert. The AsyncTask
         * thread pool and callbacks are never involved.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            // Each call builds a Perk from five arguments and inserts one row. This first run of
            // 152 rows is in alphabetical order of the third argument. Every row in this method
            // passes true as the last argument. The third argument is the value the migration
            // steps later pass to selectPerkByName as a marker, such as builttolast, visionary and
            // starstruck.
            perkDao.insert(new Perk("ic_perk_aceinthehole", false, "aceinthehole", "ace_visconti", true));
            perkDao.insert(new Perk("ic_perk_adrenaline", false, "adrenaline", "meg_thomas", true));
            perkDao.insert(new Perk("ic_perk_aftercare", false, "aftercare", "jeff_johansen", true));
            perkDao.insert(new Perk("ic_perk_agitation", true, "agitation", "trapper", true));
            perkDao.insert(new Perk("ic_perk_alert", false, "alert", "feng_min", true));
            perkDao.insert(new Perk("ic_perk_anursescalling", true, "anursescalling", "nurse", true));
            perkDao.insert(new Perk("ic_perk_anymeansnecessary", false, "anymeansnecessary", "yui_kimura", true));
            perkDao.insert(new Perk("ic_perk_autodidact", false, "autodidact", "adam_francis", true));
            perkDao.insert(new Perk("ic_perk_babysitter", false, "babysitter", "steve_harrington", true));
            perkDao.insert(new Perk("ic_perk_balancedlanding", false, "balancedlanding", "nea_karlsson", true));
            perkDao.insert(new Perk("ic_perk_bamboozle", true, "bamboozle", "clown", true));
            perkDao.insert(new Perk("ic_perk_bbqandchili", true, "bbqandchili", "cannibal", true));
            perkDao.insert(new Perk("ic_perk_beastofprey", true, "beastofprey", "huntress", true));
            perkDao.insert(new Perk("ic_perk_bettertogether", false, "bettertogether", "nancy_wheeler", true));
            perkDao.insert(new Perk("ic_perk_bittermurmur", true, "bittermurmur", "all", true));
            perkDao.insert(new Perk("ic_perk_bloodecho", true, "bloodecho", "oni", true));
            perkDao.insert(new Perk("ic_perk_bloodhound", true, "bloodhound", "wraith", true));
            perkDao.insert(new Perk("ic_perk_bloodpact", false, "bloodpact", "cheryl_mason", true));
            perkDao.insert(new Perk("ic_perk_bloodwarden", true, "bloodwarden", "nightmare", true));
            perkDao.insert(new Perk("ic_perk_boilover", false, "boilover", "kate_denson", true));
            perkDao.insert(new Perk("ic_perk_bond", false, "bond", "dwight_fairfield", true));
            perkDao.insert(new Perk("ic_perk_borrowedtime", false, "borrowedtime", "bill_overbeck", true));
            perkDao.insert(new Perk("ic_perk_botanyknowledge", false, "botanyknowledge", "claudette_morel", true));
            perkDao.insert(new Perk("ic_perk_breakdown", false, "breakdown", "jeff_johansen", true));
            perkDao.insert(new Perk("ic_perk_breakout", false, "breakout", "yui_kimura", true));
            perkDao.insert(new Perk("ic_perk_brutalstrength", true, "brutalstrength", "trapper", true));
            perkDao.insert(new Perk("ic_perk_buckleup", false, "buckleup", "ash_j_williams", true));
            perkDao.insert(new Perk("ic_perk_calmspirit", false, "calmspirit", "jake_park", true));
            perkDao.insert(new Perk("ic_perk_camaraderie", false, "camaraderie", "steve_harrington", true));
            perkDao.insert(new Perk("ic_perk_corruptintervention", true, "corruptintervention", "plague", true));
            perkDao.insert(new Perk("ic_perk_coulrophobia", true, "coulrophobia", "clown", true));
            perkDao.insert(new Perk("ic_perk_cruelconfinement", true, "cruelconfinement", "demogorgon", true));
            perkDao.insert(new Perk("ic_perk_dancewithme", false, "dancewithme", "kate_denson", true));
            perkDao.insert(new Perk("ic_perk_darkdevotion", true, "darkdevotion", "plague", true));
            perkDao.insert(new Perk("ic_perk_darksense", false, "darksense", "all", true));
            perkDao.insert(new Perk("ic_perk_deadhard", false, "deadhard", "david_king", true));
            perkDao.insert(new Perk("ic_perk_deadmanswitch", true, "deadmanswitch", "deathslinger", true));
            perkDao.insert(new Perk("ic_perk_deathbound", true, "deathbound", "executioner", true));
            perkDao.insert(new Perk("ic_perk_decisivestrike", false, "decisivestrike", "laurie_strode", true));
            perkDao.insert(new Perk("ic_perk_deerstalker", true, "deerstalker", "all", true));
            perkDao.insert(new Perk("ic_perk_dejavu", false, "dejavu", "all", true));
            perkDao.insert(new Perk("ic_perk_deliverance", false, "deliverance", "adam_francis", true));
            perkDao.insert(new Perk("ic_perk_detectiveshunch", false, "detectiveshunch", "david_tapp", true));
            perkDao.insert(new Perk("ic_perk_devourhope", true, "devourhope", "hag", true));
            perkDao.insert(new Perk("ic_perk_discordance", true, "discordance", "legion", true));
            perkDao.insert(new Perk("ic_perk_distortion", false, "distortion", "jeff_johansen", true));
            perkDao.insert(new Perk("ic_perk_distressing", true, "distressing", "all", true));
            perkDao.insert(new Perk("ic_perk_diversion", false, "diversion", "adam_francis", true));
            perkDao.insert(new Perk("ic_perk_dyinglight", true, "dyinglight", "shape", true));
            perkDao.insert(new Perk("ic_perk_empathy", false, "empathy", "claudette_morel", true));
            perkDao.insert(new Perk("ic_perk_enduring", true, "enduring", "hillbilly", true));
            perkDao.insert(new Perk("ic_perk_fireup", true, "fireup", "nightmare", true));
            perkDao.insert(new Perk("ic_perk_fixated", false, "fixated", "nancy_wheeler", true));
            perkDao.insert(new Perk("ic_perk_flipflop", false, "flipflop", "ash_j_williams", true));
            perkDao.insert(new Perk("ic_perk_forcedpenance", true, "forcedpenance", "executioner", true));
            perkDao.insert(new Perk("ic_perk_forthepeople", false, "forthepeople", "zarina_kassir", true));
            perkDao.insert(new Perk("ic_perk_franklinsloss", true, "franklinsloss", "cannibal", true));
            perkDao.insert(new Perk("ic_perk_furtivechase", true, "furtivechase", "ghostface", true));
            perkDao.insert(new Perk("ic_perk_gearhead", true, "gearhead", "deathslinger", true));
            perkDao.insert(new Perk("ic_perk_generatorovercharge", true, "generatorovercharge", "doctor", true));
            perkDao.insert(new Perk("ic_perk_hangmanstrick", true, "hangmanstrick", "pig", true));
            perkDao.insert(new Perk("ic_perk_hatred", true, "hatred", "spirit", true));
            perkDao.insert(new Perk("ic_perk_hauntedground", true, "hauntedground", "spirit", true));
            perkDao.insert(new Perk("ic_perk_headon", false, "headon", "jane_romero", true));
            perkDao.insert(new Perk("ic_perk_hexretribution", true, "hexretribution", "deathslinger", true));
            perkDao.insert(new Perk("ic_perk_hope", false, "hope", "all", true));
            perkDao.insert(new Perk("ic_perk_huntresslullaby", true, "huntresslullaby", "huntress", true));
            perkDao.insert(new Perk("ic_perk_imallears", true, "imallears", "ghostface", true));
            perkDao.insert(new Perk("ic_perk_infectiousfright", true, "infectiousfright", "plague", true));
            perkDao.insert(new Perk("ic_perk_innerstrength", false, "innerstrength", "nancy_wheeler", true));
            perkDao.insert(new Perk("ic_perk_insidious", true, "insidious", "all", true));
            perkDao.insert(new Perk("ic_perk_irongrasp", true, "irongrasp", "all", true));
            perkDao.insert(new Perk("ic_perk_ironmaiden", true, "ironmaiden", "legion", true));
            perkDao.insert(new Perk("ic_perk_ironwill", false, "ironwill", "jake_park", true));
            perkDao.insert(new Perk("ic_perk_kindred", false, "kindred", "all", true));
            perkDao.insert(new Perk("ic_perk_knockout", true, "knockout", "cannibal", true));
            perkDao.insert(new Perk("ic_perk_leader", false, "leader", "dwight_fairfield", true));
            perkDao.insert(new Perk("ic_perk_leftbehind", false, "leftbehind", "bill_overbeck", true));
            perkDao.insert(new Perk("ic_perk_lightborn", true, "lightborn", "hillbilly", true));
            perkDao.insert(new Perk("ic_perk_lightweight", false, "lightweight", "all", true));
            perkDao.insert(new Perk("ic_perk_lithe", false, "lithe", "feng_min", true));
            perkDao.insert(new Perk("ic_perk_luckybreak", false, "luckybreak", "yui_kimura", true));
            perkDao.insert(new Perk("ic_perk_madgrit", true, "madgrit", "legion", true));
            perkDao.insert(new Perk("ic_perk_makeyourchoice", true, "makeyourchoice", "pig", true));
            perkDao.insert(new Perk("ic_perk_mettleofman", false, "mettleofman", "ash_j_williams", true));
            perkDao.insert(new Perk("ic_perk_mindbreaker", true, "mindbreaker", "demogorgon", true));
            perkDao.insert(new Perk("ic_perk_monitorandabuse", true, "monitorandabuse", "doctor", true));
            perkDao.insert(new Perk("ic_perk_monstrousshrine", true, "monstrousshrine", "all", true));
            perkDao.insert(new Perk("ic_perk_nemesis", true, "nemesis", "oni", true));
            perkDao.insert(new Perk("ic_perk_nomither", false, "nomither", "david_king", true));
            perkDao.insert(new Perk("ic_perk_nooneescapesdeath", true, "nooneescapesdeath", "all", true));
            perkDao.insert(new Perk("ic_perk_nooneleftbehind", false, "nooneleftbehind", "all", true));
            perkDao.insert(new Perk("ic_perk_objectofobsession", false, "objectofobsession", "laurie_strode", true));
            perkDao.insert(new Perk("ic_perk_offtherecord", false, "offtherecord", "zarina_kassir", true));
            perkDao.insert(new Perk("ic_perk_openhanded", false, "openhanded", "ace_visconti", true));
            perkDao.insert(new Perk("ic_perk_overwhelmingpresence", true, "overwhelmingpresence", "doctor", true));
            perkDao.insert(new Perk("ic_perk_pharmacy", false, "pharmacy", "quentin_smith", true));
            perkDao.insert(new Perk("ic_perk_playwithyourfood", true, "playwithyourfood", "shape", true));
            perkDao.insert(new Perk("ic_perk_plunderersinstinct", false, "plunderersinstinct", "all", true));
            perkDao.insert(new Perk("ic_perk_poised", false, "poised", "jane_romero", true));
            perkDao.insert(new Perk("ic_perk_popgoestheweasel", true, "popgoestheweasel", "clown", true));
            perkDao.insert(new Perk("ic_perk_predator", true, "predator", "wraith", true));
            perkDao.insert(new Perk("ic_perk_premonition", false, "premonition", "all", true));
            perkDao.insert(new Perk("ic_perk_provethyself", false, "provethyself", "dwight_fairfield", true));
            perkDao.insert(new Perk("ic_perk_quickandquiet", false, "quickandquiet", "meg_thomas", true));
            perkDao.insert(new Perk("ic_perk_redherring", false, "redherring", "zarina_kassir", true));
            perkDao.insert(new Perk("ic_perk_rememberme", true, "rememberme", "nightmare", true));
            perkDao.insert(new Perk("ic_perk_repressedalliance", false, "repressedalliance", "cheryl_mason", true));
            perkDao.insert(new Perk("ic_perk_resilience", false, "resilience", "all", true));
            perkDao.insert(new Perk("ic_perk_ruin", true, "ruin", "hag", true));
            perkDao.insert(new Perk("ic_perk_saboteur", false, "saboteur", "jake_park", true));
            perkDao.insert(new Perk("ic_perk_savethebestforlast", true, "savethebestforlast", "shape", true));
            perkDao.insert(new Perk("ic_perk_secondwind", false, "secondwind", "steve_harrington", true));
            perkDao.insert(new Perk("ic_perk_selfcare", false, "selfcare", "claudette_morel", true));
            perkDao.insert(new Perk("ic_perk_shadowborn", true, "shadowborn", "wraith", true));
            perkDao.insert(new Perk("ic_perk_slipperymeat", false, "slipperymeat", "all", true));
            perkDao.insert(new Perk("ic_perk_sloppybutcher", true, "sloppybutcher", "all", true));
            perkDao.insert(new Perk("ic_perk_smallgame", false, "smallgame", "all", true));
            perkDao.insert(new Perk("ic_perk_solesurvivor", false, "solesurvivor", "laurie_strode", true));
            perkDao.insert(new Perk("ic_perk_solidarity", false, "solidarity", "jane_romero", true));
            perkDao.insert(new Perk("ic_perk_soulguard", false, "soulguard", "cheryl_mason", true));
            perkDao.insert(new Perk("ic_perk_spiesfromtheshadows", true, "spiesfromtheshadows", "all", true));
            perkDao.insert(new Perk("ic_perk_spinechill", false, "spinechill", "all", true));
            perkDao.insert(new Perk("ic_perk_spiritfury", true, "spiritfury", "spirit", true));
            perkDao.insert(new Perk("ic_perk_sprintburst", false, "sprintburst", "meg_thomas", true));
            perkDao.insert(new Perk("ic_perk_stakeout", false, "stakeout", "david_tapp", true));
            perkDao.insert(new Perk("ic_perk_streetwise", false, "streetwise", "nea_karlsson", true));
            perkDao.insert(new Perk("ic_perk_stridor", true, "stridor", "nurse", true));
            perkDao.insert(new Perk("ic_perk_surge", true, "surge", "demogorgon", true));
            perkDao.insert(new Perk("ic_perk_surveillance", true, "surveillance", "pig", true));
            perkDao.insert(new Perk("ic_perk_technician", false, "technician", "feng_min", true));
            perkDao.insert(new Perk("ic_perk_tenacity", false, "tenacity", "david_tapp", true));
            perkDao.insert(new Perk("ic_perk_territorialimperative", true, "territorialimperative", "huntress", true));
            perkDao.insert(new Perk("ic_perk_thatanophobia", true, "thatanophobia", "nurse", true));
            perkDao.insert(new Perk("ic_perk_thethirdseal", true, "thethirdseal", "hag", true));
            perkDao.insert(new Perk("ic_perk_thisisnothappening", false, "thisisnothappening", "all", true));
            perkDao.insert(new Perk("ic_perk_thrillingtremors", true, "thrillingtremors", "ghostface", true));
            perkDao.insert(new Perk("ic_perk_thrillofthehunt", true, "thrillofthehunt", "all", true));
            perkDao.insert(new Perk("ic_perk_tinkerer", true, "tinkerer", "hillbilly", true));
            perkDao.insert(new Perk("ic_perk_trailoftorment", true, "trailoftorment", "executioner", true));
            perkDao.insert(new Perk("ic_perk_unbreakable", false, "unbreakable", "bill_overbeck", true));
            perkDao.insert(new Perk("ic_perk_unnervingpresence", true, "unnervingpresence", "trapper", true));
            perkDao.insert(new Perk("ic_perk_unrelenting", true, "unrelenting", "all", true));
            perkDao.insert(new Perk("ic_perk_uptheante", false, "uptheante", "ace_visconti", true));
            perkDao.insert(new Perk("ic_perk_urbanevasion", false, "urbanevasion", "nea_karlsson", true));
            perkDao.insert(new Perk("ic_perk_vigil", false, "vigil", "quentin_smith", true));
            perkDao.insert(new Perk("ic_perk_wakeup", false, "wakeup", "quentin_smith", true));
            perkDao.insert(new Perk("ic_perk_wellmakeit", false, "wellmakeit", "all", true));
            perkDao.insert(new Perk("ic_perk_weregonnaliveforever", false, "weregonnaliveforever", "david_king", true));
            perkDao.insert(new Perk("ic_perk_whispers", true, "whispers", "all", true));
            perkDao.insert(new Perk("ic_perk_windowsofopportunity", false, "windowsofopportunity", "kate_denson", true));
            perkDao.insert(new Perk("ic_perk_zanshintactics", true, "zanshintactics", "oni", true));

            // The 61 rows from here repeat, in order and group by group, the rows the migration
            // steps add, so a file created at version 14 holds them without running any step. This
            // first group of six matches MIGRATION_1_2 and starts with builttolast, the marker
            // MIGRATION_2_3 looks up.
            perkDao.insert(new Perk("ic_perk_builttolast", false, "builttolast", "felix_richter", true));
            perkDao.insert(new Perk("ic_perk_desperatemeasures", false, "desperatemeasures", "felix_richter", true));
            perkDao.insert(new Perk("ic_perk_dragonsgrip", true, "dragonsgrip", "blight", true));
            perkDao.insert(new Perk("ic_perk_hexbloodfavor", true, "hexbloodfavor", "blight", true));
            perkDao.insert(new Perk("ic_perk_hexundying", true, "hexundying", "blight", true));
            // visionary is inserted with false as its second argument, as in MIGRATION_2_3.
            // MIGRATION_1_2 passes true for this row, and MIGRATION_3_4 later calls
            // setKiller(false) on it.
            perkDao.insert(new Perk("ic_perk_visionary", false, "visionary", "felix_richter", true));
            // Same six rows, in the same order, as MIGRATION_4_5.
            perkDao.insert(new Perk("ic_perk_appraisal", false, "appraisal", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_deception", false, "deception", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_powerstruggle", false, "powerstruggle", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_hoarder", true, "hoarder", "twins", true));
            perkDao.insert(new Perk("ic_perk_oppression", true, "oppression", "twins", true));
            perkDao.insert(new Perk("ic_perk_coupdegrace", true, "coupdegrace", "twins", true));
            // Same six rows as MIGRATION_5_6. starstruck comes last, as it does there.
            perkDao.insert(new Perk("ic_perk_smashhit", false, "smashhit", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_selfpreservation", false, "selfpreservation", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_fasttrack", false, "fasttrack", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_crowdcontrol", true, "crowdcontrol", "trickster", true));
            perkDao.insert(new Perk("ic_perk_nowayout", true, "nowayout", "trickster", true));
            perkDao.insert(new Perk("ic_perk_starstruck", true, "starstruck", "trickster", true));
            // Same nine rows, in the same order, as MIGRATION_7_8.
            perkDao.insert(new Perk("ic_perk_bitethebullet", false, "bitethebullet", "leon_s_kennedy", true));
            perkDao.insert(new Perk("ic_perk_blastmine", false, "blastmine", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_counterforce", false, "counterforce", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_eruption", true, "eruption", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_flashbang", false, "flashbang", "leon_s_kennedy", true));
            perkDao.insert(new Perk("ic_perk_hysteria", true, "hysteria", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_lethalpursuer", true, "lethalpursuer", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_resurgence", false, "resurgence", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_rookiespirit", false, "rookiespirit", "leon_s_kennedy", true));
            // Same three rows as MIGRATION_8_9.
            perkDao.insert(new Perk("ic_perk_deadlock", true, "deadlock", "cenobite", true));
            perkDao.insert(new Perk("ic_perk_hexplaything", true, "plaything", "cenobite", true));
            perkDao.insert(new Perk("ic_perk_scourgehookgiftofpain", true, "scourgehookgiftofpain", "cenobite", true));
            // Same three rows as MIGRATION_9_10.
            perkDao.insert(new Perk("ic_perk_booncircleofhealing", false, "booncircleofhealing", "mikaela_reid", true));
            perkDao.insert(new Perk("ic_perk_boonshadowstep", false, "boonshadowstep", "mikaela_reid", true));
            perkDao.insert(new Perk("ic_perk_clairvoyance", false, "clairvoyance", "mikaela_reid", true));
            // Same six rows as MIGRATION_10_11.
            perkDao.insert(new Perk("ic_perk_boonexponential", false, "boonexponential", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_correctiveaction", false, "correctiveaction", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_overcome", false, "overcome", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_grimembrace", true, "grimembrace", "artist", true));
            perkDao.insert(new Perk("ic_perk_hexpentimento", true, "hexpentimento", "artist", true));
            perkDao.insert(new Perk("ic_perk_painresonance", true, "painresonance", "artist", true));
            // Same six rows as MIGRATION_11_12.
            perkDao.insert(new Perk("ic_perk_callofbrine", true, "callofbrine", "onryo", true));
            perkDao.insert(new Perk("ic_perk_mercilessstorm", true, "mercilessstorm", "onryo", true));
            perkDao.insert(new Perk("ic_perk_floodofrage", true, "floodofrage", "onryo", true));
            perkDao.insert(new Perk("ic_perk_darktheory", false, "darktheory", "yoichi_asakawa", true));
            perkDao.insert(new Perk("ic_perk_empathicconnection", false, "empathicconnection", "yoichi_asakawa", true));
            perkDao.insert(new Perk("ic_perk_parentalguidance", false, "parentalguidance", "yoichi_asakawa", true));
            // Same seven rows as MIGRATION_12_13, including boondestroyer with all as its fourth
            // argument.
            perkDao.insert(new Perk("ic_perk_septictouch", true, "septictouch", "dredge", true));
            perkDao.insert(new Perk("ic_perk_darknessrevelated", true, "darknessrevelated", "dredge", true));
            perkDao.insert(new Perk("ic_perk_dissolution", true, "dissolution", "dredge", true));
            perkDao.insert(new Perk("ic_perk_boondestroyer", true, "boondestroyer", "all", true));
            perkDao.insert(new Perk("ic_perk_innerfocus", false, "innerfocus", "haddie_kaur", true));
            perkDao.insert(new Perk("ic_perk_overzealous", false, "overzealous", "haddie_kaur", true));
            perkDao.insert(new Perk("ic_perk_residualmanifest", false, "residualmanifest", "haddie_kaur", true));
            // Same nine rows as MIGRATION_13_14. Appending a new step's rows after this group
            // keeps the seed aligned with the upgrade path.
            perkDao.insert(new Perk("ic_perk_awakenedawarenesss", true, "awakenedawarenesss", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_superioranatomy", true, "superioranatomy", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_terminus", true, "terminus", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_betterthannew", false, "betterthannew", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_hyperfocus", false, "hyperfocus", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_reassurance", false, "reassurance", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_lowprofile", false, "lowprofile", "ada_wong", true));
            perkDao.insert(new Perk("ic_perk_reactivehealing", false, "reactivehealing", "ada_wong", true));
            perkDao.insert(new Perk("ic_perk_wiretap", false, "wiretap", "ada_wong", true));
            // Reached only if every insert returned. An exception from any insert skips this line
            // and propagates out of onCreate, and creation of the file fails.
            Log.d("TAG", "database created");
            return null;
        }
    }

    // Room selects steps by the start and end numbers passed to the constructor, not by the field
    // name. This one runs only when the stored version is 1.
    private static final Migration MIGRATION_1_2 = new Migration(1 ,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // An exception thrown here or in any later step of the same upgrade aborts the whole
            // upgrade transaction. None of the steps' writes are kept, the stored version stays
            // where it was and opening the database fails.
            Log.d("TAG", "migration 1 - 2");
            // The inserts run inside migrate() on the database handle Room passes in, so they are
            // committed together with the new version. The steps of a multi-step upgrade run one
            // at a time in version order. Later steps such as 2 - 3 and 3 - 4 rely on that order.
            new MigrateDescendAsyncTask1_2(database).doInBackground();
        }
    };

    // Adds the six rows of the group whose first row, builttolast, is the marker MIGRATION_2_3
    // checks. It does no lookup before inserting.
    private static class MigrateDescendAsyncTask1_2 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the handle of the running migrate() call, so every write joins the upgrade
         * transaction instead of using a separate connection.
         */
        public MigrateDescendAsyncTask1_2(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * Runs synchronously because migrate() calls it directly, and returns after the six
         * inserts.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            // Same rows and order as the group after the seed's alphabetical run, apart from the
            // value given to visionary below.
            perkDao.insert(new Perk("ic_perk_builttolast", false, "builttolast", "felix_richter", true));
            perkDao.insert(new Perk("ic_perk_desperatemeasures", false, "desperatemeasures", "felix_richter", true));
            perkDao.insert(new Perk("ic_perk_dragonsgrip", true, "dragonsgrip", "blight", true));
            perkDao.insert(new Perk("ic_perk_hexbloodfavor", true, "hexbloodfavor", "blight", true));
            perkDao.insert(new Perk("ic_perk_hexundying", true, "hexundying", "blight", true));
            // visionary gets true as its second argument here, unlike the seed and MIGRATION_2_3.
            // MIGRATION_3_4 later changes this row with setKiller(false).
            perkDao.insert(new Perk("ic_perk_visionary", true, "visionary", "felix_richter", true));
            Log.e("TAG", "async migration 1 - 2");
            return null;
        }
    }

    // Ensures a file leaving version 2 holds the six builttolast rows, whether or not it passed
    // through MIGRATION_1_2.
    private static final Migration MIGRATION_2_3 = new Migration(2 ,3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 2 - 3");
            new MigrateIndexAsyncTask2_3(database).doInBackground();
        }
    };

    // A conditional insert: one lookup decides whether all six rows are written or none.
    private static class MigrateIndexAsyncTask2_3 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        public MigrateIndexAsyncTask2_3(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("TAG", "async migration 2 - 3");
            // The presence of builttolast is taken to mean all six rows exist; the other five are
            // not checked one by one. Upgrading from 1, MIGRATION_1_2 has just inserted
            // builttolast, so the lookup finds it and nothing is inserted. A file created at
            // version 2 without it gets all six rows here.
            Perk perk = perkDao.selectPerkByName("builttolast");
            // A null result means no row matched the name, so the whole group is written.
            if (perk == null){
                Log.d("TAG", "Descend perks not found, inserting them");
                perkDao.insert(new Perk("ic_perk_builttolast", false, "builttolast", "felix_richter", true));
                perkDao.insert(new Perk("ic_perk_desperatemeasures", false, "desperatemeasures", "felix_richter", true));
                perkDao.insert(new Perk("ic_perk_dragonsgrip", true, "dragonsgrip", "blight", true));
                perkDao.insert(new Perk("ic_perk_hexbloodfavor", true, "hexbloodfavor", "blight", true));
                perkDao.insert(new Perk("ic_perk_hexundying", true, "hexundying", "blight", true));
                // visionary goes in with false as its second argument, the value the seed uses.
                // MIGRATION_3_4 still runs on it afterwards.
                perkDao.insert(new Perk("ic_perk_visionary", false, "visionary", "felix_richter", true));
            }
            else if (perk.getName().equals("builttolast")){
                // When the marker exists, this step writes nothing. The else-if compares the same
                // name the lookup used and only adds a log line.
                Log.d("TAG", "Perks already found, ignoring update");
            }
            // The return value is discarded, because migrate() ignores it.
            return null;
        }
    }

    // Step 3 to 4 changes one existing row instead of adding rows.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 3 - 4" );
            new MigrateAsyncTask3_4(database).doInBackground();
        }
    };

    // Reads, modifies and updates the visionary row. It relies on the earlier steps having
    // finished, which running each step inside its migrate() ensures.
    private static class MigrateAsyncTask3_4 extends AsyncTask<Void, Void, Void>{
        /**
         * Bound to the migrate() handle, so the read and the update below see the rows written by
         * earlier steps of the same upgrade.
         */
        private PerkDao perkDao;

        public MigrateAsyncTask3_4(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * One read, one change in memory and one write, all on the same handle.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("TAG", "async migration 3 - 4");

            // This lookup depends on the steps running in order. On an upgrade from version 1, MIGRATION_1_2
            // inserts visionary before this task runs. On an upgrade from 2, MIGRATION_2_3 inserts
            // it if missing. On an upgrade from 3, the row already exists.
            Perk perk = perkDao.selectPerkByName("visionary");
            // Only changes the Perk object in memory; nothing is written until update() runs.
            perk.setKiller(false);
            // Writes the changed Perk back through the same handle, inside the upgrade
            // transaction. Upgrading from 1, the visionary row that MIGRATION_1_2 inserted with
            // true as its second argument ends this step with setKiller(false) applied.
            perkDao.update(perk);
            return null;
        }
    }

    // Step 4 to 5 adds six rows with no lookup first, unlike 2 - 3 and 6 - 7.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 4 - 5");
            new MigrateDescendAsyncTask4_5(database).doInBackground();
        }
    };

    // Inserts the group that starts with appraisal, in the same order as the seed.
    private static class MigrateDescendAsyncTask4_5 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle so these inserts commit or roll back with the rest of the
         * upgrade.
         */
        public MigrateDescendAsyncTask4_5(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * Runs synchronously from migrate(): three rows with false and three with true as the
         * second argument.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_appraisal", false, "appraisal", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_deception", false, "deception", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_powerstruggle", false, "powerstruggle", "elodie_rakoto", true));
            perkDao.insert(new Perk("ic_perk_hoarder", true, "hoarder", "twins", true));
            perkDao.insert(new Perk("ic_perk_oppression", true, "oppression", "twins", true));
            perkDao.insert(new Perk("ic_perk_coupdegrace", true, "coupdegrace", "twins", true));
            Log.e("TAG", "async migration 4 - 5" );
            return null;
        }
    }

    // Step 5 to 6 adds the group that MIGRATION_6_7 later checks for.
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 5 - 6");
            new MigrateAllKillAsyncTask5_6(database).doInBackground();
        }
    };

    // Adds six rows with no lookup. The last of them, starstruck, is the marker MIGRATION_6_7
    // looks up.
    private static class MigrateAllKillAsyncTask5_6 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle, as in every step task here.
         */
        public MigrateAllKillAsyncTask5_6(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Order matters only for the marker: starstruck is written last, so its presence means
            // the five inserts before it in this step also ran.
            perkDao.insert(new Perk("ic_perk_smashhit", false, "smashhit", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_selfpreservation", false, "selfpreservation", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_fasttrack", false, "fasttrack", "yun_jin_lee", true));
            perkDao.insert(new Perk("ic_perk_crowdcontrol", true, "crowdcontrol", "trickster", true));
            perkDao.insert(new Perk("ic_perk_nowayout", true, "nowayout", "trickster", true));
            perkDao.insert(new Perk("ic_perk_starstruck", true, "starstruck", "trickster", true));
            Log.e("TAG", "async migration 5 - 6" );
            return null;
        }
    }

    // Step 6 to 7 inserts the starstruck group only if its marker is missing.
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 6 - 7");
            new MigrateIndexAsyncTask6_7(database).doInBackground();
        }
    };

    // A conditional insert: one lookup on starstruck decides whether all six rows are written or
    // none.
    private static class MigrateIndexAsyncTask6_7 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle, so the lookup sees rows inserted by MIGRATION_5_6 earlier in
         * the same upgrade.
         */
        public MigrateIndexAsyncTask6_7(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("TAG", "async migration 6 - 7");
            // starstruck is the marker for the six rows that MIGRATION_5_6 adds. The lookup runs
            // after the 5 - 6 step, so on an upgrade through both steps,
            // those rows are already present.
            Perk perk = perkDao.selectPerkByName("starstruck");
            // Upgrading from 5, MIGRATION_5_6 inserted starstruck just before this step, so this
            // branch is skipped and no duplicates are written. A file created at version 6 without
            // the rows gets all six here. The values match MIGRATION_5_6 and the seed exactly.
            if (perk == null){
                Log.d("TAG", "All-Kill perks not found, inserting them");
                perkDao.insert(new Perk("ic_perk_smashhit", false, "smashhit", "yun_jin_lee", true));
                perkDao.insert(new Perk("ic_perk_selfpreservation", false, "selfpreservation", "yun_jin_lee", true));
                perkDao.insert(new Perk("ic_perk_fasttrack", false, "fasttrack", "yun_jin_lee", true));
                perkDao.insert(new Perk("ic_perk_crowdcontrol", true, "crowdcontrol", "trickster", true));
                perkDao.insert(new Perk("ic_perk_nowayout", true, "nowayout", "trickster", true));
                perkDao.insert(new Perk("ic_perk_starstruck", true, "starstruck", "trickster", true));
            }
            else if (perk.getName().equals("starstruck")){
                // Only logs; the step then returns without writing.
                Log.d("TAG", "Perks already found, ignoring update");
            }
            return null;
        }
    }

    // Step 7 to 8 adds nine rows with no lookup first.
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 7 - 8");
            new MigrateResidentEvilAsyncTask7_8(database).doInBackground();
        }
    };

    // Adds nine rows in the same order as the seed group that starts with bitethebullet.
    private static class MigrateResidentEvilAsyncTask7_8 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle so the nine inserts join the upgrade transaction.
         */
        public MigrateResidentEvilAsyncTask7_8(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * Three groups of rows, interleaved: six with false as the second argument and three with
         * true, each sharing a fourth argument within its group.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_bitethebullet", false, "bitethebullet", "leon_s_kennedy", true));
            perkDao.insert(new Perk("ic_perk_blastmine", false, "blastmine", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_counterforce", false, "counterforce", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_eruption", true, "eruption", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_flashbang", false, "flashbang", "leon_s_kennedy", true));
            perkDao.insert(new Perk("ic_perk_hysteria", true, "hysteria", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_lethalpursuer", true, "lethalpursuer", "resnemesis", true));
            perkDao.insert(new Perk("ic_perk_resurgence", false, "resurgence", "jill_valentine", true));
            perkDao.insert(new Perk("ic_perk_rookiespirit", false, "rookiespirit", "leon_s_kennedy", true));
            Log.e("TAG", "async migration 7 - 8");
            return null;
        }
    }

    // Step 8 to 9 adds three rows with no lookup first.
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 8 - 9");
            new MigrateHellRaiserAsyncTask8_9(database).doInBackground();
        }
    };

    // Adds the three rows that share cenobite as the fourth argument, each with true as the
    // second.
    private static class MigrateHellRaiserAsyncTask8_9 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle, as the other step tasks do.
         */
        public MigrateHellRaiserAsyncTask8_9(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_deadlock", true, "deadlock", "cenobite", true));
            perkDao.insert(new Perk("ic_perk_hexplaything", true, "plaything", "cenobite", true));
            perkDao.insert(new Perk("ic_perk_scourgehookgiftofpain", true, "scourgehookgiftofpain", "cenobite", true));
            Log.e("TAG", "async migration 8 - 9");
            return null;
        }
    }

    // Step 9 to 10 adds three rows with no lookup first.
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 9 - 10");
            new MigrateHourWitchAsyncTask9_10(database).doInBackground();
        }
    };

    // Adds three rows that share mikaela_reid as the fourth argument, each with false as the
    // second.
    private static class MigrateHourWitchAsyncTask9_10 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle so the inserts commit with the upgrade.
         */
        public MigrateHourWitchAsyncTask9_10(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_booncircleofhealing", false, "booncircleofhealing", "mikaela_reid", true));
            perkDao.insert(new Perk("ic_perk_boonshadowstep", false, "boonshadowstep", "mikaela_reid", true));
            perkDao.insert(new Perk("ic_perk_clairvoyance", false, "clairvoyance", "mikaela_reid", true));
            Log.e("TAG", "async migration 9 - 10");
            return null;
        }
    }

    // Step 10 to 11 adds six rows with no lookup first.
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 10 - 11");
            new MigratePortraitMurderAsyncTask10_11(database).doInBackground();
        }
    };

    // Adds two groups of three rows in the same order as the seed: one with false and one with
    // true as the second argument.
    private static class MigratePortraitMurderAsyncTask10_11 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle, as in the earlier steps.
         */
        public MigratePortraitMurderAsyncTask10_11(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_boonexponential", false, "boonexponential", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_correctiveaction", false, "correctiveaction", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_overcome", false, "overcome", "jonah_vasquez", true));
            perkDao.insert(new Perk("ic_perk_grimembrace", true, "grimembrace", "artist", true));
            perkDao.insert(new Perk("ic_perk_hexpentimento", true, "hexpentimento", "artist", true));
            perkDao.insert(new Perk("ic_perk_painresonance", true, "painresonance", "artist", true));
            Log.e("TAG", "async migration 10 - 11");
            return null;
        }
    }

    // Step 11 to 12 adds six rows with no lookup first.
    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 11 - 12");
            new MigrateSadakoRisingAsyncTask11_12(database).doInBackground();
        }
    };

    // Adds the onryo group, with true as the second argument, followed by the yoichi_asakawa
    // group, with false, matching the seed order.
    private static class MigrateSadakoRisingAsyncTask11_12 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle so these writes share the upgrade transaction.
         */
        public MigrateSadakoRisingAsyncTask11_12(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_callofbrine", true, "callofbrine", "onryo", true));
            perkDao.insert(new Perk("ic_perk_mercilessstorm", true, "mercilessstorm", "onryo", true));
            perkDao.insert(new Perk("ic_perk_floodofrage", true, "floodofrage", "onryo", true));
            perkDao.insert(new Perk("ic_perk_darktheory", false, "darktheory", "yoichi_asakawa", true));
            perkDao.insert(new Perk("ic_perk_empathicconnection", false, "empathicconnection", "yoichi_asakawa", true));
            perkDao.insert(new Perk("ic_perk_parentalguidance", false, "parentalguidance", "yoichi_asakawa", true));
            Log.e("TAG", "async migration 11 - 12");
            return null;
        }
    }

    // Step 12 to 13 adds seven rows with no lookup first.
    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 12 - 13");
            new MigrateRootsOfDreadAsyncTask12_13(database).doInBackground();
        }
    };

    // Adds the dredge group, one row with all as the fourth argument and the haddie_kaur group, in
    // seed order.
    private static class MigrateRootsOfDreadAsyncTask12_13 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle, like every other step task.
         */
        public MigrateRootsOfDreadAsyncTask12_13(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_septictouch", true, "septictouch", "dredge", true));
            perkDao.insert(new Perk("ic_perk_darknessrevelated", true, "darknessrevelated", "dredge", true));
            perkDao.insert(new Perk("ic_perk_dissolution", true, "dissolution", "dredge", true));
            // The only row added by a step with all as its fourth argument, as used by the shared
            // rows in the seed.
            perkDao.insert(new Perk("ic_perk_boondestroyer", true, "boondestroyer", "all", true));
            perkDao.insert(new Perk("ic_perk_innerfocus", false, "innerfocus", "haddie_kaur", true));
            perkDao.insert(new Perk("ic_perk_overzealous", false, "overzealous", "haddie_kaur", true));
            perkDao.insert(new Perk("ic_perk_residualmanifest", false, "residualmanifest", "haddie_kaur", true));
            Log.e("TAG", "async migration 12 - 13");
            return null;
        }
    }

    // Step 13 to 14, the last registered step, ends at the version declared in the annotation. A
    // file at 13 opens at 14 once it completes.
    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("TAG", "migration 13 - 14");
            new MigrateProjectWAsyncTask13_14(database).doInBackground();
        }
    };

    // Adds nine rows in three groups of three, matching the final group of the seed.
    private static class MigrateProjectWAsyncTask13_14 extends AsyncTask<Void, Void, Void>{
        private PerkDao perkDao;

        /**
         * Wraps the migrate() handle so these inserts commit with the version change to 14.
         */
        public MigrateProjectWAsyncTask13_14(SupportSQLiteDatabase db) {
            perkDao = new SupportSQLitePerkDao(db);
        }

        /**
         * Runs synchronously from migrate(): three rows with true as the second argument, then six
         * with false.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            perkDao.insert(new Perk("ic_perk_awakenedawarenesss", true, "awakenedawarenesss", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_superioranatomy", true, "superioranatomy", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_terminus", true, "terminus", "mastermind", true));
            perkDao.insert(new Perk("ic_perk_betterthannew", false, "betterthannew", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_hyperfocus", false, "hyperfocus", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_reassurance", false, "reassurance", "rebecca_chambers", true));
            perkDao.insert(new Perk("ic_perk_lowprofile", false, "lowprofile", "ada_wong", true));
            perkDao.insert(new Perk("ic_perk_reactivehealing", false, "reactivehealing", "ada_wong", true));
            perkDao.insert(new Perk("ic_perk_wiretap", false, "wiretap", "ada_wong", true));
            Log.e("TAG", "async migration 13 - 14");
            return null;
        }
    }
}
