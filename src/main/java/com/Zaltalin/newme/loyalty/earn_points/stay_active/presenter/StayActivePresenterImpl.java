/*
 * Sits between the stay-active screen and its interactor. create starts the load with this
 * presenter as the callback. The results are forwarded to the view. destroy stops the interactor
 * and drops both references.
 */
package com.Zaltalin.newme.loyalty.earn_points.stay_active.presenter;

import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveData;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.model.StayActiveInteractor;
import com.Zaltalin.newme.loyalty.earn_points.stay_active.view.StayActiveView;

public class StayActivePresenterImpl implements StayActivePresenter, StayActiveInteractor.LoadStayActiveDataCallback {

    private StayActiveView view;
    private StayActiveInteractor interactor;

    public StayActivePresenterImpl(StayActiveView view, StayActiveInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        if (interactor != null) {
            // The presenter registers itself as the callback, so the result comes back through
            // onLoadSuccess or onLoadError.
            interactor.loadStayActiveData(this);
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
        }
        // With both fields cleared, later clicks, late callbacks and a repeated create or destroy
        // all do nothing.
        this.view = null;
        this.interactor = null;
    }

    @Override
    public void onTrainingClick() {
        if (view != null) {
            view.navigateToTraining();
        }
    }

    @Override
    public void onLoadSuccess(StayActiveData stayActiveData) {
        // A result that arrives after destroy is discarded, because view is then null.
        if (view != null) {
            view.setStayActiveData(stayActiveData);
        }
    }

    @Override
    public void onLoadError() {
        // An error sends the user to the failure screen, provided the view still exists.
        if (view != null) {
            view.navigateToError();
        }
    }
}
