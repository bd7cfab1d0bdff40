// Stand-in for Minecraft's LivingEntity: an attribute reads the base value set for this entity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected int f_20936_;
    protected ItemStack f_20935_;
    private final Map<Attribute, Double> baseValues = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    public void setBaseValue(Attribute attribute, double value) {
        baseValues.put(attribute, value);
    }

    /**
     * Base value only, 0 when unset; Minecraft adds modifiers and throws for attributes the entity
     * lacks.
     */
    public double m_21133_(Attribute attribute) {
        return baseValues.getOrDefault(attribute, 0.0);
    }
}
