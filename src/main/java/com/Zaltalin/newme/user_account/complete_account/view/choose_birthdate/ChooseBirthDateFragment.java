/*
 * Runs the wizard step that picks a birth date with a date picker dialog, while the presenter
 * holds the date rules. A tap on the date text is passed to the presenter. The presenter can call
 * showDateSelector with the current, earliest and latest dates, and the dialog's pick returns
 * through onDateSet to the presenter as day, month and year. The presenter can then write display
 * text back through setSelectedDate. The presenter is built in onViewCreated and destroyed in
 * onDestroyView, and getResponse simply delegates to it.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_birthdate.ChooseBirthDatePresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_birthdate.ChooseBirthDatePresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ChooseBirthDateFragment extends WizardFormResponseFragment implements
                                                                        ChooseBirthDateView,
                                                                        DatePickerDialog.OnDateSetListener {


  private ChooseBirthDatePresenter presenter;

  @BindView(R.id.tv_newme_choose_birthdate_selected_date)
  TextView tv_newme_choose_birthdate_selected_date;

  public static ChooseBirthDateFragment newInstance() {
    return new ChooseBirthDateFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.newme_fragment_choose_birthdate;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter = new ChooseBirthDatePresenterImpl(this,
        NewMeInjector.provideChooseUserFeatureInteractor());
    presenter.create();
  }

  @Override
  public void onDestroyView() {
    presenter.destroy();
    super.onDestroyView();
  }

  @OnClick(R.id.tv_newme_choose_birthdate_selected_date)
  public void onShowCalendarClick() {
    presenter.onShowCalendarClick();
  }

  @Override
  public void notifyFormOngoingState() {
    // Enables next as soon as the form is reported ongoing, without checking anything here.
    enableNextButton();
  }

  @Override
  public ResultResponse getResponse() {
    return presenter.getResponse();
  }

  @Override
  public void showDateSelector(Date selectedDate, Date minDate, Date maxDate) {

    Activity activity = getActivity();
    // When the fragment is detached, getActivity returns null and no dialog is shown; nothing is
    // reported back.
    if (activity != null) {
      // The dialog takes separate year, month and day values. Calendar.MONTH is zero-based, so a
      // March date opens with month 2.
      Calendar selectedCalendar=DateFunctions.getCalendarBy(selectedDate);
      DatePickerDialog datePickerDialog =
              DatePickerDialog.newInstance(this,
                      selectedCalendar.get(Calendar.YEAR),
                      selectedCalendar.get(Calendar.MONTH),
                      selectedCalendar.get(Calendar.DAY_OF_MONTH));
      // The bounds are applied after creation, so the dialog only offers dates from minDate
      // through maxDate.
      datePickerDialog.setMaxDate(DateFunctions.getCalendarBy(maxDate));
      datePickerDialog.setMinDate(DateFunctions.getCalendarBy(minDate));
      // The dialog is shown through the activity's platform fragment manager under a fixed tag.
      datePickerDialog.show(activity.getFragmentManager(), "ChooseBirthDateDatePickerFragment");
    }
  }

  @Override
  public void setSelectedDate(String selectedDate) {

    tv_newme_choose_birthdate_selected_date.setText(selectedDate);
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int month, int day) {
    // The argument order flips to day, month, year for the presenter, and the month is passed on
    // exactly as the dialog supplies it.
    presenter.onSelectedDate(day, month, year);
  }
}
