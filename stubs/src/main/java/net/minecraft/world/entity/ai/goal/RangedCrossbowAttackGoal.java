// Stand-in for Minecraft's RangedCrossbowAttackGoal, its target always in sight.
package net.minecraft.world.entity.ai.goal;

import java.util.Random;

import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private static final Random RANDOM = new Random();
    private final T mob;
    private int f_25810_;
    private boolean loaded;

    public RangedCrossbowAttackGoal(T mob, double speed, float range) {
        this.mob = mob;
    }

    @Override
    public void m_8037_() {
        // Loads at once; Minecraft first spends the crossbow's charge time.
        if (!loaded) {
            loaded = true;
            f_25810_ = 20 + RANDOM.nextInt(20);
        } else if (--f_25810_ == 0) {
            mob.m_6504_(null, 1.0F);
            loaded = false;
        }
    }
}
