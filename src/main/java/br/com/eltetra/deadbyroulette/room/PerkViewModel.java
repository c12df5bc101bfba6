package br.com.eltetra.deadbyroulette.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import br.com.eltetra.deadbyroulette.util.PerkRepository;

import java.util.List;

/**
 * What the screens ask of the perk table, through one PerkRepository.
 */
public class PerkViewModel extends AndroidViewModel {

    private PerkRepository repository;

    public PerkViewModel(@NonNull Application application) {
        super(application);
        repository = new PerkRepository(application);
    }

    public void update(Perk perk) {
        repository.update(perk);
    }

    public void disableAllListedPerks(List<Perk> perks) {
        repository.disableAllListedPerks(perks);
    }

    public void enableAllListedPerks(List<Perk> perks) {
        repository.enableAllListedPerks(perks);
    }

    public LiveData<List<Perk>> getAllPerks() {
        return repository.getAllPerks();
    }
}
