/*
 * Stand-in for the NewMe backend's account endpoints: login (email or Facebook) with the
 * one-device rule, device replacement, logout, password recovery, user info, complete account and
 * launch data.
 */
package com.Zaltalin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static com.Zaltalin.server.NewMeServer.ApiError;
import static com.Zaltalin.server.NewMeServer.Auth;
import static com.Zaltalin.server.NewMeServer.Request;
import static com.Zaltalin.server.NewMeServer.badRequest;
import static com.Zaltalin.server.NewMeServer.bool;
import static com.Zaltalin.server.NewMeServer.dbl;
import static com.Zaltalin.server.NewMeServer.empty;
import static com.Zaltalin.server.NewMeServer.integer;
import static com.Zaltalin.server.NewMeServer.json;
import static com.Zaltalin.server.NewMeServer.lng;
import static com.Zaltalin.server.NewMeServer.notFound;
import static com.Zaltalin.server.NewMeServer.obj;
import static com.Zaltalin.server.NewMeServer.route;
import static com.Zaltalin.server.NewMeServer.str;

/**
 * Account and session handlers, plus the member JSON (UserDto) the other handlers reuse.
 */
final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register() {
        route("POST", "auth/login", Auth.NONE, AccountHandlers::login);
        route("POST", "auth/login/facebook", Auth.NONE, AccountHandlers::loginFacebook);
        route("GET", "auth/password/recover", Auth.NONE, AccountHandlers::recoverPassword);
        route("PUT", "members/{device}/device", Auth.DEVICE_REPLACE, AccountHandlers::replaceDevice);
        route("POST", "members/{member}/logout", Auth.OPTIONAL, AccountHandlers::logout);
        route("GET", "members/me", Auth.SESSION, r -> user(r.store, r.member, r.token, true));
        route("GET", "members/me/simplified", Auth.SESSION, r -> user(r.store, r.member, r.token, false));
        route("PUT", "members/me/complete", Auth.SESSION, AccountHandlers::completeAccount);
        route("GET", "launch/{locale}", Auth.NONE, AccountHandlers::launchData);
    }

    private static JsonElement login(Request r) throws ApiError {
        JsonObject body = r.object();
        Store.Member m = r.store.findByEmail(str(body, "email"));
        String password = str(body, "password");
        if (m == null || empty(password) || !password.equals(m.password)) {
            throw new ApiError(403, NewMeServer.UNAUTHORIZED, "Wrong email or password");
        }
        return openSession(r, m, obj(body, "memberDevice"));
    }

    private static JsonElement loginFacebook(Request r) throws ApiError {
        JsonObject body = r.object();
        String accessToken = str(body, "faccebookAccessToken");
        Long facebookId = lng(body, "facebookId");
        Store.Member m = r.store.findByFacebookId(facebookId);
        if (m == null && facebookId != null) {
            // A member who signs in with Facebook for the first time gets the account of that email linked.
            m = r.store.findByEmail(str(body, "email"));
            if (m != null) {
                m.facebookId = facebookId;
            }
        }
        if (m == null || empty(accessToken)) {
            throw new ApiError(403, NewMeServer.UNAUTHORIZED, "No account for this Facebook user");
        }
        m.facebookAccessToken = accessToken;
        return openSession(r, m, obj(body, "memberDevice"));
    }

    /**
     * The one-device rule: the account stays bound to the device it was first used on; a login
     * from another device answers 2100 with a temporary token that can only move the account.
     */
    private static JsonElement openSession(Request r, Store.Member m, JsonObject device) throws ApiError {
        String hardwareId = str(device, "hardwareId");
        if (empty(hardwareId)) {
            hardwareId = null;
        }
        if (hardwareId != null && m.hardwareId != null && !m.hardwareId.equals(hardwareId)) {
            String temporary = r.store.issueToken(m.id, hardwareId, Store.SCOPE_DEVICE_REPLACE);
            throw new ApiError(409, NewMeServer.DIFFERENT_HARDWARE_ID, "This account is in use on another device", temporary);
        }
        if (hardwareId != null) {
            m.hardwareId = hardwareId;
        }
        String jwt = r.store.issueToken(m.id, hardwareId, Store.SCOPE_SESSION);
        return json("idUser", m.id, "jwt", jwt, "isComplete", m.complete);
    }

    /** Moves the account to the token's (or the body's) device; older sessions then get 2100. */
    private static JsonElement replaceDevice(Request r) throws ApiError {
        String hardwareId = r.session.hardwareId;
        if (hardwareId == null && r.body != null && r.body.isJsonObject()) {
            hardwareId = str(r.body.getAsJsonObject(), "hardwareId");
        }
        if (empty(hardwareId)) {
            throw badRequest("No hardware id");
        }
        r.member.hardwareId = hardwareId;
        if (Store.SCOPE_DEVICE_REPLACE.equals(r.session.scope)) {
            r.store.sessions.remove(r.token);
        }
        return null;
    }

    /** Ends the session and frees the device; always answers 2xx. */
    private static JsonElement logout(Request r) {
        if (r.session != null) {
            if (r.session.hardwareId != null && r.session.hardwareId.equals(r.member.hardwareId)) {
                r.member.hardwareId = null;
            }
            r.store.sessions.remove(r.token);
        }
        return null;
    }

    /** Starts a password reset: makes a reset code and "mails" it (prints it). */
    private static JsonElement recoverPassword(Request r) throws ApiError {
        Store.Member m = r.store.findByEmail(r.query.get("email"));
        if (m == null) {
            throw notFound("No account with this email");
        }
        m.resetCode = r.store.secret();
        System.out.println("[newme-server] password reset mail to " + m.email + ": code " + m.resetCode);
        return null;
    }

    private static JsonElement completeAccount(Request r) throws ApiError {
        JsonObject body = r.object();
        Store.Member m = r.member;
        JsonObject basic = obj(body, "basic");
        if (basic != null) {
            if (str(basic, "name") != null) {
                m.name = str(basic, "name");
            }
            if (str(basic, "lastName") != null) {
                m.lastName = str(basic, "lastName");
            }
            if (integer(basic, "gender") != null) {
                m.gender = integer(basic, "gender");
            }
            if (!empty(str(basic, "birthDate"))) {
                m.birthDate = str(basic, "birthDate");
            }
            if (!empty(str(basic, "password"))) {
                m.password = str(basic, "password");
            }
            if (bool(basic, "isAcceptedLOPD") != null) {
                m.acceptedLopd = bool(basic, "isAcceptedLOPD");
            }
            m.idLanguage = positive(integer(basic, "idLanguage"), m.idLanguage);
            m.idLocalization = positive(integer(basic, "idLocalization"), m.idLocalization);
            m.idTimeZone = positive(integer(basic, "idTimeZone"), m.idTimeZone);
        }
        JsonObject activity = obj(body, "activityProfile");
        m.heightInCm = positive(height(activity), m.heightInCm);
        m.trainingDays = positive(integer(activity, "trainingDays"), m.trainingDays);
        Double weight = dbl(obj(body, "scale"), "weight");
        if (weight != null && weight > 0) {
            r.store.addWeight(m, weight);
        }
        Integer perimeter = perimeter(obj(body, "perimeter"));
        if (perimeter != null && perimeter > 0) {
            r.store.addPerimeter(m, perimeter);
        }
        Integer idGoal = integer(body, "idGoal");
        if (idGoal != null && Catalog.GOALS.containsKey(idGoal)) {
            m.idGoal = idGoal;
        }
        ProfileHandlers.applyUnits(m, obj(body, "units"));
        applyNotifications(m, obj(body, "notifications"));
        applyLocation(m, body);
        String ianaZone = str(obj(body, "timeZone"), "ianaZone");
        if (!empty(ianaZone)) {
            m.ianaZone = ianaZone;
        }
        if (str(body, "language") != null) {
            m.language = str(body, "language");
        }
        String hardwareId = str(obj(body, "device"), "hardwareId");
        if (m.hardwareId == null && !empty(hardwareId)) {
            m.hardwareId = hardwareId;
        }
        m.complete = true;
        return user(r.store, m, r.token, true);
    }

    private static JsonElement launchData(Request r) {
        boolean english = r.path.get("locale").toLowerCase().startsWith("en");
        JsonArray goals = new JsonArray();
        for (Map.Entry<Integer, Catalog.Text> goal : Catalog.GOALS.entrySet()) {
            goals.add(json("tag", goal.getKey(), "translate", goal.getValue().in(english),
                    "goal", json("id", goal.getKey())));
        }
        JsonArray countries = new JsonArray();
        for (Catalog.Country c : Catalog.COUNTRIES) {
            countries.add(json("countryCode", c.code, "name", c.name.in(english), "currencyCode", c.currency));
        }
        return json("goalsTranslation", goals, "worldCountries", countries);
    }

    static void applyNotifications(Store.Member m, JsonObject notifications) {
        if (bool(notifications, "wantEmail") != null) {
            m.wantEmail = bool(notifications, "wantEmail");
        }
        if (bool(notifications, "wantPush") != null) {
            m.wantPush = bool(notifications, "wantPush");
        }
    }

    static void applyLocation(Store.Member m, JsonObject user) {
        if (!empty(str(user, "countryCode"))) {
            m.countryCode = str(user, "countryCode").toUpperCase();
        }
        if (str(user, "zipCode") != null) {
            m.zipCode = str(user, "zipCode");
        }
    }

    static int positive(Integer value, int current) {
        return value != null && value > 0 ? value : current;
    }

    /** The height in an activity profile, under its JSON name or its Java name. */
    static Integer height(JsonObject activity) {
        Integer h = integer(activity, "height");
        return h != null ? h : integer(activity, "heightInCm");
    }

    /** The value of an abdominal perimeter, under its JSON name or its Java name. */
    static Integer perimeter(JsonObject perimeter) {
        Integer p = integer(perimeter, "abdominalPerimeter");
        return p != null ? p : integer(perimeter, "abdominalPerimeterInCm");
    }

    static boolean english(Store.Member m) {
        return m.idLanguage == 2;
    }

    // ---- member JSON (UserDto and its parts) ----

    static JsonObject basic(Store.Member m) {
        return json("id", m.id, "name", m.name, "lastName", m.lastName, "email", m.email, "gender", m.gender,
                "birthDate", m.birthDate, "urlPhoto", m.urlPhoto, "isAcceptedLOPD", m.acceptedLopd,
                "idLanguage", m.idLanguage, "idLocalization", m.idLocalization, "idTimeZone", m.idTimeZone);
    }

    static JsonObject units(Store.Member m) {
        return json("idMember", m.id, "length", m.unitLength, "weight", m.unitWeight, "water", m.unitWater,
                "swimming", m.unitSwimming, "datePattern", m.datePattern);
    }

    static JsonObject activityProfile(Store.Member m) {
        return json("idMember", m.id, "height", m.heightInCm, "heightInCm", m.heightInCm, "trainingDays", m.trainingDays);
    }

    static JsonObject weight(Store.Member m, Store.Measure w) {
        return json("idMember", m.id, "weight", w.value, "createdDate", w.date);
    }

    static JsonObject perimeter(Store.Member m, Store.Measure p) {
        return json("idMember", m.id, "abdominalPerimeter", (int) p.value, "abdominalPerimeterInCm", (int) p.value,
                "createdDate", p.date);
    }

    static JsonObject calories(Store.Member m, Store.Measure c) {
        return json("idMember", m.id, "calories", c.value, "date", c.date);
    }

    /**
     * The member as a UserDto: the full profile, or the simplified one (no calories, no loyalty).
     * Both carry the activity profile, scale and perimeter the member has.
     */
    static JsonObject user(Store store, Store.Member m, String jwt, boolean full) {
        JsonObject u = json("basic", basic(m), "units", units(m),
                "facebookCredentials", json("idMember", m.id, "facebookAccessToken", m.facebookAccessToken,
                        "facebookId", m.facebookId == null ? -1L : m.facebookId),
                "notifications", json("idMember", m.id, "wantEmail", m.wantEmail, "wantPush", m.wantPush),
                "idGoal", m.idGoal, "countryCode", m.countryCode, "zipCode", m.zipCode,
                "timeZone", json("ianaZone", m.ianaZone), "language", m.language, "jwt", jwt);
        u.add("activityProfile", activityProfile(m));
        List<Store.Measure> weights = m.weights;
        if (!weights.isEmpty()) {
            u.add("scale", weight(m, weights.get(weights.size() - 1)));
        }
        if (!m.perimeters.isEmpty()) {
            u.add("perimeter", perimeter(m, m.perimeters.get(m.perimeters.size() - 1)));
        }
        if (full) {
            JsonArray calories = new JsonArray();
            for (Store.Measure c : m.caloriesByDay.descendingMap().values()) {
                calories.add(calories(m, c));
            }
            u.add("caloriesHistory", calories);
            u.add("infoLoyalty", json("idMember", m.id, "points", m.points, "invitations", m.invitations,
                    "invitationsExtra", m.invitationsExtra, "pointsBackup", m.pointsBackup));
            u.addProperty("countReferreds", store.referralsOf(m).size());
        }
        return u;
    }
}
