package com.cobblemon.mod.common.client.battle;

/** Stand-in for Cobblemon's ActiveClientBattlePokemon: one field slot of an actor, maybe empty. */
public final class ActiveClientBattlePokemon {

    private final ClientBattleActor actor;
    private ClientBattlePokemon battlePokemon;
    /** Where the battle screen draws this slot's tile, from its side's edge of the screen (side 1 left, side 2 right). */
    private float xDisplacement;

    public ActiveClientBattlePokemon(ClientBattleActor actor, ClientBattlePokemon battlePokemon, float xDisplacement) {
        this.actor = actor;
        this.battlePokemon = battlePokemon;
        this.xDisplacement = xDisplacement;
        actor.getActivePokemon().add(this);
    }

    public ClientBattleActor getActor() {
        return actor;
    }

    public String getActorShowdownId() {
        return actor.getShowdownId();
    }

    public ClientBattlePokemon getBattlePokemon() {
        return battlePokemon;
    }

    public void setBattlePokemon(ClientBattlePokemon battlePokemon) {
        this.battlePokemon = battlePokemon;
    }

    public float getXDisplacement() {
        return xDisplacement;
    }
}
