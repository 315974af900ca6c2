/*
 * Decides at mixin config load whether each mixin applies, by calling an optional bisection helper
 * found by reflection. The static initializer resolves both helper methods once, then onLoad and
 * shouldApplyMixin call them. A missing helper or any reflective failure falls back to doing
 * nothing and applying the mixin.
 */
package com.soldelio.jrhequines.mixin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Mixin config plugin. Delegates bisection to
 * {@code com.soldelio.jrhequines.test.MixinBisect} when that class is present,
 * looked up by reflection; without it every mixin applies unconditionally.
 */
public final class JrhEquinesMixinPlugin implements IMixinConfigPlugin {

    /**
     * Both stay null when the helper class or either method is absent, which switches each hook
     * below to its default.
     */
    private static final Method BISECT_ON_LOAD;
    private static final Method BISECT_SHOULD_APPLY;

    static {
        Method load = null;
        Method apply = null;
        try {
            // Passing true runs the helper's static initializer now, while this plugin class
            // loads.
            Class<?> c = Class.forName(
                    "com.soldelio.jrhequines.test.MixinBisect",
                    true,
                    JrhEquinesMixinPlugin.class.getClassLoader());
            load = c.getMethod("onLoad");
            apply = c.getMethod("shouldApply", String.class);
        } catch (ReflectiveOperationException ignored) {
            // MixinBisect not available; proceed with null dispatchers
        }
        BISECT_ON_LOAD = load;
        BISECT_SHOULD_APPLY = apply;
    }

    @Override public void onLoad(String mixinPackage) {
        if (BISECT_ON_LOAD == null) return;
        try {
            BISECT_ON_LOAD.invoke(null);
        } catch (ReflectiveOperationException ignored) {
            // bisection is best-effort; never abort config load over it
        }
    }

    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (BISECT_SHOULD_APPLY == null) return true;
        try {
            // Only the mixin class name is passed on, not the target name. Exceptions thrown
            // inside the helper arrive as InvocationTargetException and also fall back to applying
            // the mixin.
            return (Boolean) BISECT_SHOULD_APPLY.invoke(null, mixinClassName);
        } catch (ReflectiveOperationException ignored) {
            return true;
        }
    }

    /**
     * Null keeps Mixin's default refmap handling.
     */
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * Null adds no mixins beyond those in the config.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
