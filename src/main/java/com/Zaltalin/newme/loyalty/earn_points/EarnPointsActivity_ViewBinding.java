/*
 * Wires the three entries of the earn-points menu to EarnPointsActivity's click methods after the
 * base class has bound the toolbar. No view is assigned to the activity; only click listeners are
 * attached. unbind removes those listeners and then calls the base unbind, and calling it twice
 * throws.
 */
package com.Zaltalin.newme.loyalty.earn_points;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

/**
 * Binds the three entry clicks of the earn-points menu on top of the toolbar bindings, and
 * detaches them on unbind.
 */
public class EarnPointsActivity_ViewBinding extends NewMeBaseToolbarTextActivity_ViewBinding {
    private EarnPointsActivity target;

    /**
     * Kept only so unbind can remove their listeners, because the activity holds no fields for
     * these buttons.
     */
    private View omsRecommendView;

    private View stayActiveView;

    private View activeFriendsView;

    @UiThread
    public EarnPointsActivity_ViewBinding(EarnPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EarnPointsActivity_ViewBinding(final EarnPointsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id throws at bind time, and the message names the click method that would have
        // been wired.
        view = Utils.findRequiredView(source, R.id.btn_newme_earn_points_oms_recommend, "method 'onClickOMSRecommend'");
        omsRecommendView = view;
        // The debouncing listener drops a second click that follows the first too closely, so a
        // double tap opens the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOMSRecommend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_earn_points_stay_active, "method 'onClickStayActive'");
        stayActiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStayActive();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_newme_earn_points_active_friends, "method 'onClickActiveFriends'");
        activeFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActiveFriends();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared directly here, because the activity has no bound fields to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        omsRecommendView.setOnClickListener(null);
        omsRecommendView = null;
        stayActiveView.setOnClickListener(null);
        stayActiveView = null;
        activeFriendsView.setOnClickListener(null);
        activeFriendsView = null;

        // The base class releases the toolbar bindings last.
        super.unbind();
    }
}
