/*
 * Presents the weight and abdominal perimeter screen. Loading fetches the weight history and,
 * inside its success, the perimeter history. Recording runs in steps. A record click chooses the
 * weight or perimeter record interactor and reads its unit and last value, which the view asks for
 * through getRecordLastValue and getRecordUnitText. Then either onRecordValue checks the typed
 * value against that interactor's limits and records it, or onRecordCancel drops the choice. After
 * a successful record, both histories are loaded again.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.presenter;

import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.RecordMeasureInteractor;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model.UpdateWeightPerimeterInteractor;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view.UpdateWeightPerimeterView;

import java.util.SortedMap;

/**
 * Shows the weight and perimeter histories once both have loaded; a load error leaves the screen.
 * A recorded value goes through the record interactor of its measure, then both histories are
 * loaded again.
 */
public class UpdateWeightPerimeterPresenterImpl implements UpdateWeightPerimeterPresenter {

    private UpdateWeightPerimeterView view;
    private UpdateWeightPerimeterInteractor interactor;
    private RecordMeasureInteractor recordWeightInteractor;
    /**
     * Both record interactors live as long as the presenter; recordInteractor only points at one
     * of them.
     */
    private RecordMeasureInteractor recordPerimeterInteractor;
    /**
     * The record interactor of the value being entered or recorded; null otherwise.
     */
    private RecordMeasureInteractor recordInteractor;

    public UpdateWeightPerimeterPresenterImpl(UpdateWeightPerimeterView view, UpdateWeightPerimeterInteractor interactor,
                                              RecordMeasureInteractor recordWeightInteractor,
                                              RecordMeasureInteractor recordPerimeterInteractor) {
        this.view = view;
        this.interactor = interactor;
        this.recordWeightInteractor = recordWeightInteractor;
        this.recordPerimeterInteractor = recordPerimeterInteractor;
    }

    @Override
    public void create() {
        loadData();
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            // All three interactors are released together, and the interactor null check turns a
            // repeated destroy into a no-op.
            recordWeightInteractor.destroy();
            recordPerimeterInteractor.destroy();
            interactor = null;
            recordInteractor = null;
        }
        view = null;
    }

    /**
     * Loads the weight history, then the perimeter history; both must load for the screen to show.
     */
    private void loadData() {
        if (view == null || interactor == null) {
            return;
        }
        view.showLoading();
        interactor.getWeightData(new UpdateWeightPerimeterInteractor.GetDataCallback() {
            @Override
            public void onGetSuccess(int lastValue, String valuesUnit, SortedMap<CalendarDay, Integer> data) {
                // The screen may have been destroyed while the weight load ran; in that case the
                // perimeter load is never started.
                if (view == null || interactor == null) {
                    return;
                }
                view.setWeightData(lastValue, valuesUnit, data);
                interactor.getPerimeterData(new UpdateWeightPerimeterInteractor.GetDataCallback() {
                    @Override
                    public void onGetSuccess(int lastValue, String valuesUnit, SortedMap<CalendarDay, Integer> data) {
                        if (view != null) {
                            view.setAbdominalPerimeterData(lastValue, valuesUnit, data);
                            // Loading is hidden only here, once both histories are shown; either
                            // load error navigates away instead.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onGetError() {
                        if (view != null) {
                            view.navigateToGetDataError();
                        }
                    }
                });
            }

            @Override
            public void onGetError() {
                if (view != null) {
                    view.navigateToGetDataError();
                }
            }
        });
    }

    @Override
    public void onRecordWeightClick() {
        if (view != null) {
            // startRecord runs before navigating because the entry screen reads the last value and
            // the unit through this presenter.
            startRecord(recordWeightInteractor);
            view.navigateToRecordWeight();
        }
    }

    @Override
    public void onRecordPerimeterClick() {
        if (view != null) {
            startRecord(recordPerimeterInteractor);
            view.navigateToRecordPerimeter();
        }
    }

    /**
     * Reads the user's unit and last value of the measure, from which its entry starts.
     */
    private void startRecord(RecordMeasureInteractor measureInteractor) {
        recordInteractor = measureInteractor;
        recordInteractor.create();
    }

    @Override
    public int getRecordLastValue() {
        // Valid only from a record click until its value is recorded, rejected or cancelled, while
        // recordInteractor is set.
        return recordInteractor.getLastValue();
    }

    @Override
    public String getRecordUnitText() {
        return recordInteractor.getUnitText();
    }

    @Override
    public void onRecordValue(String text) {
        if (view == null || recordInteractor == null) {
            return;
        }
        double value;
        try {
            // A comma counts as the decimal separator, so " 72,5 " is read as 72.5.
            value = Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            value = Double.NaN;
        }
        // NaN fails both comparisons, so an unreadable value is out of range too.
        if (!(value >= recordInteractor.getLowerLimit() && value <= recordInteractor.getUpperLimit())) {
            view.showInvalidRangeMsg(recordInteractor.getInvalidRangeMsg());
            // An invalid value ends the entry; recording again needs a new record click.
            recordInteractor = null;
            return;
        }
        view.showLoading();
        // Loading stays shown while the measure is saved, and both outcomes clear the chosen
        // interactor.
        recordInteractor.recordMeasure(value, new RecordMeasureInteractor.RecordCallback() {
            @Override
            public void onRecordSuccess() {
                recordInteractor = null;
                // The reload shows loading again and hides it once both histories show the new
                // value.
                loadData();
            }

            @Override
            public void onRecordError() {
                recordInteractor = null;
                if (view != null) {
                    // Loading must be hidden here because no reload follows a failed record.
                    view.hideLoading();
                    view.showRecordErrorMsg();
                }
            }
        });
    }

    @Override
    public void onRecordCancel() {
        // Cancelling only clears the choice; no view method is called.
        recordInteractor = null;
    }
}
