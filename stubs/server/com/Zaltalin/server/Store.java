/*
 * Stand-in for the NewMe backend's database: the in-memory state of the stand-in server
 * (members, sessions, workout sessions, reward codes), seeded with a few gym members.
 */
package com.Zaltalin.server;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * In-memory state of the stand-in server. Every handler runs while holding this object's lock,
 * so the plain collections below are never touched by two requests at once.
 */
public class Store {

    /** Date format the client parses: local time, no zone, no millis. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Token scope of a normal session. */
    public static final String SCOPE_SESSION = "session";
    /** Token scope of the temporary token handed out with error 2100, good only to move the account. */
    public static final String SCOPE_DEVICE_REPLACE = "device_replace";

    /** Minutes of training per training day that make up the weekly goal. */
    public static final int MINUTES_PER_TRAINING_DAY = 30;
    /** Points won when the weekly goal is reached (loyalty action 7), as the app's stay-active screen promises. */
    public static final int POINTS_WEEKLY_GOAL = 40;
    /** Points won by the referrer when a referred friend reaches the weekly goal (action 8). */
    public static final int POINTS_REFERRED_GOAL = 25;

    /** A gym member's account and everything the server keeps about it. */
    public static class Member {
        public long id;
        public String email;
        public String password;
        public Long facebookId;
        public String facebookAccessToken = "";
        /** Hardware id of the one device the account is bound to, or null. */
        public String hardwareId;
        public boolean complete;
        public String resetCode;

        public String name;
        public String lastName;
        public int gender = -1;
        public String birthDate = "1980-01-01T00:00:00";
        public String urlPhoto = "";
        public byte[] avatar;
        public int avatarVersion;
        public boolean acceptedLopd;
        public int idLanguage = 1;
        public int idLocalization = 1;
        public int idTimeZone = 1;
        public String language = "es";
        public String countryCode = "ES";
        public String zipCode = "";
        public String ianaZone = "Europe/Madrid";
        public boolean wantEmail = true;
        public boolean wantPush = true;
        public int idGoal = 1;

        public String unitLength = "m";
        public String unitWeight = "kg";
        public String unitWater = "ml";
        public String unitSwimming = "m";
        public String datePattern = "ddmmyyyy";

        public int heightInCm = 170;
        public int trainingDays = 2;
        public final List<Measure> weights = new ArrayList<>();
        public final List<Measure> perimeters = new ArrayList<>();
        /** Calories burned per day (key yyyy-MM-dd), with the time of the last workout that day. */
        public final TreeMap<String, Measure> caloriesByDay = new TreeMap<>();

        public final Set<Integer> equipment = new LinkedHashSet<>();
        /** Feed of the progress tab: workouts (idAction 1) and loyalty entries (idAction 2). */
        public final List<HistoryEntry> history = new ArrayList<>();
        /** Loyalty point events: 7 own weekly goal, 8 a referred friend's weekly goal. */
        public final List<LoyaltyEvent> loyaltyEvents = new ArrayList<>();
        /** Mondays of the weeks whose goal was already rewarded. */
        public final Set<LocalDate> rewardedWeeks = new LinkedHashSet<>();
        public final List<Code> codes = new ArrayList<>();
        public final Map<String, Wearable> wearables = new LinkedHashMap<>();
        public final List<String> personalDataExports = new ArrayList<>();
        public int tipIndex;

        public int points;
        public int invitations = 5;
        public int invitationsExtra;
        public int pointsBackup;
        public Long referrerId;
        /** Ids of the members who cheered this member on, one per cheer. */
        public final List<Long> cheeredBy = new ArrayList<>();
        public LocalDate subscriptionUntil = LocalDate.now().plusYears(1);
    }

    /** A dated value: a weight (kg), a perimeter (cm) or a day's calories (kcal). */
    public static class Measure {
        public double value;
        public String date;

        Measure(double value, String date) {
            this.value = value;
            this.date = date;
        }
    }

