package br.com.eltetra.deadbyroulette.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.eltetra.deadbyroulette.R;

/**
 * One intro page. The position goes into the arguments, which survive the fragment manager
 * re-creating the page with the no-argument constructor.
 */
public class WelcomeFragment extends Fragment {

    private static final String POSITION = "position";

    public WelcomeFragment() {
    }

    public WelcomeFragment(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        TextView txtWelcome = view.findViewById(R.id.txt_welcome);
        txtWelcome.setText(getResources().getStringArray(R.array.welcome_pages)[requireArguments().getInt(POSITION)]);
        return view;
    }
}
