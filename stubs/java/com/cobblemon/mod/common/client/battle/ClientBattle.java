package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.BattleFormat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cobblemon's ClientBattle: the format, both sides and the requests not yet answered. */
public final class ClientBattle {

    private final BattleFormat battleFormat;
    private final ClientBattleSide side1 = new ClientBattleSide();
    private final ClientBattleSide side2 = new ClientBattleSide();
    /** The requests waiting for the player's choice; answering one removes it. */
    public final List<SingleActionRequest> pendingActionRequests = new ArrayList<>();

    public ClientBattle(BattleFormat battleFormat) {
        this.battleFormat = battleFormat;
    }

    public BattleFormat getBattleFormat() {
        return battleFormat;
    }

    public ClientBattleSide getSide1() {
        return side1;
    }

    public ClientBattleSide getSide2() {
        return side2;
    }

    public SingleActionRequest getFirstUnansweredRequest() {
        return pendingActionRequests.isEmpty() ? null : pendingActionRequests.get(0);
    }
}
