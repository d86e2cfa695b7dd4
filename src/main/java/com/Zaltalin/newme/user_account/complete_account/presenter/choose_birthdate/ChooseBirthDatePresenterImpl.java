/*
 * Drives the birth-date wizard step around one date string in the pattern yyyy-MM-dd'T'HH:mm:ss.
 * create loads that string from the interactor, and onSelectedDate rebuilds it from the picked
 * parts. Both then show the date in the user's locale through setSelectedDate. onShowCalendarClick
 * parses the same string to preselect the picker, and getResponse returns it unchanged as the
 * BIRTH_DATE value. destroy nulls the view, so later view-guarded calls do nothing.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_birthdate;

import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate.ChooseBirthDateView;

import java.util.Calendar;
import java.util.Date;

public class ChooseBirthDatePresenterImpl implements ChooseBirthDatePresenter {

    /**
     * Null until create or onSelectedDate runs with a view attached, so getResponse called before
     * either wraps null.
     */
    private String selectedDateUtc;
    private ChooseBirthDateView view;
    private ChooseUserFeatureInteractor interactor;

    public ChooseBirthDatePresenterImpl(ChooseBirthDateView view,
                                        ChooseUserFeatureInteractor interactor) {
        this.interactor = interactor;
        this.view = view;
    }

    @Override
    public void create() {
        // Checking view also guards interactor, since destroy nulls both together.
        if (view != null) {
            selectedDateUtc = interactor.getSelectedBirthDateUtc();
            Calendar selectedCalendar = DateFunctions.getCalendarBy(
                    DateFunctions.getDateBy(selectedDateUtc, "yyyy-MM-dd'T'HH:mm:ss"));
            setSelectedDate(selectedCalendar.get(Calendar.DAY_OF_MONTH),
                    selectedCalendar.get(Calendar.MONTH),
                    selectedCalendar.get(Calendar.YEAR));
        }
    }

    @Override
    public void destroy() {
        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onShowCalendarClick() {
        if (view != null) {
            Date currentDate = DateFunctions.getCurrentDate();
            // The picker gets the preselected date, then the oldest bound (130 years back), then
            // the newest bound (18 years back), in that argument order.
            Date eighteenYearsAgoDate = DateFunctions.addYearsToDate(currentDate, -18);
            Date oneHundredAndThirtyYearsAgo = DateFunctions.addYearsToDate(currentDate, -130);
            Date selectedDate = DateFunctions.getDateBy(selectedDateUtc, "yyyy-MM-dd'T'HH:mm:ss");
            view.showDateSelector(selectedDate, oneHundredAndThirtyYearsAgo, eighteenYearsAgoDate);
        }
    }

    @Override
    public void onSelectedDate(int day, int month, int year) {
        if (view != null) {
            selectedDateUtc = DateFunctions.getDateBy(
                    DateFunctions.getDateBy(year, month, day), "yyyy-MM-dd'T'HH:mm:ss");
            setSelectedDate(day, month, year);
        }
    }

    /**
     * Shared by create and onSelectedDate so both paths render the date the same way.
     */
    private void setSelectedDate(int day, int month, int year) {
        Date selectedDate = new CalendarDay(year, month, day).getDate();
        view.setSelectedDate(DateFunctions.formatDateWithUserLocale(selectedDate));
    }

    @Override
    public ResultResponse getResponse() {
        return ResultResponse.success(new StepFormResponse<String>(StepFormResponse.FormType.BIRTH_DATE, selectedDateUtc));
    }
}
