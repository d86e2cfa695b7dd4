/*
 * Contract for recording one body measure in the user's chosen unit, supplying its last value,
 * allowed range and unit label, with results returned through RecordCallback.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model;

public interface RecordMeasureInteractor
{
	void create();
	void destroy();
	void recordMeasure(double measure, RecordCallback callback);
	int getLastValue();
	int getUpperLimit();
	int getLowerLimit();
	String getUnitText();
	String getInvalidRangeMsg();

	interface RecordCallback
	{
		void onRecordSuccess();
		void onRecordError();
	}
}
