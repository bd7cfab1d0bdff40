// Stand-in for Minecraft's Entity: its type, synced data, random, lightning and save calls.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected final RandomSource f_19796_ = new Random()::nextDouble;
    private final EntityType<?> type;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        m_8097_();
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /**
     * Empty here, while Minecraft's version sets the struck entity on fire and damages it.
     */
    public void m_8038_(ServerLevel level, LightningBolt lightning) {
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7378_(tag);
    }

    protected abstract void m_8097_();

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);
}
