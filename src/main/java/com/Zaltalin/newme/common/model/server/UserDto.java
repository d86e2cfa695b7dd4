package com.Zaltalin.newme.common.model.server;

import com.Zaltalin.newme.common.model.server.loyaltyDto.InfoLoyaltyDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The member's profile as the server sends and receives it, split into blocks; some update
 * requests send only one block (basic, activity profile or units).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserDto {

    /**
     * Gson omits a null block, so leaving blocks null is how a partial update sends just one.
     */
    @Expose
    private BasicDto basic;

    @Expose
    private UnitsDto units;

    @Expose
    private ActivityProfileDto activityProfile;

    @Expose
    private FacebookDto facebookCredentials;

    /**
     * Current weight.
     */
    @Expose
    private WeightDto scale;

    /**
     * The first entry holds the current calories.
     */
    @Expose
    private CaloriesDto[] caloriesHistory;

    /**
     * Current abdominal perimeter.
     */
    @Expose
    private AbdominalPerimeterDto perimeter;

    @Expose
    private NotificationsDto notifications;

    /**
     * The device the request comes from; also the body of the logout request.
     */
    @Expose
    private DeviceDto device;

    /**
     * idGoal and countReferreds are primitives: Gson always writes them, with 0 when unset, even
     * in a one-block update.
     */
    @Expose
    private int idGoal;

    /**
     * ISO 3166-1 alpha-2, upper case.
     */
    @Expose
    private String countryCode;

    @Expose
    private String zipCode;

    @Expose
    private TimeZoneDto timeZone;

    @Expose
    private String language;

    @Expose
    private String jwt;

    /**
     * Response only.
     */
    @Expose
    private InfoLoyaltyDto infoLoyalty;

    /**
     * Response only: how many members this one has referred.
     */
    @Expose
    private int countReferreds;

    /**
     * Identity and personal data.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class BasicDto {

        @Expose
        private Long id;

        @Expose
        private String name;

        @Expose
        private String lastName;

        @Expose
        private String email;

        /**
         * Request only, and only when it changes.
         */
        @Expose
        private String password;

        /**
         * 0 male, 1 female, -1 unknown.
         */
        @Expose
        private int gender;

        /**
         * yyyy-MM-dd'T'HH:mm:ss in UTC.
         */
        @Expose
        private String birthDate;

        @Expose
        private String urlPhoto;

        /**
         * Upload only: the new avatar as a base64 data URL.
         */
        @Expose
        private String photo;

        /**
         * Privacy policy accepted. Gson uses the field name as the key; Lombok names the getter
         * isAcceptedLOPD().
         */
        @Expose
        private boolean isAcceptedLOPD;

        /**
         * 2 = English, anything else Spanish.
         */
        @Expose
        private Integer idLanguage;

        /**
         * idLanguage, idLocalization and idTimeZone are boxed, so each is omitted from the JSON
         * when null.
         */
        @Expose
        private Integer idLocalization;

        @Expose
        private Integer idTimeZone;
    }

    /**
     * Units chosen by the member, as text codes ("m"/"ft", "kg"/"lb"/"st", "ml"/"oz", "m"/"yd",
     * "ddmmyyyy"/"mmddyyyy").
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class UnitsDto {

        @Expose
        private long idMember;

        /**
         * "m" is a code for both length and swimming, so the field, not the text, decides which
         * unit kind it names.
         */
        @Expose
        private String length;

        @Expose
        private String weight;

        @Expose
        private String water;

        @Expose
        private String swimming;

        @Expose
        private String datePattern;
    }

    /**
     * Height and weekly training days.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ActivityProfileDto {

        @Expose
        private long idMember;

        /**
         * Sent as "height" in centimetres.
         */
        @Expose
        @SerializedName("height")
        private int heightInCm;

        @Expose
        private int trainingDays;
    }

    /**
     * Facebook link of the account; id -1 and an empty token when there is none.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class FacebookDto {

        @Expose
        private long idMember;

        @Expose
        private String facebookAccessToken;

        /**
         * -1, not 0, means no Facebook link.
         */
        @Expose
        private long facebookId;
    }

    /**
     * Whether the member wants e-mail and push notifications.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class NotificationsDto {

        @Expose
        private long idMember;

        @Expose
        private boolean wantEmail;

        @Expose
        private boolean wantPush;
    }

    /**
     * The member's time zone as an IANA name, e.g. "Europe/Madrid".
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TimeZoneDto {

        /**
         * TimeZone.getTimeZone turns an unknown name into GMT without an error, so the name must
         * be a valid IANA id.
         */
        @Expose
        private String ianaZone;
    }
}
