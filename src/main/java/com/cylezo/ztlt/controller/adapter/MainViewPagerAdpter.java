package com.cylezo.ztlt.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主界面ViewPager的适配器，每个底部标签一页
 */
public class MainViewPagerAdpter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;

    public MainViewPagerAdpter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
