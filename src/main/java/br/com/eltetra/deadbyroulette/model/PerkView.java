package br.com.eltetra.deadbyroulette.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one perk slot on the main screen.
 */
public class PerkView {

    private ImageView iconImage;
    private TextView perkName;
    private TextView perkOwner;

    public PerkView(ImageView iconImage, TextView perkName, TextView perkOwner) {
        this.iconImage = iconImage;
        this.perkName = perkName;
        this.perkOwner = perkOwner;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public TextView getPerkName() {
        return perkName;
    }

    public TextView getPerkOwner() {
        return perkOwner;
    }
}
