/* Stand-in of the host's (Minecraft's) class: the synced value kinds. */
package net.minecraft.network.syncher;

/**
 * Only four kinds here, and each serializer just records its Java class.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(Boolean.class);
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(Float.class);
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(Integer.class);
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>(Byte.class);

    private EntityDataSerializers() {}
}
