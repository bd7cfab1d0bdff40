/*
 * Makes charged mobs listed under AttackSpeed reload a crossbow faster. The constructor hook keeps
 * the actor, and the redirect replaces the first field write in tick, so f_25810_ receives the
 * scaled value instead of the one tick computed.
 */
package com.norvatro.mixin;

import com.norvatro.ChargedMobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RangedCrossbowAttackGoal.class)
public abstract class CrossbowGoalMixin<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    @Shadow
    private int f_25810_;
    @Unique
    private Entity entity;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void injectInit(Monster actor, double speed, float range, CallbackInfo ci) {
        entity = actor;
    }

    // Shortens the crossbow charge time for charged mobs
    @Redirect(
            method = "tick", at = @At(value = "FIELD", target = "Lnet/minecraft/entity/ai/goal/CrossbowAttackGoal;chargedTicksLeft:I", ordinal = 0, opcode = Opcodes.PUTFIELD))
    private void redirectTick(RangedCrossbowAttackGoal instance, int value) {
        // The cast to PowerableMob works because LivingEntityMixin adds it to every LivingEntity.
        // For an unlisted or uncharged mob the value is stored unchanged; with AttackSpeedScale
        // 2.0 a value of 25 becomes 12 after truncation.
        f_25810_ = entity != null && ((PowerableMob) entity).m_7090_() &&
                ChargedMobs.isChargedType(entity.m_6095_(), ChargedMobs.getConfig().AttackSpeed) ? (int) (value * (1 / ChargedMobs.getConfig().AttackSpeedScale)) : value;

    }
}
