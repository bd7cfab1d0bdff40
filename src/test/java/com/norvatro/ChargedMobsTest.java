/*
 * Starts the mod as Forge would, through ChargedMobsForge, and checks what it does to the game
 * classes here. The checks cover the config file it writes and merges, charging by lightning and
 * by rainy spawns, per-attribute scaling, the flag kept through save and load, and shorter bow and
 * crossbow waits. Mob serves as every mob type, differing only by its EntityType id, and counts
 * shots so the goal tests can measure ticks. Several tests change the object from
 * ChargedMobs.getConfig in place.
 */
package com.norvatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvatro.config.ChargedMobsConfig;
import com.norvatro.forge.ChargedMobsForge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChargedMobsTest {
    /**
     * Extends Monster and implements CrossbowAttackMob, so one class fits the bounds of both the
     * bow and the crossbow goal; shots counts m_6504_ calls.
     */
    static class Mob extends Monster implements CrossbowAttackMob {
        int shots;

        Mob(EntityType<Mob> type, Level level) {
            super(type, level);
        }

        @Override
        public void m_6504_(LivingEntity target, float power) {
            shots++;
        }
    }

    /**
     * Dry, so mobs made here are not charged naturally while rain is required.
     */
    static final ServerLevel LEVEL = new ServerLevel(false);
    static final EntityType<Mob> ZOMBIE = new EntityType<>("minecraft:zombie", Mob::new);
    static final EntityType<Mob> SKELETON = new EntityType<>("minecraft:skeleton", Mob::new);
    static final EntityType<Mob> PILLAGER = new EntityType<>("minecraft:pillager", Mob::new);
    static final EntityType<Mob> COW = new EntityType<>("minecraft:cow", Mob::new);

    @TempDir
    Path dir;

    /**
     * Runs ChargedMobs.init before every test; the first test relies on it having written the
     * config file.
     */
    @BeforeEach
    void startMod() {
        new ChargedMobsForge();
    }

    static Mob charged(EntityType<Mob> type) {
        Mob mob = type.m_20615_(LEVEL);
        // Entity's own m_8038_ has an empty body, so whatever this strike changes comes from the
        // mod.
        mob.m_8038_(LEVEL, new LightningBolt());
        return mob;
    }

    static boolean powered(LivingEntity entity) {
        // Mob does not declare PowerableMob, so this cast relies on the class as loaded having
        // been given that interface.
        return ((PowerableMob) entity).m_7090_();
    }

    @Test
    void startWritesTheConfigIntoForgesConfigFolder() throws IOException {
        // FMLPaths.CONFIGDIR resolves to config under the working directory, not the TempDir, so
        // this file outlives the test.
        Path file = FMLPaths.CONFIGDIR.get().resolve("charged_mobs.json");
        // Files.delete throws when the file is absent, so this line also checks that startMod
        // wrote it.
        Files.delete(file);
        new ChargedMobsForge();
        assertTrue(Files.readString(file).contains("\"PoweredChange\": 0.05"));
    }

    @Test
    void aConfigFileKeepsItsValuesAndGetsTheMissingKeys() throws IOException {
        // Only two keys are given: ArmorScale 3.0 must survive, and the missing FollowRangeScale
        // must get 1.5 both in the object and in the rewritten file.
        Path file = Files.writeString(dir.resolve("a.json"), "{\"ArmorScale\": 3.0, \"Armor\": [\"minecraft:cow\"]}");
        ChargedMobsConfig config = ChargedMobsConfig.loadConfig(file.toFile());
        assertEquals(3.0, config.ArmorScale);
        assertEquals(1.5, config.FollowRangeScale);
        assertTrue(Files.readString(file).contains("\"FollowRangeScale\": 1.5"));
        // An empty file yields the defaults, here MaxHealthScale 2.0.
        assertEquals(2.0, ChargedMobsConfig.loadConfig(Files.createFile(dir.resolve("b.json")).toFile()).MaxHealthScale);
        // A folder cannot be read as a config file, so loading fails with this message.
        assertEquals("Failed to load config",
                assertThrows(RuntimeException.class, () -> ChargedMobsConfig.loadConfig(dir.toFile())).getMessage());
    }

    @Test
    void lightningChargesAMobThatIsPoweredWhenItsTypeIsListed() {
        assertFalse(powered(ZOMBIE.m_20615_(LEVEL)));
        assertTrue(powered(charged(ZOMBIE)));
        assertFalse(powered(charged(COW)));
    }

    @Test
    void anUnparsableListEntryIsReportedAndOnlyItIsDropped() {
        // minecraft:Cow has the path Cow, whose capital fails ResourceLocation's check; Set.of has
        // no fixed order, so the bad entry must not stop the good one whichever comes first.
        ChargedMobs.getConfig().Armor = Set.of("minecraft:Cow", "minecraft:cow");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is restored in finally, so a failed assertion cannot leave it redirected.
        System.setErr(new PrintStream(captured));
        try {
            assertTrue(powered(charged(COW)));
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("Invalid Identifier: minecraft:Cow"));
    }

    @Test
    void eachAttributeIsScaledForTheTypesInItsOwnList() {
        ChargedMobsConfig config = ChargedMobs.getConfig();
        String[] types = {"zombie", "spider", "husk", "enderman", "ravager", "vex", "bee"};
        Attribute[] attributes = {Attributes.f_22281_, Attributes.f_22279_, Attributes.f_22284_, Attributes.f_22277_,
                Attributes.f_22282_, Attributes.f_22276_, Attributes.f_22280_};
        // Parallel arrays: index i pairs a type with the one attribute and scale its list should
        // affect.
        double[] scales = {config.AttackDamageScale, config.MoveSpeedScale, config.ArmorScale, config.FollowRangeScale,
                config.AttackKnockbackScale, config.MaxHealthScale, config.FlyingSpeedScale};
        for (int i = 0; i < types.length; i++) {
            Mob mob = charged(new EntityType<>("minecraft:" + types[i], Mob::new));
            // The neighbour must stay unscaled; the modulo wraps the last type, bee at 6, onto
            // Attributes.f_22281_ at 0.
            Attribute other = attributes[(i + 1) % types.length];
            // Base values are set after the strike, so the scale must apply when m_21133_ reads;
            // for zombie, 10 must read back as 10 times AttackDamageScale.
            mob.setBaseValue(attributes[i], 10);
            mob.setBaseValue(other, 10);
            assertEquals(10 * scales[i], mob.m_21133_(attributes[i]), types[i]);
            assertEquals(10, mob.m_21133_(other), types[i]);
        }
    }

    @Test
    void theChargedFlagIsSavedAndLoadedWithTheEntity() {
        // An uncharged zombie's tag has no powered key, which reads back as false.
        assertFalse(ZOMBIE.m_20615_(LEVEL).m_20240_(new CompoundTag()).m_128471_("powered"));
        CompoundTag tag = charged(ZOMBIE).m_20240_(new CompoundTag());
        Mob loaded = ZOMBIE.m_20615_(LEVEL);
        loaded.m_20258_(tag);
        assertTrue(powered(loaded));
    }

    @Test
    void aMobComingIntoARainyWorldIsChargedNaturally() {
        ChargedMobsConfig config = ChargedMobs.getConfig();
        // A chance of 1 leaves the outcomes below to the weather, the level's side and the two
        // flags.
        config.PoweredChange = 1;
        assertTrue(powered(ZOMBIE.m_20615_(new ServerLevel(true))));
        // Rainy but client-side, since Level's first argument is the client flag, so no charge.
        assertFalse(powered(ZOMBIE.m_20615_(new Level(true, true))));
        assertFalse(powered(ZOMBIE.m_20615_(LEVEL)));
        // Without the rain requirement, the dry LEVEL now charges; turning natural charging off
        // then wins.
        config.NaturallyChargedNeedRain = false;
        assertTrue(powered(ZOMBIE.m_20615_(LEVEL)));
        config.NaturallyCharged = false;
        assertFalse(powered(ZOMBIE.m_20615_(LEVEL)));
    }

    // Ticks the goal until the mob has shot the given number of times.
    static int ticksUntilShot(int shot, Mob mob, Goal goal) {
        goal.m_8056_();
        int ticks = 0;
        // The cap ends a goal that never shoots, returning 100 so the caller's expected count
        // fails instead of hanging.
        while (mob.shots < shot && ticks < 100) {
            goal.m_8037_();
            ticks++;
        }
        return ticks;
    }

    // Stopped once first, as on a lost target.
    static int bowTicks(Mob mob) {
        RangedBowAttackGoal<Mob> goal = new RangedBowAttackGoal<>(mob, 1.0, 20, 15.0F);
        goal.m_8056_();
        goal.m_8041_();
        // Counting to the second shot makes the total include one full attack interval.
        return ticksUntilShot(2, mob, goal);
    }

    @Test
    void aChargedSkeletonDrawsItsBowAndWaitsBetweenShotsHalfAsLong() {
        // A tick to start drawing, the draw time, the attack interval, the draw time.
        assertEquals(1 + 20 + 20 + 20, bowTicks(SKELETON.m_20615_(LEVEL)));
        // Tick 1 starts the draw, ticks 2 to 21 draw and shoot, the 20-tick interval runs down
        // through tick 41, and ticks 42 to 61 draw again; a charged skeleton must halve both waits
        // to reach 31.
        assertEquals(1 + 10 + 10 + 10, bowTicks(charged(SKELETON)));
        // A struck zombie keeps the plain timing, so being charged alone does not shorten the bow
        // waits.
        assertEquals(1 + 20 + 20 + 20, bowTicks(charged(ZOMBIE)));
    }

    @Test
    void aChargedPillagerWaitsHalfTheCrossbowDelay() {
        // A tick to load, then a delay of 20 to 39 ticks.
        Mob plain = PILLAGER.m_20615_(LEVEL);
        // A delay d gives 1 + d ticks, so 21 to 40 when plain.
        int plainTicks = ticksUntilShot(1, plain, new RangedCrossbowAttackGoal<>(plain, 1.0, 8.0F));
        Mob charged = charged(PILLAGER);
        int chargedTicks = ticksUntilShot(1, charged, new RangedCrossbowAttackGoal<>(charged, 1.0, 8.0F));
        // Charged must land in 11 to 20, a delay of 10 to 19, the integer half of 20 to 39.
        assertTrue(plainTicks >= 21 && plainTicks <= 40 && chargedTicks >= 11 && chargedTicks <= 20, plainTicks + " " + chargedTicks);
    }
}
