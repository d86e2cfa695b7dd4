/*
 * Stand-in for the NewMe backend's catalogues: the small fixed data set the stand-in server ships
 * (goals, countries, equipment, exercises, workout programs, tips, FAQ, rewards).
 */
package com.Zaltalin.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only catalogues of the stand-in server. Texts come in Spanish and English where the client
 * shows them in the member's language (goals, countries, tips, FAQ).
 */
public final class Catalog {

    /** A text in Spanish and English. */
    public static class Text {
        public final String es;
        public final String en;

        Text(String es, String en) {
            this.es = es;
            this.en = en;
        }

        public String in(boolean english) {
            return english ? en : es;
        }
    }

    public static class Country {
        public final String code;
        public final Text name;
        public final String currency;

        Country(String code, Text name, String currency) {
            this.code = code;
            this.name = name;
            this.currency = currency;
        }
    }

    public static class Equipment {
        public final int id;
        public final String name;
        public final String description;

        Equipment(int id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }

    public static class Exercise {
        public final int id;
        public final String name;
        public final String description;
        public final double calories;
        public final int priority;
        public final int idLevel;
        public final int durationInSec;
        public final List<Integer> equipment;

        Exercise(int id, String name, String description, double calories, int priority, int idLevel,
                 int durationInSec, Integer... equipment) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.calories = calories;
            this.priority = priority;
            this.idLevel = idLevel;
            this.durationInSec = durationInSec;
            this.equipment = Arrays.asList(equipment);
        }
    }

    /** A workout program template: a phase, the goals it serves and its exercises in order. */
    public static class Workout {
        public final int idProgram;
        public final int phase;
        public final String name;
        public final String description;
        public final List<Integer> goals;
        public final List<Integer> exercises;

        Workout(int idProgram, int phase, String name, String description, List<Integer> goals, Integer... exercises) {
            this.idProgram = idProgram;
            this.phase = phase;
            this.name = name;
            this.description = description;
            this.goals = goals;
            this.exercises = Arrays.asList(exercises);
        }
    }

    public static class Faq {
        public final Text section;
        public final Text[][] questions;

        Faq(Text section, Text[]... questions) {
            this.section = section;
            this.questions = questions;
        }
    }

    public static class Reward {
        public final int id;
        public final String name;
        public final String description;
        public final int points;
        public final boolean toGiveAway;

