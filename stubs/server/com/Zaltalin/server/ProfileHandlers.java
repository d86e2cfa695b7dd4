/*
 * Stand-in for the NewMe backend's profile endpoints: goal, gender, birth date, height, user
 * data, units, avatar, personal-data request, weights, perimeters, calories, equipment, and the
 * wearable device and day uploads.
 */
package com.Zaltalin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.Zaltalin.server.NewMeServer.ApiError;
import static com.Zaltalin.server.NewMeServer.Auth;
import static com.Zaltalin.server.NewMeServer.Request;
import static com.Zaltalin.server.NewMeServer.badRequest;
import static com.Zaltalin.server.NewMeServer.dbl;
import static com.Zaltalin.server.NewMeServer.empty;
import static com.Zaltalin.server.NewMeServer.integer;
import static com.Zaltalin.server.NewMeServer.json;
import static com.Zaltalin.server.NewMeServer.notFound;
import static com.Zaltalin.server.NewMeServer.obj;
import static com.Zaltalin.server.NewMeServer.route;
import static com.Zaltalin.server.NewMeServer.str;

/**
 * Handlers that read or change the member's profile and measures.
 */
final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register() {
        route("PUT", "members/{id}/goal", Auth.SESSION, ProfileHandlers::goal);
        route("PUT", "members/{id}/gender", Auth.SESSION, ProfileHandlers::gender);
        route("PUT", "members/{id}/birthdate", Auth.SESSION, ProfileHandlers::birthdate);
        route("PUT", "members/{id}/height", Auth.SESSION, ProfileHandlers::height);
        route("PUT", "members/{id}/preferences", Auth.SESSION, ProfileHandlers::preferences);
        route("PUT", "members/{id}/units", Auth.SESSION, ProfileHandlers::units);
        route("PUT", "members/{id}/avatar", Auth.SESSION, ProfileHandlers::avatar);
        route("GET", "members/{id}/personal-data", Auth.SESSION, ProfileHandlers::personalData);
        route("GET", "members/{id}/weights", Auth.SESSION, ProfileHandlers::weights);
        route("POST", "members/{id}/weight", Auth.SESSION, ProfileHandlers::recordWeight);
        route("GET", "members/{id}/perimeters", Auth.SESSION, ProfileHandlers::perimeters);
        route("POST", "members/{id}/perimeter", Auth.SESSION, ProfileHandlers::recordPerimeter);
        route("GET", "members/{id}/calories", Auth.SESSION, ProfileHandlers::calories);
        route("GET", "members/{id}/equipments", Auth.SESSION, ProfileHandlers::equipments);
        route("POST", "members/{id}/equipments/selection", Auth.SESSION, ProfileHandlers::selectEquipments);
        route("PUT", "members/{id}/equipments/selection", Auth.SESSION, ProfileHandlers::unselectEquipments);
        route("POST", "wearables/devices", Auth.SESSION, ProfileHandlers::saveWearable);
        route("POST", "wearables/devices/{device}/days", Auth.SESSION, ProfileHandlers::saveWearableDays);
    }

    private static JsonElement goal(Request r) throws ApiError {
        Integer idGoal = integer(r.object(), "idGoal");
        if (idGoal == null || !Catalog.GOALS.containsKey(idGoal)) {
            throw badRequest("Unknown goal " + idGoal);
        }
        r.member.idGoal = idGoal;
        return json("idMember", r.member.id, "idGoal", idGoal);
    }

    private static JsonElement gender(Request r) throws ApiError {
        Integer gender = integer(r.object(), "gender");
        if (gender == null || gender < -1 || gender > 1) {
            throw badRequest("Gender must be 0 (male) or 1 (female)");
        }
        r.member.gender = gender;
        return AccountHandlers.basic(r.member);
    }

    private static JsonElement birthdate(Request r) throws ApiError {
        String birthDate = str(r.object(), "birthDate");
        try {
            LocalDateTime.parse(birthDate.substring(0, 19), Store.DATE);
        } catch (RuntimeException e) {
            throw badRequest("Birth date must be yyyy-MM-dd'T'HH:mm:ss");
        }
        r.member.birthDate = birthDate;
        return AccountHandlers.basic(r.member);
    }

    private static JsonElement height(Request r) throws ApiError {
        JsonObject body = r.object();
        Integer height = AccountHandlers.height(body);
        if (height == null || height <= 0) {
            throw badRequest("Height (cm) is required");
        }
        r.member.heightInCm = height;
        r.member.trainingDays = AccountHandlers.positive(integer(body, "trainingDays"), r.member.trainingDays);
        return AccountHandlers.activityProfile(r.member);
    }

    /** Name, last name, password (when typed), country, zip code and notifications. */
    private static JsonElement preferences(Request r) throws ApiError {
        JsonObject body = r.object();
        Store.Member m = r.member;
        JsonObject basic = obj(body, "basic");
        if (!empty(str(basic, "name"))) {
            m.name = str(basic, "name");
        }
        if (str(basic, "lastName") != null) {
            m.lastName = str(basic, "lastName");
        }
        if (!empty(str(basic, "password"))) {
            m.password = str(basic, "password");
        }
        AccountHandlers.applyLocation(m, body);
        AccountHandlers.applyNotifications(m, obj(body, "notifications"));
        return AccountHandlers.user(r.store, m, r.token, true);
    }

    private static JsonElement units(Request r) throws ApiError {
        applyUnits(r.member, r.object());
        return AccountHandlers.units(r.member);
    }

    /** Stores the unit codes the client knows; other values are left as they were. */
    static void applyUnits(Store.Member m, JsonObject units) {
        m.unitLength = pick(str(units, "length"), m.unitLength, "m", "ft");
        m.unitWeight = pick(str(units, "weight"), m.unitWeight, "kg", "lb", "st");
        m.unitWater = pick(str(units, "water"), m.unitWater, "ml", "oz");
        m.unitSwimming = pick(str(units, "swimming"), m.unitSwimming, "m", "yd");
        m.datePattern = pick(str(units, "datePattern"), m.datePattern, "ddmmyyyy", "mmddyyyy");
    }

    private static String pick(String value, String current, String... allowed) {
        return Arrays.asList(allowed).contains(value) ? value : current;
    }

    /**
     * Decodes the "data:image/jpeg;base64,..." photo (line breaks allowed, padding required),
     * keeps it and serves it at a new URL.
     */
    private static JsonElement avatar(Request r) throws ApiError {
        String photo = str(r.object(), "photo");
        if (empty(photo)) {
            throw badRequest("A photo is required");
        }
        String data = photo.substring(photo.indexOf(',') + 1).replaceAll("[\\r\\n]", "");
        byte[] image;
        try {
            if (data.length() % 4 != 0) {
                throw new IllegalArgumentException("Incomplete base64");
            }
            image = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw badRequest("The photo is not base64");
        }
        Store.Member m = r.member;
        m.avatar = image;
        m.avatarVersion++;
        m.urlPhoto = NewMeServer.baseUrl() + "static/avatars/" + m.id + "-" + m.avatarVersion + ".jpg";
        return AccountHandlers.basic(m);
    }

    /** Builds the member's data export and "mails" it (keeps it and prints a line). */
    private static JsonElement personalData(Request r) {
        Store.Member m = r.member;
        JsonObject export = AccountHandlers.user(r.store, m, null, true);
        export.add("weights", weights(r));
        export.add("perimeters", perimeters(r));
        export.add("history", TrainingHandlers.history(r));
        m.personalDataExports.add(export.toString());
        System.out.println("[newme-server] personal data export mailed to " + m.email + " ("
                + export.toString().length() + " characters)");
        return null;
    }

    private static JsonArray weights(Request r) {
        JsonArray list = new JsonArray();
        for (Store.Measure w : r.member.weights) {
            list.add(AccountHandlers.weight(r.member, w));
        }
        return list;
    }

    private static JsonElement recordWeight(Request r) throws ApiError {
        Double kg = dbl(r.object(), "weight");
        if (kg == null || kg <= 0) {
            throw badRequest("Weight (kg) is required");
        }
        return AccountHandlers.weight(r.member, r.store.addWeight(r.member, kg));
    }

    private static JsonArray perimeters(Request r) {
        JsonArray list = new JsonArray();
        for (Store.Measure p : r.member.perimeters) {
            list.add(AccountHandlers.perimeter(r.member, p));
        }
        return list;
    }

    private static JsonElement recordPerimeter(Request r) throws ApiError {
        Integer cm = AccountHandlers.perimeter(r.object());
        if (cm == null || cm <= 0) {
            throw badRequest("Abdominal perimeter (cm) is required");
        }
        return AccountHandlers.perimeter(r.member, r.store.addPerimeter(r.member, cm));
    }

    /** Calories burned, one entry per day, oldest first. */
    private static JsonElement calories(Request r) {
        JsonArray list = new JsonArray();
        for (Store.Measure c : r.member.caloriesByDay.values()) {
            list.add(AccountHandlers.calories(r.member, c));
        }
        return list;
    }

    private static JsonElement equipments(Request r) {
        JsonArray all = new JsonArray();
        for (Catalog.Equipment e : Catalog.EQUIPMENT.values()) {
            all.add(equipment(e));
        }
        JsonArray selected = new JsonArray();
        for (Integer id : r.member.equipment) {
            selected.add(json("idMember", r.member.id, "idEquipment", id));
        }
        return json("equipments", all, "memberEquipments", selected);
    }

    static JsonObject equipment(Catalog.Equipment e) {
        return json("idEquipment", e.id, "name", e.name, "description", e.description);
    }

    private static JsonElement selectEquipments(Request r) throws ApiError {
        List<Integer> ids = equipmentIds(r.array());
        JsonArray result = new JsonArray();
        for (Integer id : ids) {
            r.member.equipment.add(id);
            result.add(json("idMember", r.member.id, "idEquipment", id));
        }
        return result;
    }

    private static JsonElement unselectEquipments(Request r) throws ApiError {
        r.member.equipment.removeAll(equipmentIds(r.array()));
        return null;
    }

    private static List<Integer> equipmentIds(JsonArray selections) throws ApiError {
        Integer[] ids = new Integer[selections.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = integer(selections.get(i).getAsJsonObject(), "idEquipment");
            if (ids[i] == null || !Catalog.EQUIPMENT.containsKey(ids[i])) {
                throw badRequest("Unknown equipment " + ids[i]);
            }
        }
        return Arrays.asList(ids);
    }

    private static JsonElement saveWearable(Request r) throws ApiError {
        JsonObject body = r.object();
        Store.Wearable w = r.store.newWearable(r.member);
        Integer type = integer(body, "type");
        w.type = type == null ? 0 : type;
        w.firmwareVersion = str(body, "firmwareVersion");
        w.model = str(body, "model");
        return json("id", w.id, "type", w.type, "firmwareVersion", w.firmwareVersion, "model", w.model);
    }

    /** Adds or updates each day's metrics of one of the member's wearables. */
    private static JsonElement saveWearableDays(Request r) throws ApiError {
        Store.Wearable w = r.member.wearables.get(r.path.get("device"));
        if (w == null) {
            throw notFound("No such wearable");
        }
        for (JsonElement e : r.array()) {
            JsonObject day = e.getAsJsonObject();
            String date = str(day, "date");
            try {
                LocalDate.parse(date);
            } catch (RuntimeException ex) {
                throw badRequest("Day date must be yyyy-MM-dd");
            }
            Map<String, Number> metrics = w.days.get(date);
            if (metrics == null) {
                metrics = new HashMap<>();
                w.days.put(date, metrics);
            }
            JsonObject data = obj(day, "data");
            if (data != null) {
                for (Map.Entry<String, JsonElement> metric : data.entrySet()) {
                    metrics.put(metric.getKey(), metric.getValue().getAsNumber());
                }
            }
        }
        return null;
    }
}
