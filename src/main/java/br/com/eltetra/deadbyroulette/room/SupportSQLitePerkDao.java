package br.com.eltetra.deadbyroulette.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * The PerkDao calls of the seed and the migrations, written on the handle that Room passes to
 * onCreate and migrate(), so the rows are committed in the same transaction as the new version.
 * Room's own PerkDao can't run there, as it would open the database again while it is opening.
 */
class SupportSQLitePerkDao implements PerkDao {

    private final SupportSQLiteDatabase database;

    SupportSQLitePerkDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void insert(Perk perk) {
        database.insert("perk_table", SQLiteDatabase.CONFLICT_ABORT, values(perk));
    }

    @Override
    public void update(Perk perk) {
        database.update("perk_table", SQLiteDatabase.CONFLICT_ABORT, values(perk), "id = ?", new Object[]{perk.getId()});
    }

    @Override
    public Perk selectPerkByName(String name) {
        try (Cursor cursor = database.query("SELECT * FROM perk_table WHERE name = ? LIMIT 1", new Object[]{name})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Perk perk = new Perk(cursor.getString(cursor.getColumnIndexOrThrow("icName")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("killer")) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("owner")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("used")) != 0);
            perk.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            return perk;
        }
    }

    // The seed and the migrations call none of the members below.
    @Override
    public void delete(Perk perk) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LiveData<List<Perk>> getAllPerks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void disableEnableAllListedPerks(List<Integer> ids, boolean used) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteAllPerks() {
        throw new UnsupportedOperationException();
    }

    private static ContentValues values(Perk perk) {
        ContentValues values = new ContentValues();
        values.put("icName", perk.getIcName());
        values.put("killer", perk.isKiller());
        values.put("name", perk.getName());
        values.put("owner", perk.getOwner());
        values.put("used", perk.isUsed());
        return values;
    }
}
