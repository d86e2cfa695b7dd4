/*
 * Stand-in for the NewMe backend's training endpoints: tips, FAQ, workout suggestions built from
 * the shipped catalogue, workout sessions (main, warm-up, calm-down, finish with feedback), the
 * actions history and the weekly progress.
 */
package com.Zaltalin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.Zaltalin.server.NewMeServer.ApiError;
import static com.Zaltalin.server.NewMeServer.Auth;
import static com.Zaltalin.server.NewMeServer.Request;
import static com.Zaltalin.server.NewMeServer.badRequest;
import static com.Zaltalin.server.NewMeServer.dbl;
import static com.Zaltalin.server.NewMeServer.imageUrl;
import static com.Zaltalin.server.NewMeServer.integer;
import static com.Zaltalin.server.NewMeServer.json;
import static com.Zaltalin.server.NewMeServer.notFound;
import static com.Zaltalin.server.NewMeServer.route;

/**
 * Training handlers. A finished session feeds the history, the day's calories and the week's
 * progress; reaching the weekly goal gives loyalty points to the member and to their referrer.
 */
final class TrainingHandlers {

    private TrainingHandlers() {
    }

    static void register() {
        route("GET", "faq", Auth.SESSION, TrainingHandlers::faq);
        route("GET", "tips/random", Auth.SESSION, TrainingHandlers::tip);
        route("POST", "workouts/suggestions", Auth.SESSION, TrainingHandlers::suggestions);
        route("POST", "workouts/sessions", Auth.SESSION, TrainingHandlers::startSession);
        route("POST", "workouts/sessions/{sid}/warmup", Auth.SESSION, r -> addProgram(r, Catalog.PHASE_WARMUP));
        route("POST", "workouts/sessions/{sid}/calmdown", Auth.SESSION, r -> addProgram(r, Catalog.PHASE_CALMDOWN));
        route("PUT", "workouts/sessions/{sid}/finish", Auth.SESSION, TrainingHandlers::finishSession);
        route("GET", "members/me/history", Auth.SESSION, TrainingHandlers::history);
        route("GET", "members/{id}/progress", Auth.SESSION, TrainingHandlers::progress);
    }

    /** FAQ sections; each text lists the member's language first. */
    private static JsonElement faq(Request r) {
        boolean english = AccountHandlers.english(r.member);
        JsonArray sections = new JsonArray();
        for (Catalog.Faq f : Catalog.FAQ) {
            JsonArray questions = new JsonArray();
            for (Catalog.Text[] q : f.questions) {
                JsonArray translations = new JsonArray();
                translations.add(json("title", q[0].in(english), "answer", q[1].in(english)));
                translations.add(json("title", q[0].in(!english), "answer", q[1].in(!english)));
                questions.add(json("translations", translations));
            }
            JsonArray names = new JsonArray();
            names.add(json("name", f.section.in(english)));
            names.add(json("name", f.section.in(!english)));
            sections.add(json("translations", names, "questions", questions));
        }
        return sections;
    }

    /** The next tip in turn for this member. */
    private static JsonElement tip(Request r) {
        int index = r.member.tipIndex++ % Catalog.TIPS.size();
        Catalog.Text[] tip = Catalog.TIPS.get(index);
        boolean english = AccountHandlers.english(r.member);
        return json("urlImage", imageUrl("tip-" + index), "name", tip[0].in(english), "description", tip[1].in(english));
    }

