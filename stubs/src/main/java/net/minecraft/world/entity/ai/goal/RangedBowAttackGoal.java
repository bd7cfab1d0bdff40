// Stand-in for Minecraft's RangedBowAttackGoal, its target always in sight.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private int f_25784_;
    private int attackTime = -1;
    private int seeTime;
    private int strafingTime;
    private int useTicks = -1;

    public RangedBowAttackGoal(T mob, double speed, int attackInterval, float range) {
        this.mob = mob;
        this.f_25784_ = attackInterval;
    }

    @Override
    public void m_8056_() {
    }

    public void m_8041_() {
    }

    // The game's three ">= 20" tests in order: sight time, strafing time, then the bow draw time
    // before it shoots and waits the minimum attack interval.
    @Override
    public void m_8037_() {
        if (++seeTime >= 20) {
            strafingTime++;
        }
        if (strafingTime >= 20) {
            strafingTime = 0;
        }
        if (useTicks >= 0) {
            if (++useTicks >= 20) {
                mob.m_6504_(null, 1.0F);
                useTicks = -1;
                attackTime = f_25784_;
            }
        } else if (--attackTime <= 0) {
            useTicks = 0;
        }
    }
}
