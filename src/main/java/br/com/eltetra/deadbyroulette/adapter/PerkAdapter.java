/*
 * Backs the perk list with two lists. perksFull is the unfiltered copy, and perks is what the rows
 * show. The Filter reads perksFull and rewrites perks, so a cleared search brings every perk back.
 * Rows turn resource-name strings from each Perk into text and icons, and checkbox changes are
 * forwarded with the row's Perk to the registered listener.
 */
package br.com.eltetra.deadbyroulette.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.eltetra.deadbyroulette.R;
import br.com.eltetra.deadbyroulette.room.Perk;

import java.util.ArrayList;
import java.util.List;

public class PerkAdapter extends RecyclerView.Adapter<PerkAdapter.PerkHolder> implements Filterable {

    /**
     * Visible rows; the same list object is returned by getCurrentList, so clearing it in
     * publishResults also changes what callers hold.
     */
    private List<Perk> perks = new ArrayList<>();
    /**
     * Separate copy made in setPerks, so clearing perks during filtering never loses the full set.
     */
    private List<Perk> perksFull = new ArrayList<>();
    private OnCheckBoxChangedListener listenerCheckBox;
    private String packageName;
    /**
     * res and packageName are only assigned when a holder is created, so binding and filtering
     * rely on at least one row having been created first.
     */
    private Resources res;

    private Filter perkFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<Perk> filteredPerks = new ArrayList<>();

            if(constraint == null || constraint.length() == 0) {
                filteredPerks.addAll(perksFull);

            } else {

                // Lower-cased and trimmed; perk text is lower-cased too, so matching ignores case.
                String filterPattern = constraint.toString().toLowerCase().trim();

                //accent
                String patternWithAccent = filterPattern.replace("e", "é");

                for (Perk perk : perksFull) {
                    String perkOwner = res.getString(res.getIdentifier(perk.getOwner(), "string", packageName)).toLowerCase();
                    String perkName = res.getString(res.getIdentifier(perk.getName(), "string", packageName)).toLowerCase();

                    if (perkOwner.contains(filterPattern) || perkName.contains(filterPattern)) {
                        filteredPerks.add(perk);

                    } else if ("killerassassino".contains(filterPattern) && perk.isKiller()) {
                        filteredPerks.add(perk);

                    } else if ("survivorsobrevivente".contains(filterPattern) && !perk.isKiller()) {
                        filteredPerks.add(perk);

                    } else if (perkOwner.contains(patternWithAccent) || perkName.contains(patternWithAccent)) {
                        filteredPerks.add(perk);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredPerks;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after filtering; it replaces the contents in place rather
            // than swapping the list reference.
            perks.clear();
            perks.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public PerkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_perk_row, parent, false);
        res = parent.getContext().getResources();
        packageName = parent.getContext().getPackageName();
        return new PerkHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PerkHolder holder, int position) {

        Perk currentPerk = perks.get(position);
        holder.imgViewPerkImage.setImageResource(res.getIdentifier(currentPerk.getIcName(), "drawable", packageName));
        holder.textViewPerkName.setText(res.getIdentifier(currentPerk.getName(), "string", packageName));
        holder.textViewPerkOwner.setText(res.getIdentifier(currentPerk.getOwner(), "string", packageName));
        holder.checkBoxIsUsed.setChecked(currentPerk.isUsed());
    }

    @Override
    public int getItemCount() {
        return perks.size();
    }

    /**
     * When shouldUpdate is false, the call is ignored entirely, keeping both lists and any active
     * filter result.
     */
    public void setPerks(List<Perk> perks, boolean shouldUpdate) {
        if (shouldUpdate) {
            this.perks = perks;
            this.perksFull = new ArrayList<>(perks);
            notifyDataSetChanged();
        }
    }

    public List<Perk> getCurrentList() {
        return perks;
    }

    public void setOnCheckBoxChangedListener(OnCheckBoxChangedListener listenerCheckBox) {
        this.listenerCheckBox = listenerCheckBox;
    }

    public interface OnCheckBoxChangedListener {
        void onCheckBoxClick(Perk perk, boolean isChecked);
    }

    @Override
    public Filter getFilter() {
        return perkFilter;
    }

    class PerkHolder extends RecyclerView.ViewHolder {

        private TextView textViewPerkName;
        private TextView textViewPerkOwner;
        private ImageView imgViewPerkImage;
        private CheckBox checkBoxIsUsed;

        public PerkHolder(@NonNull View itemView) {
            super(itemView);

            textViewPerkName = itemView.findViewById(R.id.txt_perk_name_recycler);
            textViewPerkOwner = itemView.findViewById(R.id.txt_perk_owner_recycler);
            imgViewPerkImage = itemView.findViewById(R.id.img_perk_icon_recycler);
            checkBoxIsUsed = itemView.findViewById(R.id.chk_is_used_recycler);

            // One listener per holder; the position is looked up at event time because the holder
            // is reused for different rows.
            checkBoxIsUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    int position = getAdapterPosition();

                    // NO_POSITION occurs while the row's data is changing, so the event is dropped
                    // rather than indexing the list.
                    if (listenerCheckBox != null && position != RecyclerView.NO_POSITION) {
                        listenerCheckBox.onCheckBoxClick(perks.get(position), isChecked);
                    }
                }
            });
        }
    }
}
