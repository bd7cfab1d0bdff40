// Stand-in for Minecraft's EntityType: registered under its id, makes entities with its factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String id, BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
        BuiltInRegistries.f_256780_.put(this, new ResourceLocation(id));
    }

    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }
}
