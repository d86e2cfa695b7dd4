/*
 * Records body weight entered in kilograms, pounds or stones, converting it to kilograms before it
 * reaches the repository. create caches the selected unit and the last weight, held in grams, from
 * the repository's properties. The getters convert that cached weight, and the shared minimum and
 * maximum weight constants, from grams into the chosen unit, rounded to whole numbers. Any unit
 * code other than 222 or 223 is treated as kilograms, including the 0 left when create never ran.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.utils.NewMeConstants;
import com.Zaltalin.newme.common.utils.NewMeErrorFunctions;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

public class RecordWeightInteractor implements RecordMeasureInteractor
{
	private UserFeaturesRepository repository;

	private int selectedWeightUnit;
	/**
	 * Held in grams, whereas recordMeasure hands kilograms to the repository.
	 */
	private int lastWeightInGrams;


	public RecordWeightInteractor(UserFeaturesRepository repository)
	{
		this.repository = repository;
	}


	@Override
	public void create()
	{
		if (repository != null) {
			this.selectedWeightUnit = repository.getProperties().getSelectedWeightUnit();
			this.lastWeightInGrams = repository.getProperties().getWeightInGrams();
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
	public void recordMeasure(double measure, final RecordCallback callback)
	{
		// After destroy nothing is recorded and the callback is never called.
		if (repository != null) {
			// 222: pounds, 223: stones, anything else: kilograms
			switch (selectedWeightUnit) {
				case 222:
					// The parameter is reassigned so that the single recordWeight call below sends
					// kilograms whatever the unit. Fractions are kept, unlike the perimeter
					// interactor, which rounds to whole units.
					measure = NewMeUnitsFunctions.poundsToKilograms(measure);
					break;
				case 223:
					measure = NewMeUnitsFunctions.stonesToKilograms(measure);
					break;
				default:
					break;
			}


			repository.recordWeight(measure, new UserFeaturesRepository.RecordCallback()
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
		// Worked example: if the cached weight were 70500 g and the conversion gave 70.5 kg,
		// Math.round would show 71 in the kilogram unit.
		double lastWeightInKilograms = NewMeUnitsFunctions.gramsToKilograms(lastWeightInGrams);


		switch (selectedWeightUnit) {
			case 222:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(lastWeightInKilograms));

			case 223:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(lastWeightInKilograms));

			default:
				return (int) Math.round(lastWeightInKilograms);
		}
	}


	@Override
	public int getUpperLimit()
	{
		// The limits follow the shared gram constants in every unit. Rounding to whole numbers can
		// make a shown limit slightly wider or narrower than the exact constant.
		double maxWeightInKilograms = NewMeUnitsFunctions.gramsToKilograms(NewMeConstants.MAX_WEIGHT_IN_GRAMS);


		switch (selectedWeightUnit) {
			case 222:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(maxWeightInKilograms));

			case 223:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(maxWeightInKilograms));

			default:
				return (int) Math.round(maxWeightInKilograms);
		}
	}


	@Override
	public int getLowerLimit()
	{
		// Same conversion path as the upper limit, applied to the minimum constant.
		double minWeightInKilograms = NewMeUnitsFunctions.gramsToKilograms(NewMeConstants.MIN_WEIGHT_IN_GRAMS);


		switch (selectedWeightUnit) {
			case 222:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(minWeightInKilograms));

			case 223:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(minWeightInKilograms));

			default:
				return (int) Math.round(minWeightInKilograms);
		}
	}


	@Override
	public String getUnitText()
	{
		// The unit label uses the same unit codes as the conversions above, so the label always
		// matches the numbers shown.
		switch (selectedWeightUnit) {
			case 222:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_pounds_short);

			case 223:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_stones_short);

			default:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_kilograms_short);
		}
	}


	@Override
	public String getInvalidRangeMsg()
	{
		// Passes the gram constants and the unit code, not the rounded limits from the getters
		// above.
		return NewMeErrorFunctions.buildWeightMsg(selectedWeightUnit, NewMeConstants.MIN_WEIGHT_IN_GRAMS, NewMeConstants.MAX_WEIGHT_IN_GRAMS);
	}
}
