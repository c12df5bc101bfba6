package br.com.eltetra.deadbyroulette.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.eltetra.deadbyroulette.BuildConfig;
import br.com.eltetra.deadbyroulette.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView txtVersion = findViewById(R.id.txt_about_version);
        txtVersion.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}
