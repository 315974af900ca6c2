package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.Entity;

/** Decides when the flight stamina bar is drawn. */
public final class FlightStaminaBar {
    private FlightStaminaBar() {}

    /** True only for a flight-capable fantasy mount. */
    public static boolean shouldShow(Entity vehicle) {
        return vehicle instanceof AbstractFantasyHorse mount && mount.isFlightCapable();
    }
}
