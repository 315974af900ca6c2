package com.soldelio.jrhequines.entity;

/** Flight stamina tuning constants. */
public final class FlightStamina {
    /** Normalised stamina ceiling. */
    public static final float MAX = 1f;

    public static final int GLIDE_EMPTY_TICKS = 3840;

    public static final int CLIMB_EMPTY_TICKS = 960;

    /** Ticks for a fully empty bar to regenerate to full. */
    public static final int RECHARGE_TICKS = 1100;

    /** After stamina hits 0, flight only re-engages once stamina regenerates past this. */
    public static final float REENGAGE_THRESHOLD = 0.35f;

    public static final float FLAP_SHARE  = 0.60f;

    /** Stamina spent per climbing tick. */
    public static final float CLIMB_DRAIN = 0.00041666665F;
    /** Stamina spent per gliding tick. */
    public static final float GLIDE_DRAIN = 0.0F;
    /** Stamina regained per tick while recharging. */
    public static final float RECHARGE_RATE = 0.0009090909F;

    /** Low-stamina warning threshold. */
    public static final float LOW_WARN = 0.25f;

    @Deprecated
    public static final int DOUBLE_TAP_TICKS = 8;
    public static final int FLAP_SUSTAIN_TICKS = 12;
    /** Stamina spent per flap. */
    public static final float FLAP_COST = 0.0075000003F;

    public static final int FIXED_JUMP_CHARGE = 90;
    public static final double REST_SPEED_EPS_SQR = 0.0025;

    public static final float FLAP_UP   = 0.55f;
    public static final float GLIDE_SINK = 0.22f;
    public static final float TURN_RATE = 0.10f;
    public static final float PITCH_DAMP = 0.5f;
    public static final float CLIMB_SPEED_MULT = 0.7f;
    public static final float GLIDE_SPEED_MULT = 1.00F;

    private FlightStamina() {}
}
