package br.com.eltetra.deadbyroulette.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Registered in PerkDatabase; no code reads or writes it yet.
 */
@Entity(tableName = "outfit_table")
public class Outfit {

    @PrimaryKey(autoGenerate = true)
    public int id;
}
