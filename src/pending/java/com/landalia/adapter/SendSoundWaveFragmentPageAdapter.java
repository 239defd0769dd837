/*
 * Serves fragments from a caller-supplied list by position, and treats a missing list as holding
 * none.
 */
package com.landalia.adapter;

import androidx.fragment.app.Fragment;

import b.l.a.g_2;
import b.l.a.j_2;

import java.util.List;

public class SendSoundWaveFragmentPageAdapter extends j_2 {
    public List<Fragment> fragments;
    public SendSoundWaveFragmentPageAdapter(g_2 fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int age) {
        // With a null list this returns null; an index outside 0 to size minus one makes List.get
        // throw.
        return fragments == null ? null : fragments.get(age);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return fragments == null ? 0 : fragments.size();
    }
}
