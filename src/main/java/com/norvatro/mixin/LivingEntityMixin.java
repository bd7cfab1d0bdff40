/*
 * Gives every living entity a synced CHARGED flag, sets it at creation by chance or when m_8038_
 * runs, keeps it in saved data under "powered", and scales attribute values while m_7090_ is true.
 * The flag gets a default of false in the initDataTracker hook, and the constructor hook and
 * m_8038_ store true into it. The bow and crossbow goal mixins and the attribute hook all ask
 * m_7090_, which needs both the flag and a config list naming the entity's type.
 */
package com.norvatro.mixin;

import com.norvatro.ChargedMobs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public  abstract class LivingEntityMixin extends Entity implements PowerableMob {
    @Shadow protected int f_20936_;

    @Shadow protected ItemStack f_20935_;
    /**
     * Created once for the class, so every living entity uses the same key.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> CHARGED = SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135035_);
    public LivingEntityMixin(EntityType<?> type, Level world) {
        super(type, world);
    }

    // A living entity coming into a world; one loaded from a save gets its stored flag back after.
    @Inject(method = "<init>", at = @At("RETURN"))
    private void injectInit(EntityType<?> type, Level world, CallbackInfo ci) {
        // Runs only when world.f_46443_ is false. If NaturallyChargedNeedRain is true,
        // world.m_46471_ must also hold, and the roll must fall below PoweredChange, which is 0.05
        // by default.
        if (!world.f_46443_ && ChargedMobs.getConfig().NaturallyCharged
                && (!ChargedMobs.getConfig().NaturallyChargedNeedRain || world.m_46471_())
                && this.f_19796_.m_188500_() < ChargedMobs.getConfig().PoweredChange) {
            this.f_19804_.m_135381_(CHARGED, true);
        }
    }

    @Inject(method = "getAttributeValue(Lnet/minecraft/entity/attribute/EntityAttribute;)D", at = @At("TAIL"), cancellable = true)
    private void injectGetAttributeValue(Attribute attribute, CallbackInfoReturnable<Double> cir) {
        // Each check names a different attribute constant, so at most one multiplier applies per
        // call; a charged zombie whose attack damage is 3.0 gets 6.0 with the default scale.
        if (m_7090_()) {
            if (attribute == Attributes.f_22281_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().AttackDamage)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().AttackDamageScale);

            }
            if (attribute == Attributes.f_22279_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().MoveSpeed)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().MoveSpeedScale);

            }
            if (attribute == Attributes.f_22284_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().Armor)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().ArmorScale);
            }
            if (attribute == Attributes.f_22277_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().Follow_Range)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().FollowRangeScale);
            }
            if (attribute == Attributes.f_22282_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().Attack_Knockback)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().AttackKnockbackScale);

            }
            if (attribute == Attributes.f_22276_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().Max_Health)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().MaxHealthScale);
            }
            if (attribute == Attributes.f_22280_ && ChargedMobs.isChargedType(this.m_6095_(), ChargedMobs.getConfig().FlyingSpeed)) {
                cir.setReturnValue(cir.getReturnValue() * ChargedMobs.getConfig().FlyingSpeedScale);
            }

        }
    }



    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void injectInitDataTracker(CallbackInfo ci) {

        // The false default is in place before the constructor hook can store true.
        this.f_19804_.m_135372_(CHARGED, false);
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void injectWriteCustomDataToNbt(CompoundTag nbt, CallbackInfo ci) {

        // The raw flag is saved, not m_7090_, so it persists even while its type is absent from
        // every config list.
        if (this.f_19804_.m_135370_(CHARGED)) {
            nbt.m_128379_("powered", true);
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void injectReadCustomDataFromNbt(CompoundTag nbt, CallbackInfo ci) {

        this.f_19804_.m_135381_(CHARGED, nbt.m_128471_("powered"));
    }


    @Override
    public boolean m_7090_() {
        // A type removed from all lists loses its effects without its flag being cleared, and
        // regains them when listed again.
        return this.f_19804_.m_135370_(CHARGED) && ChargedMobs.enabledCharged(m_6095_());
    }

    @Override
    public void m_8038_(ServerLevel world, LightningBolt lightning) {
        // Super runs first and the flag is then set whatever super did, so any call here leaves
        // the mob charged.
        super.m_8038_(world, lightning);
        this.f_19804_.m_135381_(CHARGED, true);
    }

}
