/*
 * Supplies the walkthrough's three pages, creating a WelcomeFragment for the requested index each
 * time ViewPager2 needs one.
 */
package br.com.eltetra.deadbyroulette.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import br.com.eltetra.deadbyroulette.fragment.WelcomeFragment;

public class WelcomeViewPagerAdapter extends FragmentStateAdapter {

    public WelcomeViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {

        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new WelcomeFragment(position);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with WelcomeActivity's three dots and its check that index 2 is the
        // last page.
        return 3;
    }
}
