/*
 * Drives the devices screen, which shows one day of activity metrics from the user's main data
 * source. initialize reads the length unit and the main source, then either shows the setup wizard
 * or loads data: cached data on create, and a sync followed by a fetch on resume or swipe.
 * onGetSuccess stores the day-keyed map and picks a day that is a key. updateContent formats that
 * day's metrics and passes them to the view, with null for each value that should be hidden.
 * Previous and next navigation walk the map's keys, and after onDestroy every callback that checks
 * the view drops late results.
 */
package com.Zaltalin.newme.devices.main.presenter;

import android.support.annotation.Nullable;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.model.domain.DataSourceDataEntry;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.common.utils.TimeFunctions;
import com.Zaltalin.newme.devices.main.model.DevicesInteractor;
import com.Zaltalin.newme.devices.main.view.DevicesView;

import java.util.Date;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

public class DevicesPresenterImpl
    implements DevicesPresenter,
    DevicesInteractor.GetDataSourceDataCallback,
    DevicesInteractor.SyncDataSourceCallback
{
    /**
     * Today and yesterday are fixed when the presenter is built, so the day labels compare against
     * that date and not against the clock at display time.
     */
    private final CalendarDay today;
    private final CalendarDay yesterday;

    private DevicesView view;
    private DevicesInteractor interactor;

    private DataSource dataSource;
    /**
     * The map from the last onGetSuccess, in the map's key order; it stays null until the first
     * successful load.
     */
    private SortedMap<CalendarDay, DataSourceDataEntry> data;
    /**
     * The day on screen; once content is shown it is always a key of data, which updateContent
     * depends on.
     */
    private CalendarDay selectedDay;

    private int selectedLengthUnit;
    private boolean wasResumed;
    /**
     * Set only by a swipe and cleared on sync success, so onSyncSuccess can tell a user refresh
     * from the resume sync.
     */
    private boolean isUserRefresh = false;

    public DevicesPresenterImpl(DevicesView view, DevicesInteractor interactor)
    {
        this.view = view;
        this.interactor = interactor;
        this.today = CalendarDay.buildFromDate(new Date());
        this.yesterday = CalendarDay.buildPreviousDay(today);
        this.wasResumed = false;
    }

    @Override
    public void onCreate()
    {
        initialize(false);
    }

    /**
     * Runs on every resume, including the first one right after onCreate, so cached data is shown
     * first and then replaced once the sync finishes.
     */
    @Override
    public void onResume()
    {
        if(view != null && interactor != null)
        {
            initialize(true);
        }
    }

    /**
     * The unit is read before any data arrives, so distance formatting always uses the current
     * setting. sincronizar picks a sync that ends in onSyncSuccess, or a direct fetch that ends in
     * onGetSuccess.
     */
    private void initialize(boolean sincronizar)
    {
        selectedLengthUnit = interactor.getSelectedLengthUnit();
        dataSource = interactor.getMainDataSource();

        // No main source is set, so nothing is loaded and the view shows the wizard.
        if(dataSource == DataSource.NO_DATA_SOURCE)
        {
            if (view != null)
            {
                view.setSyncDevicesWizard();
            }
        }
        else if (view != null && interactor != null)
        {
            view.setDataSource(dataSource, interactor.hasDataSourceSettings(dataSource));
            if(sincronizar)
            {
                interactor.syncMainDataSourceData(this);
            }
            else
            {
                interactor.getMainDataSourceData(this);
            }
        }
    }

    /**
     * Clearing both references makes the null checks in the callbacks ignore results that arrive
     * after destruction.
     */
    @Override
    public void onDestroy()
    {
        if (interactor != null)
        {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    @Override
    public void onDataSourceSettingsClick()
    {
        view.navigateToDataSourceSettings(dataSource);
    }

    @Override
    public void onSelectMainDataSourceClick()
    {
        view.navigateToSelectMainDataSource();
    }

    @Override
    public void onLoadPreviousDayClick()
    {
        // This is null at the first key, or while data is still null, because the search's try
        // turns that failure into null.
        CalendarDay previousDay = findPreviousDay(selectedDay);
        if (previousDay != null)
        {
            selectedDay = previousDay;
            updateContent();
        }
    }

    @Override
    public void onLoadNextDayClick()
    {
        CalendarDay nextDay = findNextDay(selectedDay);
        if (nextDay != null)
        {
            selectedDay = nextDay;
            updateContent();
        }
    }

    @Override
    public void onRefreshDataSwipe()
    {
        if(view != null && interactor != null)
        {
            // The result comes back through onSyncSuccess or onSyncError like the resume sync
            // does, and the flag makes onSyncSuccess show the success message.
            isUserRefresh = true;
            interactor.syncMainDataSourceData(this);
        }
    }

    /**
     * data.get must find selectedDay, so every caller sets it to an existing key first. Each
     * formatter returns null for a zero value so that the metric's row is hidden.
     */
    private void updateContent()
    {
        DataSourceDataEntry dayData = data.get(selectedDay);
        view.setContent
            (
                getLoadedDayText(),
                hasPreviousDay(selectedDay),
                hasNextDay(selectedDay),
                formatStepsText(dayData.steps),
                selectedLengthUnit,
                formatDistanceText(dayData.distanceInMeters),
                formatHeartRateText(dayData.bpmMin),
                formatCalories(dayData.calories),
                formatSleepText(dayData.lightSleepMillis + dayData.deepSleepMillis)
            );
    }

    private boolean hasPreviousDay(CalendarDay calendarDay)
    {
        return findPreviousDay(calendarDay) != null;
    }

    private boolean hasNextDay(CalendarDay calendarDay)
    {
        return findNextDay(calendarDay) != null;
    }

    private String formatStepsText(int steps)
    {
        return steps > 0
            ? NumberConverter.formatNumberWithUserLocale(steps)
            : null;
    }

    /**
     * Meters are converted to kilometers, then to miles if that unit is selected; for example,
     * 1500 m gives 1.5 km. Values at or below 0.01 return null, so 5 m (0.005 km) shows no
     * distance row.
     */
    private String formatDistanceText(int meters)
    {
        double distance = NewMeUnitsFunctions.metersToKilometers(meters);
        // 112 is the miles length unit
        if(selectedLengthUnit == 112)
        {
            distance = NewMeUnitsFunctions.kilometersToMiles(distance);
        }
        return distance > 0.01
            ? NumberConverter.formatNumberWithUserLocale(NumberConverter.roundNumberToDown(distance))
            : null;
    }

    private String formatHeartRateText(int heartRate)
    {
        return heartRate > 0
            ? NumberConverter.formatNumberWithUserLocale(heartRate)
            : null;
    }

    private String formatCalories(float calories)
    {
        // Rounded to a whole number only after the positive check, so 0.4 still produces a text.
        return calories > 0.0f
            ? NumberConverter.formatNumberWithUserLocale(Math.round(calories))
            : null;
    }

    /**
     * The caller passes light plus deep sleep in milliseconds; for example, 27,000,000 ms becomes
     * 27,000 s and is shown with hours and minutes.
     */
    private String formatSleepText(long sleepDuration)
    {
        return sleepDuration > 0
            ? TimeFunctions
                .with((int) TimeUnit.MILLISECONDS.toSeconds(sleepDuration))
                .showHour()
                .showMinute()
                .create()
            : null;
    }

    @Override
    public void onStepsClick()
    {
        // Each historical screen gets the whole map and the selected day, so it starts at the same
        // day without reloading.
        view.navigateToHistoricalSteps(selectedDay, dataSource, data);
    }

    @Override
    public void onHeartRateClick()
    {
        view.navigateToHistoricalHeartRate(selectedDay, dataSource, data);
    }

    @Override
    public void onCaloriesClick()
    {
        view.navigateToHistoricalCalories(selectedDay, dataSource, data);
    }

    @Override
    public void onDistanceClick()
    {
        view.navigateToHistoricalDistance(selectedDay, dataSource, data, selectedLengthUnit);
    }

    @Override
    public void onSleepClick()
    {
        view.navigateToHistoricalSleep(selectedDay, dataSource, data);
    }

    /**
     * The error message is hidden before anything else so that a successful reload clears an
     * earlier failure. A selectedDay kept from an earlier load survives reloads, and the first
     * load starts at today.
     */
    @Override
    public void onGetSuccess(SortedMap<CalendarDay, DataSourceDataEntry> data)
    {
        if (view != null)
        {
            view.hideGetDataErrorMsg();
            this.data = data;
            if (data == null || data.isEmpty())
            {
                view.showNoDataMsg();
            }
            else
            {
                if (selectedDay == null)
                {
                    selectedDay = CalendarDay.buildFromDate(new Date());
                }
                // When the kept day is not a key, the neighbor searches are tried, and the last
                // key in map order is the final fallback.
                if (!data.containsKey(selectedDay))
                {
                    CalendarDay newSelectedDay = findPreviousDay(selectedDay);
                    if (newSelectedDay != null)
                    {
                        selectedDay = newSelectedDay;
                    }
                    else
                    {
                        newSelectedDay = findNextDay(selectedDay);
                        if (newSelectedDay != null)
                        {
                            selectedDay = newSelectedDay;
                        }
                        else
                        {
                            selectedDay = data.lastKey();
                        }
                    }
                }
                // At this point selectedDay is a key, which updateContent needs.
                updateContent();

            }
        }
    }

    @Override
    public void onGetError()
    {
        if (view != null)
        {
            view.showGetDataErrorMsg();
        }
    }

    private String getLoadedDayText()
    {
        // today and yesterday come from construction time, and any other day gets a locale date
        // format.
        if (today.equals(selectedDay))
        {
            return NewMeApp.CONTEXT.getString(R.string.newme_general_today);
        }
        if (yesterday.equals(selectedDay))
        {
            return NewMeApp.CONTEXT.getString(R.string.newme_general_yesterday);
        }
        return DateFunctions.formatDateWithUserLocale(selectedDay.getDate());
    }

    /**
     * isUserRefresh separates a user swipe from the sync started in onResume, so the success message
     * appears only for swipes.
     */
    @Override
    public void onSyncSuccess()
    {
        if (view != null && interactor != null)
        {
            view.hideSyncRefresh();
            if(isUserRefresh)
            {
                view.showSyncDataSuccessMsg();
            }
            isUserRefresh = false;
            // The sync only refreshes the source, so the shown data is read again through
            // getMainDataSourceData and arrives in onGetSuccess.
            interactor.getMainDataSourceData(this);
        }
    }

    @Override
    public void onSyncError(@Nullable String errorMsg)
    {
        // isUserRefresh is left untouched here; the spinner is hidden and the interactor's
        // message, which may be null, is passed on.
        if (view != null)
        {
            view.hideSyncRefresh();
            view.showSyncDataErrorMsg(errorMsg);
        }
    }

    /**
     * A linear walk that remembers the key just passed. For keys [d1, d2, d3], d3 returns d2, d1
     * returns null, and a day that is not a key ends with null after the loop.
     */
    private CalendarDay findPreviousDay(CalendarDay calendarDay)
    {
        try
        {
            CalendarDay previousDay = null;
            for (CalendarDay currentDay : data.keySet())
            {
                if (calendarDay.equals(currentDay))
                {
                    return previousDay;
                }
                else
                {
                    previousDay = currentDay;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * For keys [d1, d2, d3], d2 returns d3. For d3 the second next() throws
     * NoSuchElementException, which is caught so the method returns null, the same as for an
     * absent day or a null map.
     */
    private CalendarDay findNextDay(CalendarDay calendarDay)
    {
        try
        {
            Iterator<CalendarDay> iterator = data.keySet().iterator();
            while(iterator.hasNext())
            {
                if(calendarDay.equals(iterator.next()))
                {
                    return iterator.next();
                }
            }
        }
        catch (Exception ignored)
        {}
        return null;
    }
}
