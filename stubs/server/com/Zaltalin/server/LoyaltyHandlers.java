/*
 * Stand-in for the NewMe backend's loyalty endpoints: points history, referrals and cheering them
 * on, rewards catalogue, exchanging points for reward codes, sending and redeeming codes.
 */
package com.Zaltalin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static com.Zaltalin.server.NewMeServer.ApiError;
import static com.Zaltalin.server.NewMeServer.Auth;
import static com.Zaltalin.server.NewMeServer.Request;
import static com.Zaltalin.server.NewMeServer.badRequest;
import static com.Zaltalin.server.NewMeServer.imageUrl;
import static com.Zaltalin.server.NewMeServer.integer;
import static com.Zaltalin.server.NewMeServer.json;
import static com.Zaltalin.server.NewMeServer.lng;
import static com.Zaltalin.server.NewMeServer.notFound;
import static com.Zaltalin.server.NewMeServer.route;
import static com.Zaltalin.server.NewMeServer.str;

/**
 * Loyalty handlers. Points are won by reaching the weekly goal (action 7) and when a referred
 * friend reaches theirs (action 8); they are spent on reward codes.
 */
final class LoyaltyHandlers {

    /** Days a reward code stays valid. */
    private static final int CODE_VALID_DAYS = 90;

    private LoyaltyHandlers() {
    }

    static void register() {
        route("GET", "loyalty/history", Auth.SESSION, LoyaltyHandlers::history);
        route("GET", "loyalty/referrals", Auth.SESSION, LoyaltyHandlers::referrals);
        route("POST", "loyalty/referrals/{friendId}/cheer", Auth.SESSION, LoyaltyHandlers::cheer);
        route("GET", "loyalty/members/{id}/rewards", Auth.SESSION, LoyaltyHandlers::rewards);
        route("POST", "loyalty/rewards/exchange", Auth.SESSION, LoyaltyHandlers::exchange);
        route("POST", "loyalty/rewards/send", Auth.SESSION, LoyaltyHandlers::send);
        route("POST", "loyalty/rewards/exchange-code", Auth.SESSION, LoyaltyHandlers::redeemCode);
    }

    /** Gives the weekly-goal points to the member and the referred-friend points to their referrer. */
    static void weeklyGoalReached(Store store, Store.Member m) {
        Store.LoyaltyEvent own = event(store, m, 7, Store.POINTS_WEEKLY_GOAL);
        feed(m, own.actionDate, (AccountHandlers.english(m) ? "Weekly goal reached: +" : "Objetivo semanal cumplido: +")
                + Store.POINTS_WEEKLY_GOAL);
        Store.Member referrer = m.referrerId == null ? null : store.members.get(m.referrerId);
        if (referrer != null) {
            Store.LoyaltyEvent friend = event(store, referrer, 8, Store.POINTS_REFERRED_GOAL);
            friend.referredName = (m.name + " " + (m.lastName == null ? "" : m.lastName)).trim();
            friend.referredPhoto = m.urlPhoto;
            friend.emailReferredMember = m.email;
            feed(referrer, friend.actionDate, friend.referredName
                    + (AccountHandlers.english(referrer) ? " reached the weekly goal: +" : " cumplió su objetivo semanal: +")
                    + Store.POINTS_REFERRED_GOAL);
        }
    }

    private static Store.LoyaltyEvent event(Store store, Store.Member m, int idAction, int points) {
        Store.LoyaltyEvent e = new Store.LoyaltyEvent();
        e.idAction = idAction;
        e.actionDate = store.now();
        e.points = points;
        m.points += points;
        m.loyaltyEvents.add(e);
        return e;
    }

    /** Adds a loyalty entry (idAction 2) to the member's progress feed. */
    private static void feed(Store.Member m, String date, String text) {
        Store.HistoryEntry h = new Store.HistoryEntry();
        h.idAction = 2;
        h.actionDate = date;
        h.name = text;
        h.photo = imageUrl("loyalty");
        m.history.add(h);
    }

    private static JsonElement history(Request r) {
        JsonArray list = new JsonArray();
        for (int i = r.member.loyaltyEvents.size() - 1; i >= 0; i--) {
            Store.LoyaltyEvent e = r.member.loyaltyEvents.get(i);
            list.add(json("idAction", e.idAction, "actionDate", e.actionDate, "points", e.points,
                    "referredName", e.referredName, "referredPhoto", e.referredPhoto,
                    "emailReferredMember", e.emailReferredMember));
        }
        return list;
    }

    /** The friends this member brought, with their progress this week in minutes (the app shows them as such). */
    private static JsonElement referrals(Request r) {
        JsonArray list = new JsonArray();
        for (Store.Member friend : r.store.referralsOf(r.member)) {
            int actual = r.store.secondsThisWeek(friend) / 60;
            int total = Store.weeklyGoalSeconds(friend) / 60;
            list.add(json("idMember", friend.id, "name", friend.name, "photo", friend.urlPhoto,
                    "exerciseTimeActual", actual, "totalTime", total, "remainingTime", Math.max(0, total - actual)));
        }
        return list;
    }

