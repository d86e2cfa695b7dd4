/*
 * Binds CompleteAccountWizardActivity's view fields and the Next click handler on top of the base
 * toolbar activity binding, and undoes both in unbind. The base binding runs first in the
 * constructor and last in unbind, so this class's fields are set after the inherited ones and
 * cleared before them. Only the Next button also gets a listener, and that view is kept so the
 * listener can be detached later.
 */
package com.Zaltalin.newme.user_account.complete_account.view.wizard_container;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.LockableViewPager;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity_ViewBinding;

public class CompleteAccountWizardActivity_ViewBinding
        extends NewMeBaseToolbarTextActivity_ViewBinding {

    private CompleteAccountWizardActivity target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View nextButtonView;

    @UiThread
    public CompleteAccountWizardActivity_ViewBinding(CompleteAccountWizardActivity target) {
        // With only the activity given, lookups start from the window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteAccountWizardActivity_ViewBinding(CompleteAccountWizardActivity target, View source) {
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.viewpager_newme_register_wizard, "field 'viewPager'",
                LockableViewPager.class);
        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.pb_newme_register_wizard, "field 'progressBar'",
                ProgressBar.class);

        // Looked up as a plain View first because the same view serves as both the field and the
        // click source; castView then checks that it is a Button.
        View nextButton = Utils.findRequiredView(source,
                R.id.btn_newme_register_wizard_next, "field 'btn_newme_register_wizard_next' " +
                        "and method 'onNextClick'");
        target.btn_newme_register_wizard_next = Utils.castView(nextButton,
                R.id.btn_newme_register_wizard_next, "field 'btn_newme_register_wizard_next'",
                Button.class);
        nextButtonView = nextButton;
        // The debouncing listener drops a rapid second tap, so a double tap calls onNextClick
        // once.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Uses the constructor parameter, not the field, so it would still reach the
                // activity after unbind; removing the listener in unbind prevents that.
                target.onNextClick();
            }
        });

        target.rootLayout = Utils.findRequiredViewAsType(source,
                R.id.rootLayout, "field 'rootLayout'",
                CoordinatorLayout.class);

        // Stored as a plain View, so no type cast is checked.
        target.container_newme_loading = Utils.findRequiredView(source,
                R.id.container_newme_loading, "field 'container_newme_loading'");
    }

    @Override
    public void unbind() {
        CompleteAccountWizardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.progressBar = null;
        target.btn_newme_register_wizard_next = null;
        target.rootLayout = null;
        target.container_newme_loading = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        // Base fields are cleared last, mirroring the constructor order.
        super.unbind();
    }
}
