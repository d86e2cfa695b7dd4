package com.Zaltalin.newme.common.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.Zaltalin.newme.R;

/**
 * Screen with a toolbar that shows the app logo and, unless {@link #shouldShowBackButton()} says
 * no, a back button that acts as the back key. The subclass layout ({@link #getLayoutId()}) is
 * shown below the toolbar, so it needs no toolbar of its own.
 */
public abstract class NewMeBaseToolbarImageActivity extends NewMeBaseActivity {

    // Bound by NewMeBaseToolbarImageActivity_ViewBinding
    View btn_newme_base_toolbar_back;

    /**
     * @return whether the toolbar shows the back button (it does by default).
     */
    protected boolean shouldShowBackButton() {
        // Override to return false to hide the back button; it is read once, in onCreate.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is set only by the view binding and is null until it runs. GONE, unlike
        // INVISIBLE, leaves no empty space in the toolbar.
        btn_newme_base_toolbar_back.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the subclass layout inside the content area of the toolbar frame.
     */
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.newme_base_toolbar_image_activity);
        ViewGroup content = (ViewGroup) findViewById(R.id.newme_base_toolbar_content);
        // attachToRoot true adds the subclass root to the content area and keeps its layout_
        // attributes.
        getLayoutInflater().inflate(getLayoutId(), content, true);
    }

    /**
     * The toolbar back button does what the back key does.
     */
    void onToolbarBackClick() {
        onBackPressed();
    }
}