    /**
     * Programs for the goal and the time asked, made of the exercises the member's equipment
     * allows: warm-ups and calm-downs as they are, main programs with as many as fit the time. Each
     * exercise comes at most once in a program, as the app keys the time played by exercise id.
     */
    private static JsonElement suggestions(Request r) throws ApiError {
        Store.Member m = r.member;
        if (m.subscriptionUntil.isBefore(LocalDate.now())) {
            throw new ApiError(403, NewMeServer.EXPIRED_SUBSCRIPTION,
                    (AccountHandlers.english(m) ? "Your subscription expired on " : "Tu suscripción caducó el ")
                            + m.subscriptionUntil, "subscriptionUntil=" + m.subscriptionUntil);
        }
        JsonObject body = r.object();
        Integer idGoal = integer(body, "idGoal");
        if (idGoal == null || !Catalog.GOALS.containsKey(idGoal)) {
            idGoal = m.idGoal;
        }
        Integer time = integer(body, "timeAvailable");
        if (time == null || time <= 0) {
            throw badRequest("timeAvailable (seconds) is required");
        }
        JsonArray[] byPhase = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (Catalog.Workout w : Catalog.WORKOUTS) {
            if (w.phase == Catalog.PHASE_MAIN && !w.goals.contains(idGoal)) {
                continue;
            }
            List<Catalog.Exercise> allowed = new ArrayList<>();
            for (Integer id : w.exercises) {
                Catalog.Exercise e = Catalog.EXERCISES.get(id);
                if (m.equipment.containsAll(e.equipment)) {
                    allowed.add(e);
                }
            }
            if (allowed.isEmpty()) {
                continue;
            }
            List<Catalog.Exercise> chosen = allowed;
            if (w.phase == Catalog.PHASE_MAIN) {
                chosen = new ArrayList<>();
                int total = 0;
                for (int i = 0; i < allowed.size() && (chosen.isEmpty() || total + allowed.get(i).durationInSec <= time); i++) {
                    Catalog.Exercise e = allowed.get(i);
                    chosen.add(e);
                    total += e.durationInSec;
                }
            }
            JsonArray exercises = new JsonArray();
            for (Catalog.Exercise e : chosen) {
                exercises.add(exercise(e));
            }
            byPhase[w.phase].add(json("urlImage", imageUrl("workout-" + w.idProgram), "name", w.name,
                    "description", w.description, "phase", w.phase, "idProgram", w.idProgram, "exercises", exercises));
        }
        return json("warmup", byPhase[Catalog.PHASE_WARMUP], "main", byPhase[Catalog.PHASE_MAIN], "calmdown", byPhase[Catalog.PHASE_CALMDOWN]);
    }

    private static JsonObject exercise(Catalog.Exercise e) {
        JsonArray equipment = new JsonArray();
        for (Integer id : e.equipment) {
            equipment.add(ProfileHandlers.equipment(Catalog.EQUIPMENT.get(id)));
        }
        return json("idExercise", e.id, "name", e.name, "description", e.description, "calories", e.calories,
                "priority", e.priority, "idLevel", e.idLevel, "duration", e.durationInSec,
                "urlImage", imageUrl("exercise-" + e.id), "urlVideo", NewMeServer.videoUrl("exercise-" + e.id),
                "equipments", equipment);
    }

    private static JsonElement startSession(Request r) throws ApiError {
        JsonObject body = r.object();
        Store.WorkoutSession s = r.store.newWorkoutSession(r.member.id);
        Store.Program p = program(r, s, body, Catalog.PHASE_MAIN);
        JsonArray programs = new JsonArray();
        programs.add(json("id", p.id));
        return json("id", s.id, "workoutsProgram", programs);
    }

    private static JsonElement addProgram(Request r, int phase) throws ApiError {
        Store.WorkoutSession s = session(r);
        if (s.finished) {
            throw badRequest("The workout session is already finished");
        }
        return json("id", program(r, s, r.object(), phase).id);
    }

    /** Keeps the program the client built: its name, image, and each exercise's calories and duration. */
    private static Store.Program program(Request r, Store.WorkoutSession s, JsonObject body, int phase) {
        Store.Program p = r.store.newProgram(s);
        Integer idProgram = integer(body, "idProgram");
        p.idProgram = idProgram == null ? 0 : idProgram;
        p.phase = phase;
        Catalog.Workout template = Catalog.workout(p.idProgram);
        p.name = template != null ? template.name : "Workout";
        p.urlImage = imageUrl("workout-" + p.idProgram);
        JsonElement exercises = body.get("exercises");
        if (exercises != null && exercises.isJsonArray()) {
            for (JsonElement e : exercises.getAsJsonArray()) {
                Double calories = dbl(e.getAsJsonObject(), "calories");
                Integer duration = integer(e.getAsJsonObject(), "duration");
                p.exercises.add(new double[]{calories == null ? 0 : calories, duration == null ? 0 : duration});
            }
        }
        return p;
    }