    /** Records a cheer for one of the friends this member brought. */
    private static JsonElement cheer(Request r) throws ApiError {
        Store.Member friend = r.store.members.get((long) r.pathInt("friendId"));
        if (friend == null || !r.store.referralsOf(r.member).contains(friend)) {
            throw new ApiError(403, NewMeServer.FORBIDDEN, "Not your referral");
        }
        friend.cheeredBy.add(r.member.id);
        return null;
    }

    private static JsonElement rewards(Request r) {
        JsonArray list = new JsonArray();
        for (Catalog.Reward reward : Catalog.REWARDS.values()) {
            list.add(json("idReward", reward.id, "urlImage", imageUrl("reward-" + reward.id),
                    "toGiveAway", reward.toGiveAway, "points", reward.points, "name", reward.name,
                    "description", reward.description, "enoughtPoints", r.member.points >= reward.points));
        }
        return list;
    }

    /** Spends the reward's points on a new code. */
    private static JsonElement exchange(Request r) throws ApiError {
        Catalog.Reward reward;
        try {
            reward = Catalog.REWARDS.get(Integer.parseInt(r.query.get("idReward")));
        } catch (NumberFormatException e) {
            throw badRequest("idReward is required");
        }
        if (reward == null) {
            throw notFound("No such reward");
        }
        Store.Member m = r.member;
        if (m.points < reward.points) {
            throw new ApiError(403, NewMeServer.NOT_ENOUGH_POINTS, "Not enough points",
                    m.points + " < " + reward.points);
        }
        m.points -= reward.points;
        Store.Code c = r.store.newCode(m);
        c.idReward = reward.id;
        c.points = reward.points;
        c.type = reward.toGiveAway ? 1 : 0;
        c.code = String.format("NM-%d-%06d", reward.id, c.idCode);
        c.createdDate = r.store.now();
        c.expiryDate = Store.DATE.format(LocalDateTime.parse(c.createdDate, Store.DATE).plusDays(CODE_VALID_DAYS));
        feed(m, c.createdDate, reward.name + ": -" + reward.points);
        return code(c);
    }

    /** Marks one of the member's codes as sent, to a friend when idMemberUsed names one. */
    private static JsonElement send(Request r) throws ApiError {
        JsonObject body = r.object();
        Integer idCode = integer(body, "idCode");
        String text = str(body, "code.code");
        Store.Code c = null;
        for (Store.Code candidate : r.member.codes) {
            if ((idCode != null && idCode == candidate.idCode) || candidate.code.equals(text)) {
                c = candidate;
            }
        }
        if (c == null) {
            throw notFound("No such code");
        }
        Long friendId = lng(body, "idMemberUsed");
        if (friendId != null && friendId > 0) {
            Store.Member friend = r.store.members.get(friendId);
            if (friend == null) {
                throw notFound("No such member " + friendId);
            }
            c.idMemberUsed = friendId;
        }
        c.isSend = true;
        System.out.println("[newme-server] reward code " + c.code + " mailed to " + r.member.email);
        return code(c);
    }

    /** Redeems a code: it must exist, be unused and unexpired, and be this member's or given to them. */
    private static JsonElement redeemCode(Request r) throws ApiError {
        String text = r.query.get("code");
        for (Store.Member owner : r.store.members.values()) {
            for (Store.Code c : owner.codes) {
                if (c.code.equals(text)) {
                    if (c.deliveredDate != null) {
                        throw badRequest("This code was already used");
                    }
                    if (LocalDateTime.parse(c.expiryDate, Store.DATE).isBefore(LocalDateTime.now())) {
                        throw badRequest("This code has expired");
                    }
                    if (owner != r.member && c.idMemberUsed != r.member.id) {
                        throw new ApiError(403, NewMeServer.FORBIDDEN, "This code is not yours");
                    }
                    c.idMemberUsed = r.member.id;
                    c.deliveredDate = r.store.now();
                    return code(c);
                }
            }
        }
        throw notFound("No such code");
    }

    /** A code as MemberCodeDto, whose dotted keys are flat top-level keys. */
    private static JsonObject code(Store.Code c) {
        return json("idCode", c.idCode, "idMember", c.idMember, "expiryDate", c.expiryDate, "isSend", c.isSend,
                "idMemberUsed", c.idMemberUsed, "code.id", c.idCode, "code.idMegacodeGroup", c.idReward,
                "code.code", c.code, "code.type", c.type, "code.createdDate", c.createdDate,
                "code.membersDeliveredReward.idCode", c.idCode, "code.membersDeliveredReward.idReward", c.idReward,
                "code.membersDeliveredReward.points", c.points,
                "code.membersDeliveredReward.requestDate", c.createdDate,
                "code.membersDeliveredReward.deliveredDate", c.deliveredDate);
    }
}
