/*
 * Implements the selection contract by delegating to DevicesRepository and branching on the header
 * source's type. A null header gives an empty set or an empty label. Only GOOGLE_FIT_APP and
 * WEARABLE are accepted; any other type throws IllegalArgumentException.
 */
package com.Zaltalin.newme.devices.main.model;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.repository.DevicesRepository;

import java.util.HashSet;
import java.util.Set;

public class SelectMainDataSourceInteractorImpl implements SelectMainDataSourceInteractor {

  private DevicesRepository repository;

  public SelectMainDataSourceInteractorImpl(DevicesRepository repository) {
    this.repository = repository;
  }

  @Override public void destroy() {
    // Destroying the interactor also destroys its repository, so the repository must not be used
    // afterwards.
    repository.destroy();
  }

  @Override
  public Set<DataSource> getAvailableDataSources(DataSource headerDataSource) {
    if(headerDataSource == null) return new HashSet<>();
    // Each supported case asks the repository for sources of the header's own type.
    switch (headerDataSource.type){
      case DataSource.Type.GOOGLE_FIT_APP:
        return repository.getAvailableDataSources(DataSource.Type.GOOGLE_FIT_APP);
      case DataSource.Type.WEARABLE:
        return repository.getAvailableDataSources(DataSource.Type.WEARABLE);
      default:
        throw new IllegalArgumentException("Invalid Data Source Type");
    }
  }

  @Override public DataSource getMainDataSource() {
    return repository.getMainDataSource();
  }

  @Override public void setMainDataSource(DataSource dataSource) {
    repository.setMainDataSource(dataSource);
  }

  @Override public String getDataSourcesHeaderLabel(DataSource headerDataSource) {
    if(headerDataSource == null) return "";
    switch (headerDataSource.type){
      case DataSource.Type.GOOGLE_FIT_APP:
        // Labels are read through NewMeApp.CONTEXT, so this method needs no activity context.
        return NewMeApp.CONTEXT.getString(R.string.newme_select_main_data_sources_header_google);
      case DataSource.Type.WEARABLE:
        return NewMeApp.CONTEXT.getString(R.string.newme_select_main_data_sources_header_tgband);
      default:
        throw new IllegalArgumentException("Invalid Data Source Type");
    }
  }
}