        Reward(int id, String name, String description, int points, boolean toGiveAway) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.points = points;
            this.toGiveAway = toGiveAway;
        }
    }

    public static final int PHASE_WARMUP = 0;
    public static final int PHASE_MAIN = 1;
    public static final int PHASE_CALMDOWN = 2;

    private static final List<Integer> ALL_GOALS = Arrays.asList(1, 2, 3, 4);

    public static final Map<Integer, Text> GOALS = new LinkedHashMap<>();
    public static final List<Country> COUNTRIES = Arrays.asList(
            new Country("ES", new Text("España", "Spain"), "EUR"),
            new Country("FR", new Text("Francia", "France"), "EUR"),
            new Country("GB", new Text("Reino Unido", "United Kingdom"), "GBP"),
            new Country("MX", new Text("México", "Mexico"), "MXN"),
            new Country("US", new Text("Estados Unidos", "United States"), "USD"));

    public static final Map<Integer, Equipment> EQUIPMENT = new LinkedHashMap<>();
    public static final Map<Integer, Exercise> EXERCISES = new LinkedHashMap<>();
    public static final List<Workout> WORKOUTS = Arrays.asList(
            new Workout(101, PHASE_WARMUP, "Dynamic warm-up", "Raise your pulse and loosen the joints", ALL_GOALS, 1, 2, 3),
            new Workout(102, PHASE_WARMUP, "Band activation", "Wake up shoulders and hips", ALL_GOALS, 2, 4, 1),
            new Workout(201, PHASE_MAIN, "Fat burner", "Cardio intervals to burn calories", Arrays.asList(1, 4), 12, 5, 7, 6),
            new Workout(202, PHASE_MAIN, "Full body tone", "Body-weight circuit for every muscle", Arrays.asList(2, 4), 5, 6, 8, 13),
            new Workout(203, PHASE_MAIN, "Strength builder", "Loaded moves for strength", Arrays.asList(2, 3), 9, 10, 11, 5),
            new Workout(204, PHASE_MAIN, "Core and cardio", "Core work between cardio bursts", ALL_GOALS, 8, 12, 13, 7),
            new Workout(301, PHASE_CALMDOWN, "Full stretch", "Stretch the legs and shoulders", ALL_GOALS, 14, 15, 17),
            new Workout(302, PHASE_CALMDOWN, "Relax", "Slow down and breathe", ALL_GOALS, 16, 17, 15));

    public static final List<Text[]> TIPS = Arrays.asList(
            new Text[]{new Text("Hidrátate", "Stay hydrated"),
                    new Text("Bebe agua antes, durante y después de entrenar.", "Drink water before, during and after training.")},
            new Text[]{new Text("Calienta siempre", "Always warm up"),
                    new Text("Cinco minutos de calentamiento evitan lesiones.", "Five minutes of warm-up prevent injuries.")},
            new Text[]{new Text("Descansa", "Rest well"),
                    new Text("Dormir bien ayuda a tus músculos a recuperarse.", "Good sleep helps your muscles recover.")});

    public static final List<Faq> FAQ = Arrays.asList(
            new Faq(new Text("Entrenamientos", "Workouts"),
                    new Text[]{new Text("¿Cómo se crea mi entrenamiento?", "How is my workout built?"),
                            new Text("Según tu objetivo, tu tiempo y tu material.", "From your goal, your time and your equipment.")},
                    new Text[]{new Text("¿Puedo saltarme el calentamiento?", "Can I skip the warm-up?"),
                            new Text("Sí, pero no te lo recomendamos.", "Yes, but we do not recommend it.")}),
            new Faq(new Text("Puntos", "Points"),
                    new Text[]{new Text("¿Cómo gano puntos?", "How do I earn points?"),
                            new Text("Cumpliendo tu objetivo semanal y cuando lo cumplen tus amigos invitados.", "By reaching your weekly goal, and when the friends you invited reach theirs.")}));

    public static final Map<Integer, Reward> REWARDS = new LinkedHashMap<>();

    static {
        GOALS.put(1, new Text("Perder peso", "Lose weight"));
        GOALS.put(2, new Text("Tonificar", "Tone up"));
        GOALS.put(3, new Text("Ganar fuerza", "Gain strength"));
        GOALS.put(4, new Text("Mantenerme en forma", "Keep fit"));

        equipment(new Equipment(1, "Mat", "A floor mat for ground exercises"));
        equipment(new Equipment(2, "Dumbbells", "A pair of light dumbbells"));
        equipment(new Equipment(3, "Resistance band", "An elastic training band"));
        equipment(new Equipment(4, "Kettlebell", "One kettlebell"));

        exercise(new Exercise(1, "Jumping jacks", "Jump opening arms and legs", 8, 1, 1, 30));
        exercise(new Exercise(2, "Arm circles", "Draw circles with straight arms", 3, 2, 1, 30));
        exercise(new Exercise(3, "High knees", "Run on the spot lifting the knees", 9, 3, 1, 30));
        exercise(new Exercise(4, "Band pull-aparts", "Pull the band apart at chest height", 4, 4, 1, 30, 3));
        exercise(new Exercise(5, "Squats", "Sit back and stand up with a straight back", 12, 1, 1, 45));
        exercise(new Exercise(6, "Push-ups", "Lower the chest to the floor and push up", 10, 2, 2, 45));
        exercise(new Exercise(7, "Burpees", "Squat, jump back to a plank, jump up", 16, 3, 3, 45));
        exercise(new Exercise(8, "Plank", "Hold a straight line on the forearms", 6, 4, 1, 45, 1));
        exercise(new Exercise(9, "Dumbbell lunges", "Step forward and lower the back knee", 13, 5, 2, 45, 2));
        exercise(new Exercise(10, "Shoulder press", "Press the dumbbells overhead", 9, 6, 2, 45, 2));
        exercise(new Exercise(11, "Kettlebell swings", "Swing the kettlebell to chest height", 15, 7, 3, 45, 4));
        exercise(new Exercise(12, "Mountain climbers", "Drive the knees to the chest in a plank", 14, 8, 2, 45));
        exercise(new Exercise(13, "Crunches", "Curl the shoulders off the floor", 7, 9, 1, 45, 1));
        exercise(new Exercise(14, "Hamstring stretch", "Reach for your toes with straight legs", 2, 1, 1, 30, 1));
        exercise(new Exercise(15, "Quad stretch", "Pull one heel to the glute", 2, 2, 1, 30));
        exercise(new Exercise(16, "Child's pose", "Sit back on the heels, arms forward", 1, 3, 1, 30, 1));
        exercise(new Exercise(17, "Shoulder stretch", "Pull one arm across the chest", 1, 4, 1, 30));

        reward(new Reward(1, "Protein shake", "One shake at the gym bar", 100, false));
        reward(new Reward(2, "Guest pass", "A day at the gym for a friend", 300, true));
        reward(new Reward(3, "Personal session", "One hour with a personal trainer", 2000, false));
    }

    private Catalog() {
    }

    private static void equipment(Equipment e) {
        EQUIPMENT.put(e.id, e);
    }

    private static void exercise(Exercise e) {
        EXERCISES.put(e.id, e);
    }

    private static void reward(Reward r) {
        REWARDS.put(r.id, r);
    }

    public static Workout workout(int idProgram) {
        for (Workout w : WORKOUTS) {
            if (w.idProgram == idProgram) {
                return w;
            }
        }
        return null;
    }
}
