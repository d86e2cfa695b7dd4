/*
 * Translates a server user DTO into the domain User and back, and fills every value the server
 * omits with either a fixed default or one based on the device's locale. map flattens the nested
 * basic, Facebook, activity, scale, perimeter, notification, time-zone, loyalty and units DTOs
 * into one builder call, and the mapXxxUnit helpers turn unit strings into integer codes. reverse
 * rebuilds the nested DTOs from the User, and the reverseXxxUnit helpers turn the codes back into
 * strings. The helpers keep no state, so they can be called in any order.
 */
package com.Zaltalin.newme.common.model.mapper.user;

import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.AbdominalPerimeterDto;
import com.Zaltalin.newme.common.model.server.CaloriesDto;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.UserDto;
import com.Zaltalin.newme.common.model.server.WeightDto;
import com.Zaltalin.newme.common.model.server.loyaltyDto.InfoLoyaltyDto;
import com.Zaltalin.newme.common.utils.NewMeConstants;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;

import java.util.Locale;

/**
 * The first type argument is what map returns and the second is what it accepts; reverse goes the
 * other way.
 */
public class UserServerToDomainMapper extends BaseMapper<User, UserDto> {

    public UserServerToDomainMapper() {


    }

    @Override
    public User map(UserDto userDto) {
        // A null DTO maps to null rather than to a default user, so callers must handle a missing
        // user themselves.
        if (userDto == null) {
            return null;
        }

        UserDto.BasicDto basicDto=userDto.getBasic();

        Long idUser=basicDto!=null ? basicDto.getId():null;
        // A user without a basic block or id gets -1. The language, localization and time-zone ids
        // below follow the same rule, so the domain object never holds null for these four ids.
        if (idUser==null)idUser=-1L;

        Integer idLanguage= basicDto!=null ? basicDto.getIdLanguage():null;
        if (idLanguage==null)idLanguage=-1;

        Integer idLocalization= basicDto!=null ? basicDto.getIdLocalization():null;
        if (idLocalization==null)idLocalization=-1;

        Integer idTimeZone= basicDto!=null ? basicDto.getIdTimeZone():null;
        if (idTimeZone==null)idTimeZone=-1;

        UserDto.FacebookDto facebookDto=userDto.getFacebookCredentials();
        long idFacebook= -1;
        String facebookAccessToken = "";
        // Without Facebook credentials the id stays -1 and the token stays an empty string rather
        // than null.
        if (facebookDto != null) {
            idFacebook = facebookDto.getFacebookId();
            facebookAccessToken = facebookDto.getFacebookAccessToken();
        }

        CaloriesDto[] caloriesDtoArray=userDto.getCaloriesHistory();
        CaloriesDto lastCaloriesDto=null;
        // Only the first entry of the history is read. An empty or absent array leaves calories at
        // 0 further down, and reverse writes a one-element array, so a round trip keeps the value.
        if (caloriesDtoArray!=null && caloriesDtoArray.length> 0){
            lastCaloriesDto = caloriesDtoArray[0];
        }

        // 170 cm and 2 training days apply only when the whole activity profile is missing; a
        // present profile replaces both values.
        int trainingDays = 2;
        int heightInCm= 170;
        UserDto.ActivityProfileDto activityProfileDto =userDto.getActivityProfile();
        if (activityProfileDto!= null) {
            trainingDays = activityProfileDto.getTrainingDays();
            heightInCm= activityProfileDto.getHeightInCm();
        }

        // Any of these blocks may be null; the builder below then substitutes a default for each
        // affected field instead of rejecting the user.
        WeightDto weightDto=userDto.getScale();
        AbdominalPerimeterDto abdominalPerimeterDto=userDto.getPerimeter();

        UserDto.NotificationsDto notificationsDto=userDto.getNotifications();

        UserDto.TimeZoneDto timeZoneDto = userDto.getTimeZone();

        InfoLoyaltyDto infoLoyaltyDto = userDto.getInfoLoyalty();

        UserDto.UnitsDto unitsDto = userDto.getUnits();

        // Fallbacks when a block is absent: gender -1, and birth date 1980-01-01T00:00:00, which
        // also applies when basic exists but its date is null. Weight comes from the default grams
        // constant converted to kilograms, abdominal perimeter is 102 cm, loyalty counters are 0,
        // both notification flags are true, and the country code is the default locale's country,
        // upper-cased. Missing units pass an empty string to the helpers, which then match no case
        // and fall to the system default; a switch on a null String would throw
        // NullPointerException.
        return User.builder()
                .id(idUser)
                .idLanguage(idLanguage)
                .facebookId(idFacebook)
                .facebookAccessToken(facebookAccessToken)
                .idLocalization(idLocalization)
                .idTimeZone(idTimeZone)
                .jwt(userDto.getJwt())

                .password(basicDto!=null?basicDto.getPassword():null)
                .name(basicDto!=null?basicDto.getName():null)
                .lastName(basicDto!=null?basicDto.getLastName():null)
                .email(basicDto!=null?basicDto.getEmail():null)
                .urlPhoto(basicDto!=null?basicDto.getUrlPhoto():null)
                .idGender(basicDto!=null?basicDto.getGender():-1)
                .birthDateUtc(basicDto!=null ? (basicDto.getBirthDate()!=null ? basicDto.getBirthDate():"1980-01-01T00:00:00"):"1980-01-01T00:00:00")

                .exerciseFrequencyPerWeek(trainingDays)
                .heightInCm(heightInCm)

                .weightInKg(weightDto!=null ? weightDto.getWeightInKg():NewMeUnitsFunctions.gramsToKilograms(NewMeConstants.DEFAULT_WEIGH_IN_GRAMS))
                .calories(lastCaloriesDto!=null ? lastCaloriesDto.getCalories(): 0)
                .abdominalPerimeterInCm(abdominalPerimeterDto!=null ? abdominalPerimeterDto.getAbdominalPerimeterInCm():102)

                .wantEmail(notificationsDto==null || notificationsDto.isWantEmail())
                .wantPush(notificationsDto==null || notificationsDto.isWantPush())

                .idGoal(userDto.getIdGoal())
                .countryCode(userDto.getCountryCode()!=null ? userDto.getCountryCode():Locale.getDefault().getCountry().toUpperCase())
                .ianaZone(timeZoneDto==null ? null : timeZoneDto.getIanaZone())

                .zipCode(userDto.getZipCode())
                .language(userDto.getLanguage())
                .selectedLengthUnit(mapLengthUnit(unitsDto != null ? unitsDto.getLength() : ""))
                .selectedWeightUnit(mapWeightUnit(unitsDto != null ? unitsDto.getWeight() : ""))
                .selectedWaterUnit(mapWaterUnit(unitsDto != null ? unitsDto.getWater() : ""))
                .selectedSwimmingUnit(mapSwimmingUnit(unitsDto != null ? unitsDto.getSwimming() : ""))
                .selectedDateUnit(mapDateUnit(unitsDto != null ? unitsDto.getDatePattern() : ""))

                //Loyalty
                .points(infoLoyaltyDto!=null ? infoLoyaltyDto.getPoints() :0)
                .invitations(infoLoyaltyDto!=null ? infoLoyaltyDto.getInvitations() :0)
                .invitationsExtra(infoLoyaltyDto!=null ? infoLoyaltyDto.getInvitationsExtra() :0)
                .pointsBackup(infoLoyaltyDto!=null ? infoLoyaltyDto.getPointsBackup() :0)
                .countReferreds(userDto.getCountReferreds())

                .build();
    }