    /** An entry of the member's progress feed. */
    public static class HistoryEntry {
        public int idAction;
        public String actionDate;
        public Integer exerciseTime;
        public String workoutName;
        public String workoutPhoto;
        public String name;
        public String photo;
    }

    /** A loyalty point event. */
    public static class LoyaltyEvent {
        public int idAction;
        public String actionDate;
        public int points;
        public String referredName;
        public String referredPhoto;
        public String emailReferredMember;
    }

    /** A reward code obtained by exchanging points. */
    public static class Code {
        public int idCode;
        public long idMember;
        public int idReward;
        public int points;
        public int type;
        public String code;
        public String createdDate;
        public String expiryDate;
        public boolean isSend;
        public long idMemberUsed;
        public String deliveredDate;
    }

    /** A wearable registered by a member, with its per-day data (key yyyy-MM-dd). */
    public static class Wearable {
        public String id;
        public int type;
        public String firmwareVersion;
        public String model;
        public final TreeMap<String, Map<String, Number>> days = new TreeMap<>();
    }

    /** An issued token: whose, bound to which device, good for what. */
    public static class Session {
        public final long memberId;
        public final String hardwareId;
        public final String scope;

        Session(long memberId, String hardwareId, String scope) {
            this.memberId = memberId;
            this.hardwareId = hardwareId;
            this.scope = scope;
        }
    }

    /** One program (phase) of a workout session, as the client built it. */
    public static class Program {
        public int id;
        public int idProgram;
        public int phase;
        public String name;
        public String urlImage;
        /** {calories, durationInSec} of each exercise. */
        public final List<double[]> exercises = new ArrayList<>();
    }

    /** A workout session: the main program plus the optional warm-up and calm-down. */
    public static class WorkoutSession {
        public int id;
        public long memberId;
        public boolean finished;
        public int idFeedback;
        public final List<Program> programs = new ArrayList<>();
    }

    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<Integer, WorkoutSession> workoutSessions = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long nextMemberId = 1;
    private int nextSessionId = 1;
    private int nextProgramId = 1;
    private int nextCodeId = 1;
    private int nextWearableId = 1;
    private LocalDateTime lastTime;

    /** A store holding the seed members. */
    public Store() {
        seed();
    }

    /**
     * The current local time to the second; never the same value twice, because the client keys
     * history entries by their date.
     */
    public String now() {
        LocalDateTime t = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        if (lastTime != null && !t.isAfter(lastTime)) {
            t = lastTime.plusSeconds(1);
        }
        lastTime = t;
        return DATE.format(t);
    }

