/* Stand-in of NeoForge's class: the physical side. */
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
