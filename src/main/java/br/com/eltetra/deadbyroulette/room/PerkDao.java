package br.com.eltetra.deadbyroulette.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PerkDao {

    @Insert
    void insert(Perk perk);

    @Update
    void update(Perk perk);

    @Delete
    void delete(Perk perk);

    // null when no row has that name
    @Query("SELECT * FROM perk_table WHERE name = :name LIMIT 1")
    Perk selectPerkByName(String name);

    @Query("SELECT * FROM perk_table")
    LiveData<List<Perk>> getAllPerks();

    @Query("UPDATE perk_table SET used = :used WHERE id IN (:ids)")
    void disableEnableAllListedPerks(List<Integer> ids, boolean used);

    @Query("DELETE FROM perk_table")
    void deleteAllPerks();
}
