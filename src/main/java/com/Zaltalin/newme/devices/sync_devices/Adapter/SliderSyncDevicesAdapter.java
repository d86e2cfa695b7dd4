/*
 * Supplies a six-page swipe pager for the device-sync screen. Each page is a
 * PageSliderSyncFragment built from a title string, read through NewMeApp.CONTEXT, and an integer
 * that counts down as the position rises. The pager asks getCount for the page total and getItem
 * for each position it needs. isViewFromObject tags the page view with its fragment's page value
 * before deferring to the base match.
 */
package com.Zaltalin.newme.devices.sync_devices.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.sync_devices.Fragment.PageSliderSyncFragment;

public class SliderSyncDevicesAdapter extends FragmentStatePagerAdapter {

    /**
     * Page total returned by getCount; getItem maps positions 0 to 4 explicitly and sends every
     * other position to the sixth page.
     */
    public static final int PAGES = 6;

    public SliderSyncDevicesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The second argument equals 5 minus the position, so position 0 gets 5 and position 5,
        // reached through default, gets 0.
        switch (position) {
            case 0:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_1_slider), 5);

            case 1:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_2_slider), 4);

            case 2:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_3_slider), 3);

            case 3:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_4_slider), 2);

            case 4:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_5_slider), 1);

            default:
                return PageSliderSyncFragment.newInstance(NewMeApp.CONTEXT.getString(R.string.newme_title_page_6_slider), 0);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Sets the view's tag to the fragment's page value as a side effect of the check; the
        // match result itself comes unchanged from the base class.
        if (object instanceof PageSliderSyncFragment)
            view.setTag(((PageSliderSyncFragment) object).getPage());
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}
