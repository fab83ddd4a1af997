package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.battle.ClientBattle;

/** Stand-in for Cobblemon's client state: the battle the client shows, null outside one. */
public final class CobblemonClient {

    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private ClientBattle battle;

    private CobblemonClient() {
    }

    public ClientBattle getBattle() {
        return battle;
    }

    public void setBattle(ClientBattle battle) {
        this.battle = battle;
    }
}
