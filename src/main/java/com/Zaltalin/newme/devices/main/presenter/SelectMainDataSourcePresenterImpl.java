/*
 * Fills the selection screen with the available data sources, sorted and with the current main
 * source marked, and saves the user's choice. onCreate loads and shows the list. Each resume after
 * the first loads it again, so a source added on another screen appears. Saving writes the view's
 * current selection through the interactor and then closes the screen.
 */
package com.Zaltalin.newme.devices.main.presenter;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.devices.main.model.SelectMainDataSourceInteractor;
import com.Zaltalin.newme.devices.main.view.SelectMainDataSourceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMainDataSourcePresenterImpl implements SelectMainDataSourcePresenter
{
    private SelectMainDataSourceView view;
    private SelectMainDataSourceInteractor interactor;
    private boolean wasResumed;

    public SelectMainDataSourcePresenterImpl(SelectMainDataSourceView view, SelectMainDataSourceInteractor interactor)
    {
        this.view = view;
        this.interactor = interactor;
        this.wasResumed = false;
    }

    @Override
    public void onCreate()
    {
        DataSource mainDataSource = interactor.getMainDataSource();
        // The list is copied into a new ArrayList so that sorting does not reorder the
        // interactor's collection; the sort uses DataSource's natural ordering.
        List<DataSource> dataSources = new ArrayList<>(interactor.getAvailableDataSources(mainDataSource));
        Collections.sort(dataSources);
        view.setContent(dataSources, mainDataSource, interactor.getDataSourcesHeaderLabel(mainDataSource));
    }

    @Override
    public void onResume()
    {
        // The first resume is skipped because onCreate has just filled the view, and later resumes
        // reload the list.
        if(wasResumed)
        {
            onCreate();
        }
        wasResumed = true;
    }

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
    public void onSaveSelectionClick()
    {
        if (interactor != null && view != null)
        {
            // The main source is stored before navigateToFinish, so the devices screen reads the
            // new source on its next initialize.
            interactor.setMainDataSource(view.getCurrentSelection());
            view.navigateToFinish();
        }
    }

    @Override
    public void onChangeDataSourceClick()
    {
        view.navigateToSyncNewDataSource();
    }
}
