/*
 * Connects LoginActivity's annotated fields and click methods to the views of its layout, and
 * undoes that on unbind. The constructor finds each required view by id under the source view and
 * assigns it to the activity field. It wraps each of the three buttons in a
 * DebouncingOnClickListener that calls the matching activity method. The buttons are kept in
 * fields so that unbind can detach their listeners; unbind then nulls every reference before the
 * superclass releases its own bindings.
 */
package com.Zaltalin.newme.user_account.login.view;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarImageActivity_ViewBinding;

public class LoginActivity_ViewBinding extends NewMeBaseToolbarImageActivity_ViewBinding {
  private LoginActivity target;

  private View view2131230787;

  private View view2131230788;

  private View view2131230789;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is used as the search root, so any id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The superclass binds the base toolbar activity's views before this class binds the login
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field if the id is missing or the view has
    // the wrong type, so a mismatched layout fails at bind time rather than on first use.
    target.tv_newme_login_start_session = Utils.findRequiredViewAsType(source, R.id.tv_newme_login_start_session, "field 'tv_newme_login_start_session'", TextView.class);
    target.et_newme_login_username = Utils.findRequiredViewAsType(source, R.id.et_newme_login_username, "field 'et_newme_login_username'", EditText.class);
    target.et_newme_login_password = Utils.findRequiredViewAsType(source, R.id.et_newme_login_password, "field 'et_newme_login_password'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
    view = Utils.findRequiredView(source, R.id.btn_newme_login, "method 'loginClick'");
    view2131230787 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls loginClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newme_login_facebook, "method 'loginWithFacebookClick'");
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_newme_login_recover_pass, "method 'recoverPasswordClick'");
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_newme_login_start_session = null;
    target.et_newme_login_username = null;
    target.et_newme_login_password = null;
    target.rootLayout = null;
    target.container_newme_loading = null;

    // Removing the listeners stops the anonymous classes, which hold target, from being kept alive
    // through the button views.
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;

    super.unbind();
  }
}
