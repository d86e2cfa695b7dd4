/*
 * Records abdominal perimeter readings. They are stored as whole centimetres but presented in the
 * user's length unit. create must run first: it caches the selected unit and the last stored
 * perimeter from the repository's properties, and every getter converts those cached values.
 * recordMeasure converts the entered value back to centimetres, hands it to the repository, and
 * relays the repository's callback to the caller. The allowed range is fixed at 30 to 200 cm.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.utils.NewMeErrorFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

public class RecordPerimeterInteractor implements RecordMeasureInteractor
{
	private UserFeaturesRepository repository;

	private int selectedLengthUnit;
	/**
	 * Both cached fields stay 0 if create is skipped or the repository is null; a unit of 0 is not
	 * 112, so everything is then treated as centimetres.
	 */
	private int lastPerimeterInCm;


	public RecordPerimeterInteractor(UserFeaturesRepository repository)
	{
		this.repository = repository;
	}


	@Override
	public void create()
	{
		if (repository != null) {
			this.selectedLengthUnit = repository.getProperties().getSelectedLengthUnit();
			this.lastPerimeterInCm = repository.getProperties().getAbdominalPerimeterInCm();
		}
	}


	@Override
	public void destroy()
	{
		if (repository != null) {
			repository.destroy();
			repository = null;
		}
	}


	@Override
	public void recordMeasure(double value, final RecordCallback callback)
	{
		// After destroy the call is dropped silently and the callback never fires.
		if (repository != null) {
			int recordValue;


			// 112: inches
			if (selectedLengthUnit == 112) {
				// The value is rounded to whole centimetres; for example, if the conversion gives
				// 101.6, then 102 is recorded.
				recordValue = (int) Math.round(NewMeUnitsFunctions.inchesToCentimeters(value));
			}
			else {
				recordValue = (int) Math.round(value);
			}


			repository.recordAbdominalPerimeter(recordValue, new UserFeaturesRepository.RecordCallback()
			{
				@Override
				public void onRecordSuccess()
				{
					callback.onRecordSuccess();
				}


				@Override
				public void onRecordError()
				{
					callback.onRecordError();
				}
			});
		}
	}


	@Override
	public int getLastValue()
	{
		if (selectedLengthUnit == 112) {
			// The value is converted back from the cached centimetres for display; for example, if
			// the conversion of 100 cm gives 39.37, the form shows 39.
			return (int) Math.round(NewMeUnitsFunctions.centimetersToInches(lastPerimeterInCm));
		}

		return lastPerimeterInCm;
	}


	@Override
	public int getUpperLimit()
	{
		if (selectedLengthUnit == 112) {
			// The bounds are converted from the same fixed centimetre values, so the range is
			// identical in both units apart from rounding.
			return (int) Math.round(NewMeUnitsFunctions.centimetersToInches(200.0));
		}

		return 200;
	}


	@Override
	public int getLowerLimit()
	{
		if (selectedLengthUnit == 112) {
			return (int) Math.round(NewMeUnitsFunctions.centimetersToInches(30.0));
		}

		return 30;
	}


	@Override
	public String getUnitText()
	{
		if (selectedLengthUnit == 112) {
			return NewMeApp.CONTEXT.getString(R.string.newme_unit_inches_short);
		}

		return NewMeApp.CONTEXT.getString(R.string.newme_unit_centimeters_short);
	}


	@Override
	public String getInvalidRangeMsg()
	{
		// Passes the raw centimetre bounds and the unit code, not the converted limits returned by
		// the getters above.
		return NewMeErrorFunctions.buildAbdominalPerimeterMsg(selectedLengthUnit, 30, 200);
	}
}