    /** Adds an account that can log in with this email and password. */
    public synchronized Member addMember(String email, String password, String name, String lastName, boolean complete) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.email = email;
        m.password = password;
        m.name = name;
        m.lastName = lastName;
        m.complete = complete;
        members.put(m.id, m);
        return m;
    }

    public Member findByEmail(String email) {
        for (Member m : members.values()) {
            if (email != null && m.email != null && m.email.equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    public Member findByFacebookId(Long facebookId) {
        for (Member m : members.values()) {
            if (facebookId != null && facebookId.equals(m.facebookId)) {
                return m;
            }
        }
        return null;
    }

    /** Issues a new opaque token. */
    public String issueToken(long memberId, String hardwareId, String scope) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, new Session(memberId, hardwareId, scope));
        return token;
    }

    /** A one-time secret, e.g. a password reset code. */
    public String secret() {
        byte[] bytes = new byte[9];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public Measure addWeight(Member m, double kg) {
        Measure w = new Measure(kg, now());
        m.weights.add(w);
        return w;
    }

    public Measure addPerimeter(Member m, int cm) {
        Measure p = new Measure(cm, now());
        m.perimeters.add(p);
        return p;
    }

    public WorkoutSession newWorkoutSession(long memberId) {
        WorkoutSession s = new WorkoutSession();
        s.id = nextSessionId++;
        s.memberId = memberId;
        workoutSessions.put(s.id, s);
        return s;
    }

    public Program newProgram(WorkoutSession s) {
        Program p = new Program();
        p.id = nextProgramId++;
        s.programs.add(p);
        return p;
    }

    public Code newCode(Member m) {
        Code c = new Code();
        c.idCode = nextCodeId++;
        c.idMember = m.id;
        m.codes.add(c);
        return c;
    }

    public Wearable newWearable(Member m) {
        Wearable w = new Wearable();
        w.id = String.valueOf(nextWearableId++);
        m.wearables.put(w.id, w);
        return w;
    }

    /** Monday of the current week. */
    public static LocalDate weekStart() {
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** Seconds trained by the member in the current week. */
    public int secondsThisWeek(Member m) {
        String from = DATE.format(weekStart().atStartOfDay());
        int total = 0;
        for (HistoryEntry e : m.history) {
            if (e.idAction == 1 && e.exerciseTime != null && e.actionDate.compareTo(from) >= 0) {
                total += e.exerciseTime;
            }
        }
        return total;
    }

    /** The member's weekly goal in seconds. */
    public static int weeklyGoalSeconds(Member m) {
        return m.trainingDays * MINUTES_PER_TRAINING_DAY * 60;
    }

    public List<Member> referralsOf(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member r : members.values()) {
            if (r.referrerId != null && r.referrerId == m.id) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Seed members (gym members exist before the app is used; it has no sign-up):
     * ana@newme.test / ana12345 (complete, English), luis@newme.test / luis12345 (not complete,
     * referred by Ana), marta@newme.test / marta12345 with Facebook id 1000001 (complete, referred by
     * Ana), and pablo@newme.test / pablo12345 (complete, subscription expired).
     */
    private void seed() {
        Member ana = addMember("ana@newme.test", "ana12345", "Ana", "Garcia", true);
        ana.gender = 1;
        ana.birthDate = "1990-04-02T00:00:00";
        ana.acceptedLopd = true;
        ana.idLanguage = 2;
        ana.language = "en";
        ana.zipCode = "28001";
        ana.heightInCm = 168;
        ana.trainingDays = 3;
        ana.idGoal = 2;
        ana.points = 150;
        ana.equipment.add(1);
        ana.weights.add(new Measure(63.0, DATE.format(LocalDateTime.now().minusDays(14).truncatedTo(ChronoUnit.SECONDS))));
        ana.weights.add(new Measure(62.2, DATE.format(LocalDateTime.now().minusDays(7).truncatedTo(ChronoUnit.SECONDS))));
        ana.perimeters.add(new Measure(81, DATE.format(LocalDateTime.now().minusDays(14).truncatedTo(ChronoUnit.SECONDS))));

        Member luis = addMember("luis@newme.test", "luis12345", "Luis", "Martin", false);
        luis.referrerId = ana.id;

        Member marta = addMember("marta@newme.test", "marta12345", "Marta", "Lopez", true);
        marta.facebookId = 1000001L;
        marta.gender = 1;
        marta.birthDate = "1985-09-20T00:00:00";
        marta.acceptedLopd = true;
        marta.zipCode = "08001";
        marta.heightInCm = 172;
        marta.referrerId = ana.id;
        marta.weights.add(new Measure(70.5, DATE.format(LocalDateTime.now().minusDays(10).truncatedTo(ChronoUnit.SECONDS))));
        marta.perimeters.add(new Measure(88, DATE.format(LocalDateTime.now().minusDays(10).truncatedTo(ChronoUnit.SECONDS))));

        Member pablo = addMember("pablo@newme.test", "pablo12345", "Pablo", "Ruiz", true);
        pablo.gender = 0;
        pablo.acceptedLopd = true;
        pablo.subscriptionUntil = LocalDate.now().minusDays(1);
        pablo.weights.add(new Measure(80.0, DATE.format(LocalDateTime.now().minusDays(30).truncatedTo(ChronoUnit.SECONDS))));
        pablo.perimeters.add(new Measure(95, DATE.format(LocalDateTime.now().minusDays(30).truncatedTo(ChronoUnit.SECONDS))));
    }
}
