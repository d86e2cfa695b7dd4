package com.Zaltalin.newme.common.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: its view is the layout of {@link #getLayoutId()}, whose Butter
 * Knife fields and clicks are bound in onViewCreated (so they are ready once
 * super.onViewCreated returns) and released in onDestroyView.
 */
public abstract class NewMeBaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * @return the layout of the fragment.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here, since the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds after the parent call, so subclasses must call super.onViewCreated before using
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // A fragment on the back stack outlives its view, so the bindings are released here and
        // made again in the next onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unbinding first means no bound field points at a view once super.onDestroyView runs.
        super.onDestroyView();
    }
}
