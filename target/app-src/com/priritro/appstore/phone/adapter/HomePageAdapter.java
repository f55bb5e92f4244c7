package com.priritro.appstore.phone.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public Fragment       currentFragment;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // This leaves fragments null, and it must be assigned before the pager calls getCount.
        this(fm);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Without the super call every visited fragment stays added to the FragmentManager instead of
     * being removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

    /**
     * Returning null stores no pager or fragment state in the host's saved state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
