/*
 * Holds per-frame render data for fantasy horses. It adds feature flags, a texture, and colour and
 * pattern integers to the equine state. coatColor and both tints start at -1; the pattern ids and
 * markMask start at 0.
 */
package com.soldelio.jrhequines.client;

import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.resources.Identifier;

public class FantasyHorseRenderState extends EquineRenderState {
    public boolean hasHorn;
    public boolean hasWings;
    public boolean isNightmare;
    public boolean hasChest;
    /**
     * The chest layer draws only when this is true.
     */
    public boolean donkicornasusChest;
    public boolean hasMuleHead;
    public boolean flying;
    public boolean flapping;
    public Identifier texture;
    public int coatColor = -1;
    public int patternId = 0;
    public int pattern2Id = 0;
    public int markMask = 0;
    public int hornTint = -1;
    public int wingTint = -1;
}
