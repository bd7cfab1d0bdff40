/*
 * Makes charged mobs listed under AttackSpeed shoot faster with a bow by scaling f_25784_ and the
 * draw constant by 1 / AttackSpeedScale. The constructor hook records the actor, and later hooks
 * cast it to PowerableMob, which holds because LivingEntityMixin adds that interface to every
 * LivingEntity. start saves and scales f_25784_, and stop restores it.
 */
package com.norvatro.mixin;

import com.norvatro.ChargedMobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RangedBowAttackGoal.class)
public abstract class BowAttackGoalMixin<T extends Monster & RangedAttackMob> extends Goal {
    @Shadow
    private int f_25784_;
    @Unique
    private Entity entity;
    @Unique
    private int attackInterval;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void injectInit(Monster actor, double speed, int attackInterval, float range, CallbackInfo ci) {
        entity = actor;
    }


    @Inject(method = "start", at = @At("TAIL"))
    private void injectStart(CallbackInfo ci) {
        // Saved before the checks so that stop restores the right value even when nothing was
        // scaled.
        attackInterval = f_25784_;
        if (entity != null) {
            if (!((PowerableMob) entity).m_7090_()) return;
            if (!ChargedMobs.isChargedType(entity.m_6095_(), ChargedMobs.getConfig().AttackSpeed)) return;
            // With scale 2.0 a value of 20 becomes 10; with 1.5 it becomes 13, because the cast
            // truncates.
            f_25784_ = (int) (f_25784_ * (1 / ChargedMobs.getConfig().AttackSpeedScale));
        }
    }

    // Undoes start, so each start scales the interval once.
    @Inject(method = "stop", at = @At("TAIL"))
    private void injectStop(CallbackInfo ci) {
        f_25784_ = attackInterval;
    }

    // Shortens the bow draw time for charged mobs
    @ModifyConstant(method = "tick", constant = @Constant(intValue = 20, ordinal = 2))
    private int injectTick(int value) {
        // Checked on every tick call, so a mob charged mid-fight gets the shorter draw at once but
        // the shorter f_25784_ only at the next start.
        return entity != null && ((PowerableMob) entity).m_7090_() &&
                ChargedMobs.isChargedType(entity.m_6095_(), ChargedMobs.getConfig().AttackSpeed) ? (int) (value * (1 / ChargedMobs.getConfig().AttackSpeedScale)) : value;
    }

}
