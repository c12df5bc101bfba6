package br.com.eltetra.deadbyroulette.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A perk row. icName, name and owner hold resource names, resolved with getIdentifier.
 */
@Entity(tableName = "perk_table")
public class Perk {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String icName;
    private boolean killer;
    private String name;
    private String owner;
    private boolean used;

    public Perk(String icName, boolean killer, String name, String owner, boolean used) {
        this.icName = icName;
        this.killer = killer;
        this.name = name;
        this.owner = owner;
        this.used = used;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getIcName() {
        return icName;
    }

    public boolean isKiller() {
        return killer;
    }

    public void setKiller(boolean killer) {
        this.killer = killer;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