    // 551 = day/month/year, 552 = month/day/year
    public int mapDateUnit(String datePattern) {
        // Matching is exact and case-sensitive, so "DDMMYYYY" lands in the default branch. For
        // example, an empty pattern on a device whose default is metric yields 551.
        switch (datePattern){
            case "ddmmyyyy":
                return  551;

            case "mmddyyyy":
                return  552;

            default:
                if (NewMeUnitsFunctions.isDefaultMetricSystem())
                    return  551;
                else
                    return  552;
        }
    }

    // 441 = meters, 442 = yards
    public int mapSwimmingUnit(String swimmingUnitName) {
        // "m" and "yd" are the only recognized strings. Anything else, including the empty string
        // map passes when units are absent, follows isDefaultMetricSystem.
        switch (swimmingUnitName) {
            case "m":
                return  441;

            case "yd":
                return  442;

            default:
                if (NewMeUnitsFunctions.isDefaultMetricSystem())
                    return  441;
                else
                    return  442;
        }
    }

    // 331 = milliliters, 332 = fluid ounces
    public int mapWaterUnit(String waterUnitName) {
        // Only "ml" and "oz" are matched explicitly; any other input follows the device's default
        // system.
        switch (waterUnitName) {
            case "ml":
                return  331;

            case "oz":
                return  332;

            default:
                if (NewMeUnitsFunctions.isDefaultMetricSystem())
                    return  331;
                else
                    return  332;
        }
    }

    // 221 = kilograms, 222 = pounds, 223 = stone
    public int mapWeightUnit(String weightUnitName) {
        // Stone is reachable only through an explicit "st"; the default branch chooses only
        // between kilograms and pounds.
        switch (weightUnitName) {
            case "lb":
                return  222;

            case "kg":
                return  221;

            case "st":
                return  223;

            default:
                if (NewMeUnitsFunctions.isDefaultMetricSystem())
                    return  221;
                else
                    return  222;
        }
    }

    // 111 = meters, 112 = feet
    public int mapLengthUnit(String length) {
        // Unlike its reverse helper, this fallback depends on the device: an unknown string gives
        // 112 when the default is non-metric, while reverseLengthUnit falls back to "m"
        // unconditionally.
        switch (length) {
            case "m":
                return  111;
            case "ft":
                return  112;
            default:
                if (NewMeUnitsFunctions.isDefaultMetricSystem())
                    return  111;
                else
                    return  112;
        }
    }

