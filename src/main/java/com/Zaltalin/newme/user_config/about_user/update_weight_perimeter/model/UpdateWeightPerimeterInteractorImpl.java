/*
 * Loads the weight and abdominal perimeter histories from the repository and converts them into
 * the user's chosen units for display. Each getter reads the selected unit first. Then, in the
 * repository's success callback, it copies every entry into a new TreeMap with the value converted
 * and rounded, takes the value under the last key as lastValue, and adds the localised unit label.
 * Any exception during that conversion, including one from an empty history, is reported as
 * onGetError instead of a success.
 */
package com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.model;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.CalendarDay;
import com.Zaltalin.newme.common.repository.UserFeaturesRepository;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class UpdateWeightPerimeterInteractorImpl implements UpdateWeightPerimeterInteractor
{
	private UserFeaturesRepository repository;


	public UpdateWeightPerimeterInteractorImpl(UserFeaturesRepository repository)
	{
		this.repository = repository;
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
	public void getWeightData(final GetDataCallback callback)
	{
		// After destroy no request is made and the callback never fires.
		if (repository != null) {
			// Captured once as a final local, so every entry of this result is converted with the
			// same unit.
			final int selectedWeightUnit = repository.getProperties().getSelectedWeightUnit();


			repository.getWeights(new UserFeaturesRepository.GetWeightsCallback()
			{
				@Override
				public void onGetSuccess(SortedMap<CalendarDay, Integer> data)
				{
					try {
						// A new map leaves the repository's map unchanged, and TreeMap keeps the
						// keys in CalendarDay order, so lastKey is the highest day.
						SortedMap<CalendarDay, Integer> convertedData = new TreeMap<>();
						for (Map.Entry<CalendarDay, Integer> entry : data.entrySet()) {
							convertedData.put(entry.getKey(), processWeightValue(selectedWeightUnit, entry.getValue()));
						}
						// On an empty history, lastKey throws NoSuchElementException, which the
						// catch below turns into onGetError.
						int lastValue = convertedData.get(convertedData.lastKey());


						callback.onGetSuccess(lastValue, getWeightUnitText(selectedWeightUnit), convertedData);
					} catch (Exception e) {
						callback.onGetError();
					}
				}


				@Override
				public void onGetError()
				{
					callback.onGetError();
				}
			});
		}
	}


	private int processWeightValue(int selectedWeightUnit, int gramsValue)
	{
		// The repository supplies grams; for example, 80000 g passes through gramsToKilograms
		// first and is then converted to the chosen unit and rounded.
		double kilogramsValue = NewMeUnitsFunctions.gramsToKilograms(gramsValue);


		// 222: pounds, 223: stones, anything else: kilograms
		switch (selectedWeightUnit) {
			// Placing default first does not change matching: 222 and 223 still reach their own
			// cases, and only other codes land here.
			default:
				return (int) Math.round(kilogramsValue);

			case 222:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToPounds(kilogramsValue));

			case 223:
				return (int) Math.round(NewMeUnitsFunctions.kilogramsToStones(kilogramsValue));
		}
	}


	private String getWeightUnitText(int selectedWeightUnit)
	{
		switch (selectedWeightUnit) {
			default:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_kilograms_short);

			case 222:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_pounds_short);

			case 223:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_stones_short);
		}
	}


	@Override
	public void getPerimeterData(final GetDataCallback callback)
	{
		if (repository != null) {
			final int selectedLengthUnit = repository.getProperties().getSelectedLengthUnit();


			repository.getAbdominalPerimeters(new UserFeaturesRepository.GetAbdominalPerimetersCallback()
			{
				@Override
				public void onGetSuccess(SortedMap<CalendarDay, Integer> data)
				{
					try {
						SortedMap<CalendarDay, Integer> convertedData = new TreeMap<>();
						for (Map.Entry<CalendarDay, Integer> entry : data.entrySet()) {
							// Same conversion as for weights, but using the length unit captured
							// above.
							convertedData.put(entry.getKey(), processPerimeterValue(selectedLengthUnit, entry.getValue()));
						}
						// An empty perimeter history also ends in onGetError, through the
						// NoSuchElementException thrown by lastKey.
						int lastValue = convertedData.get(convertedData.lastKey());


						callback.onGetSuccess(lastValue, getPerimeterUnitText(selectedLengthUnit), convertedData);
					} catch (Exception e) {
						callback.onGetError();
					}
				}


				@Override
				public void onGetError()
				{
					callback.onGetError();
				}
			});
		}
	}


	private int processPerimeterValue(int selectedLengthUnit, int centimetersValue)
	{
		// 112: inches, anything else: centimeters
		switch (selectedLengthUnit) {
			default:
				// Perimeters are already stored as whole centimetres, so they pass through
				// unchanged.
				return centimetersValue;

			case 112:
				// Only the inch unit converts; the result is rounded to a whole number of inches.
				return (int) Math.round(NewMeUnitsFunctions.centimetersToInches(centimetersValue));
		}
	}


	private String getPerimeterUnitText(int selectedLengthUnit)
	{
		switch (selectedLengthUnit) {
			default:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_centimeters_short);

			case 112:
				return NewMeApp.CONTEXT.getString(R.string.newme_unit_inches_short);
		}
	}
}
