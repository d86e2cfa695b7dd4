/*
 * Looks up each view of the user-data form in a root view, stores it in a field of the given
 * activity, and attaches click listeners that forward to the activity's handler methods. The
 * one-argument constructor uses the activity window's decor view as the root and delegates to the
 * two-argument one. That constructor lets the superclass bind its own views first. The five view
 * fields keep the clickable views so unbind can detach their listeners. unbind may run only once,
 * and it clears this class's fields before the superclass clears its own.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity_ViewBinding;

public class UpdateUserDataActivity_ViewBinding extends NewMeBaseToolbarImageActivity_ViewBinding {
    /**
     * Kept until unbind; null marks the bindings as cleared, so a second unbind throws instead of
     * silently doing nothing.
     */
    private UpdateUserDataActivity target;

    /**
     * Holds the finish button so unbind can remove the listener attached to it; the four view
     * fields below do the same for their own clickable views.
     */
    private View view2131230784;

    private View view2131230850;

    private View view2131231083;

    private View view2131230859;

    private View view2131230860;

    @UiThread
    public UpdateUserDataActivity_ViewBinding(UpdateUserDataActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set
        // when this runs; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateUserDataActivity_ViewBinding(final UpdateUserDataActivity target, View source) {
        // Runs first, so the base toolbar bindings exist before this screen's fields are filled.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view is not of the
        // given class; the quoted string names the field in that error.
        target.til_newme_form_user_data_name = Utils.findRequiredViewAsType(source, R.id.til_newme_form_user_data_name, "field 'til_newme_form_user_data_name'", TextInputLayout.class);
        target.et_newme_form_user_data_name = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_name, "field 'et_newme_form_user_data_name'", EditText.class);
        target.til_newme_form_user_data_surname = Utils.findRequiredViewAsType(source, R.id.til_newme_form_user_data_surname, "field 'til_newme_form_user_data_surname'", TextInputLayout.class);
        target.et_newme_form_user_data_surname = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_surname, "field 'et_newme_form_user_data_surname'", EditText.class);
        target.til_newme_form_user_data_email = Utils.findRequiredViewAsType(source, R.id.til_newme_form_user_data_email, "field 'til_newme_form_user_data_email'", TextInputLayout.class);
        target.et_newme_form_user_data_email = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_email, "field 'et_newme_form_user_data_email'", EditText.class);
        target.et_newme_form_user_data_postal_code = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_postal_code, "field 'et_newme_form_user_data_postal_code'", EditText.class);
        target.til_newme_form_user_data_password = Utils.findRequiredViewAsType(source, R.id.til_newme_form_user_data_password, "field 'til_newme_form_user_data_password'", TextInputLayout.class);
        target.til_newme_form_user_data_password_repeat = Utils.findRequiredViewAsType(source, R.id.til_newme_form_user_data_password_repeat, "field 'til_newme_form_user_data_password_repeat'", TextInputLayout.class);
        target.et_newme_form_user_data_password = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_password, "field 'et_newme_form_user_data_password'", EditText.class);
        target.et_newme_form_user_data_password_repeat = Utils.findRequiredViewAsType(source, R.id.et_newme_form_user_data_password_repeat, "field 'et_newme_form_user_data_password_repeat'", EditText.class);
        // The view is looked up once and serves both as the field value and as the listener host;
        // the message names both the field and the handler, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.btn_newme_form_user_data_finish, "field 'btn_newme_form_user_data_finish' and method 'onSaveClick'");
        target.btn_newme_form_user_data_finish = Utils.castView(view, R.id.btn_newme_form_user_data_finish, "field 'btn_newme_form_user_data_finish'", Button.class);
        // Saved only so unbind can reach this view after the activity's field has been nulled.
        view2131230784 = view;
        // The debouncing listener drops a second click delivered before the first has been
        // handled, so a rapid double tap calls onSaveClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.sp_newme_form_user_data_country = Utils.findRequiredViewAsType(source, R.id.sp_newme_form_user_data_country, "field 'sp_newme_form_user_data_country'", AppCompatSpinner.class);
        target.tv_newme_form_user_data_header = Utils.findRequiredViewAsType(source, R.id.tv_newme_form_user_data_header, "field 'tv_newme_form_user_data_header'", TextView.class);
        // Bound as a plain View with no cast, because the target field needs nothing more
        // specific.
        target.container_receive_notifications = Utils.findRequiredView(source, R.id.container_receive_notifications, "field 'container_receive_notifications'");
        target.cb_config_account_receive_notifications = Utils.findRequiredViewAsType(source, R.id.cb_config_account_receive_notifications, "field 'cb_config_account_receive_notifications'", CheckBox.class);
        // Same pattern as the finish button: one lookup gives the field value and the listener
        // host for onAboutTermsClick.
        view = Utils.findRequiredView(source, R.id.container_about_terms, "field 'container_about_terms' and method 'onAboutTermsClick'");
        target.container_about_terms = view;
        view2131230850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutTermsClick();
            }
        });
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.iv_email_lock = Utils.findRequiredView(source, R.id.iv_email_lock, "field 'iv_email_lock'");
        // Download, remove-account and right-to-be-forgotten each follow the same lookup, store
        // and listen pattern, each with its own handler.
        view = Utils.findRequiredView(source, R.id.newme_btn_download_data, "field 'newme_btn_download_data' and method 'onDownloadDataClick'");
        target.newme_btn_download_data = view;
        view2131231083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadDataClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_remove_account, "field 'container_remove_account' and method 'onRemoveAccountClick'");
        target.container_remove_account = view;
        view2131230859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_right_forgotten, "field 'container_right_forgotten' and method 'onRightToBeForgottenClick'");
        target.container_right_forgotten = view;
        view2131230860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightToBeForgottenClick();
            }
        });
        target.view_separator_gdpr = Utils.findRequiredView(source, R.id.view_separator_gdpr, "field 'view_separator_gdpr'");
    }

    @Override
    public void unbind() {
        UpdateUserDataActivity target = this.target;
        // Guards against a double unbind, which would otherwise null the fields of a target that
        // is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any re-entrant unbind hits the guard above.
        this.target = null;

        target.til_newme_form_user_data_name = null;
        target.et_newme_form_user_data_name = null;
        target.til_newme_form_user_data_surname = null;
        target.et_newme_form_user_data_surname = null;
        target.til_newme_form_user_data_email = null;
        target.et_newme_form_user_data_email = null;
        target.et_newme_form_user_data_postal_code = null;
        target.til_newme_form_user_data_password = null;
        target.til_newme_form_user_data_password_repeat = null;
        target.et_newme_form_user_data_password = null;
        target.et_newme_form_user_data_password_repeat = null;
        target.btn_newme_form_user_data_finish = null;
        target.sp_newme_form_user_data_country = null;
        target.tv_newme_form_user_data_header = null;
        target.container_receive_notifications = null;
        target.cb_config_account_receive_notifications = null;
        target.container_about_terms = null;
        target.container_newme_loading = null;
        target.rootLayout = null;
        target.iv_email_lock = null;
        target.newme_btn_download_data = null;
        target.container_remove_account = null;
        target.container_right_forgotten = null;
        target.view_separator_gdpr = null;

        // Listeners are removed so these views stop holding anonymous listeners that capture the
        // activity.
        view2131230784.setOnClickListener(null);
        view2131230784 = null;
        view2131230850.setOnClickListener(null);
        view2131230850 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;
        view2131230859.setOnClickListener(null);
        view2131230859 = null;
        view2131230860.setOnClickListener(null);
        view2131230860 = null;

        // Called last, so the superclass clears its own bindings only after this subclass's are
        // gone.
        super.unbind();
    }
}