    @Override
    public UserDto reverse(User user) {
        // A null User yields null rather than an empty DTO, mirroring map.
        if (user == null) {
            return null;
        }

        // Every nested block is always created, even when the User holds defaults such as -1 ids,
        // and each block with an idMember gets the user id. Consent is hard-set to true, the
        // calories history holds exactly one entry, and the device block comes from the running
        // system via DeviceDto.buildFromSystem. Unit codes go back through the reverse helpers, so
        // stone code 223 becomes "st" and maps back to 223.
        return UserDto.builder()
                .basic(UserDto.BasicDto.builder()
                        .id(user.getId())
                        .name(user.getName())
                        .lastName(user.getLastName())
                        .email(user.getEmail())
                        .password(user.getPassword())
                        .gender(user.getIdGender())
                        .birthDate(user.getBirthDateUtc())
                        .urlPhoto(user.getUrlPhoto())
                        .isAcceptedLOPD(true)
                        .idLanguage(user.getIdLanguage())
                        .idLocalization(user.getIdLocalization())
                        .idTimeZone(user.getIdTimeZone())
                        .build())

                .units(UserDto.UnitsDto.builder()
                        .idMember(user.getId())
                        .length(reverseLengthUnit(user.getSelectedLengthUnit()))
                        .weight(reverseWeightUnit(user.getSelectedWeightUnit()))
                        .water(reverseWaterUnit(user.getSelectedWaterUnit()))
                        .swimming(reverseSwimmingUnit(user.getSelectedSwimmingUnit()))
                        .datePattern(reverseDateUnit(user.getSelectedDateUnit()))
                        .build())

                .activityProfile(UserDto.ActivityProfileDto.builder()
                        .idMember(user.getId())
                        .heightInCm(user.getHeightInCm())
                        .trainingDays(user.getExerciseFrequencyPerWeek())
                        .build())
                .facebookCredentials(UserDto.FacebookDto.builder()
                                .idMember(user.getId())
                                .facebookAccessToken(user.getFacebookAccessToken())
                                .facebookId(user.getFacebookId())
                                .build()
                )
                .scale(WeightDto.builder()
                        .idMember(user.getId())
                        .weightInKg(user.getWeightInKg())
                        .build())
                .caloriesHistory(new CaloriesDto[]{
                        CaloriesDto.builder()
                                .calories(user.getCalories())
                                .build()
                })
                .perimeter(AbdominalPerimeterDto.builder()
                        .idMember(user.getId())
                        .abdominalPerimeterInCm(user.getAbdominalPerimeterInCm())
                        .build())
                .notifications(UserDto.NotificationsDto.builder()
                        .idMember(user.getId())
                        .wantEmail(user.isWantEmail())
                        .wantPush(user.isWantPush())
                        .build())
                .device(DeviceDto.buildFromSystem(user.getId()))

                .idGoal(user.getIdGoal())
                .countryCode(user.getCountryCode())
                .zipCode(user.getZipCode())
                .timeZone(UserDto.TimeZoneDto.builder().ianaZone(user.getIanaZone()).build())
                .language(user.getLanguage())
                .jwt(user.getJwt())
                .build();


    }

    /**
     * Only 112 gives "ft"; 111 and any unknown code give "m", whatever the device's default system
     * is.
     */
    public String reverseLengthUnit(int lengthUnit) {
        switch (lengthUnit) {
            case 112:
                return "ft";
            default:
                return "m";
        }
    }
    /**
     * Unknown codes fall back to "kg", the same result as 221.
     */
    public String reverseWeightUnit(int weightUnit) {
        switch (weightUnit) {
            case 222:
                return "lb";

            case 221:
                return "kg";

            case 223:
                return "st";

            default:
                return "kg";
        }
    }

    /**
     * Unknown codes fall back to the day-first pattern, so a code of 0 returns "ddmmyyyy".
     */
    public String reverseDateUnit(int dateUnit) {
        switch (dateUnit) {
            case 551:
                return  "ddmmyyyy";

            case 552:
                return "mmddyyyy";

            default:
                return  "ddmmyyyy";
        }
    }

    /**
     * Unknown codes fall back to meters.
     */
    public String reverseSwimmingUnit(int swimmingUnit) {
        switch (swimmingUnit) {
            case 441:
                return "m";

            case 442:
                return  "yd";

            default:
                return "m";
        }
    }

    /**
     * Unknown codes fall back to milliliters, the metric choice, whatever the device default is.
     */
    public String reverseWaterUnit(int waterUnit) {
        switch (waterUnit) {
            case 331:
                return  "ml";

            case 332:
                return "oz";

            default:
                return "ml";
        }
    }
}
