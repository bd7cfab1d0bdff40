// Stand-in for Minecraft's EntityDataSerializers: the boolean serializer, its own type here.
package net.minecraft.network.syncher;

public final class EntityDataSerializers<T> {
    public static final EntityDataSerializers<Boolean> f_135035_ = new EntityDataSerializers<>();
}
