package com.Zaltalin.newme.devices.sync_devices.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseFragment;

/**
 * One page of the band sync slider: a title over the animated background. Its page number tells
 * the pager which background layer belongs to it.
 */
public class PageSliderSyncFragment extends NewMeBaseFragment {

    private static final String TITLE_ARG = "title";
    private static final String PAGE_ARG = "page";

    @BindView(R.id.tv_newme_page_slider_sync_title)
    TextView tv_title;

    /**
     * Title and page go in the arguments bundle, which the system keeps when it re-creates the
     * fragment.
     */
    public static PageSliderSyncFragment newInstance(String title, int page) {
        PageSliderSyncFragment fragment = new PageSliderSyncFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putInt(PAGE_ARG, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_page_slider_sync;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the title is left empty.
        tv_title.setText(args != null ? args.getString(TITLE_ARG) : null);
    }

    /**
     * @return the page number given to newInstance (0 when there is none).
     */
    public int getPage() {
        Bundle args = getArguments();
        // A missing page number reads as 0, the same as the first page.
        return args != null ? args.getInt(PAGE_ARG, 0) : 0;
    }
}