    private static Store.WorkoutSession session(Request r) throws ApiError {
        Store.WorkoutSession s = r.store.workoutSessions.get(r.pathInt("sid"));
        if (s == null || s.memberId != r.member.id) {
            throw notFound("No such workout session");
        }
        return s;
    }

    /**
     * Closes the session with the member's feedback and active times: adds a workout to the
     * history, the burned calories to the day, and checks the weekly goal. Repeating it does nothing.
     */
    private static JsonElement finishSession(Request r) throws ApiError {
        Store.WorkoutSession s = session(r);
        JsonObject body = r.object();
        if (s.finished) {
            return null;
        }
        int activeTotal = 0;
        double calories = 0;
        JsonElement results = body.get("programResult");
        if (results != null && results.isJsonArray()) {
            for (JsonElement e : results.getAsJsonArray()) {
                Integer id = integer(e.getAsJsonObject(), "idWorkoutProgram");
                Integer active = integer(e.getAsJsonObject(), "activeTime");
                Store.Program p = null;
                for (Store.Program candidate : s.programs) {
                    if (id != null && candidate.id == id) {
                        p = candidate;
                    }
                }
                if (p == null) {
                    throw badRequest("Program " + id + " is not in this session");
                }
                int seconds = active == null ? 0 : Math.max(0, active);
                double programCalories = 0;
                double programDuration = 0;
                for (double[] exercise : p.exercises) {
                    programCalories += exercise[0];
                    programDuration += exercise[1];
                }
                if (programDuration > 0) {
                    calories += programCalories * Math.min(1.0, seconds / programDuration);
                }
                activeTotal += seconds;
            }
        }
        Integer feedback = integer(body, "idFeedback");
        s.idFeedback = feedback == null ? 0 : feedback;
        s.finished = true;

        Store.Member m = r.member;
        int weekBefore = r.store.secondsThisWeek(m);
        Store.Program main = s.programs.get(0);
        Store.HistoryEntry entry = new Store.HistoryEntry();
        entry.idAction = 1;
        entry.actionDate = r.store.now();
        entry.exerciseTime = activeTotal;
        entry.workoutName = main.name;
        entry.workoutPhoto = main.urlImage;
        m.history.add(entry);

        String day = entry.actionDate.substring(0, 10);
        Store.Measure dayCalories = m.caloriesByDay.get(day);
        if (dayCalories == null) {
            m.caloriesByDay.put(day, new Store.Measure(calories, entry.actionDate));
        } else {
            dayCalories.value += calories;
            dayCalories.date = entry.actionDate;
        }

        int goal = Store.weeklyGoalSeconds(m);
        if (weekBefore < goal && r.store.secondsThisWeek(m) >= goal && m.rewardedWeeks.add(Store.weekStart())) {
            LoyaltyHandlers.weeklyGoalReached(r.store, m);
        }
        return null;
    }

    /** The member's feed, newest first. */
    static JsonArray history(Request r) {
        JsonArray list = new JsonArray();
        for (int i = r.member.history.size() - 1; i >= 0; i--) {
            Store.HistoryEntry e = r.member.history.get(i);
            list.add(json("idAction", e.idAction, "actionDate", e.actionDate, "exerciseTime", e.exerciseTime,
                    "workoutName", e.workoutName, "workoutPhoto", e.workoutPhoto, "idMember", r.member.id,
                    "name", e.name, "photo", e.photo));
        }
        return list;
    }

    /** This week's training time against the weekly goal (training days x 30 minutes). */
    private static JsonElement progress(Request r) {
        LocalDate monday = Store.weekStart();
        int actual = r.store.secondsThisWeek(r.member);
        int total = Store.weeklyGoalSeconds(r.member);
        return json("startDate", Store.DATE.format(monday.atStartOfDay()),
                "endDate", Store.DATE.format(monday.plusDays(6).atTime(23, 59, 59)),
                "exerciseTimeActual", actual, "totalTime", total, "remainingTime", Math.max(0, total - actual));
    }
}
