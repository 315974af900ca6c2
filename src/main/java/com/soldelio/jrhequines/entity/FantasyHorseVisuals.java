package com.soldelio.jrhequines.entity;

/** Which rigged parts a fantasy horse shows. */
public interface FantasyHorseVisuals {
    boolean showHorn();
    boolean showWings();
    /** Whether the flame coat effect is shown. */
    boolean showFlame();

    /** Whether the mule head is rendered; off by default. */
    default boolean showMuleHead() { return false; }
}
