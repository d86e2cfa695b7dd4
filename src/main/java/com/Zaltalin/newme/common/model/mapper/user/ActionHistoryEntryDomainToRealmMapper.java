/*
 * Converts history entries between the domain ActionHistoryEntry and ActionHistoryEntryRealm,
 * storing the entry's Date as a long timestamp. Unlike the other mappers here, neither direction
 * checks for null, so callers must pass a non-null entry.
 */
package com.Zaltalin.newme.common.model.mapper.user;

import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.realm.ActionHistoryEntryRealm;

import java.util.Date;

public class ActionHistoryEntryDomainToRealmMapper extends BaseMapper<ActionHistoryEntryRealm, ActionHistoryEntry> {


    @Override
    public ActionHistoryEntryRealm map(ActionHistoryEntry actionHistoryEntry) {
        ActionHistoryEntryRealm r = new ActionHistoryEntryRealm();
        r.setText(actionHistoryEntry.getText());
        r.setDurationInMin(actionHistoryEntry.getDurationInMin());
        // getTime gives milliseconds since the epoch, so a Date one second after the epoch is
        // stored as 1000. getDate must be non-null.
        r.setTimestamp(actionHistoryEntry.getDate().getTime());
        r.setImageUrl(actionHistoryEntry.getImageUrl());
        r.setLoyaltyFlag(actionHistoryEntry.isLoyaltyEntry());
        return r;
    }

    @Override
    public ActionHistoryEntry reverse(ActionHistoryEntryRealm actionHistoryEntryRealm) {
        // new Date(long) reads the millisecond count back, so the round trip keeps the same
        // instant. The realm's loyaltyFlag fills the domain's loyalty-entry flag.
        return new ActionHistoryEntry(
                actionHistoryEntryRealm.getText(),
                actionHistoryEntryRealm.getDurationInMin(),
                new Date(actionHistoryEntryRealm.getTimestamp()),
                actionHistoryEntryRealm.getImageUrl(),
                actionHistoryEntryRealm.isLoyaltyFlag()
        );
    }
}
