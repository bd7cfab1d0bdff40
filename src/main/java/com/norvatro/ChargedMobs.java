/*
 * Holds the loaded config and answers whether an entity type is listed for charged effects. init
 * must run before getConfig, enabledCharged or isChargedType, because they read the static config
 * and would throw a NullPointerException while it is null. Each check turns the type into its
 * ResourceLocation through BuiltInRegistries.f_256780_ and compares it with the config's string
 * lists. Those lists are converted again on every call, so changes to the config object take
 * effect at once.
 */
package com.norvatro;

import com.norvatro.config.ChargedMobsConfig;

import java.io.File;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ChargedMobs {
    public static final String MOD_ID = "chargedmobs";

    private static ChargedMobsConfig config;

    public static void init() {
        // The file is read from, or created in, the platform config directory; loadConfig also
        // writes it back.
        config = ChargedMobsConfig.loadConfig(new File(ChargedMobsPlatform.getConfigDirectory()+"/charged_mobs.json"));
    }

    public static ChargedMobsConfig getConfig() {
        return config;
    }

    /**
     * True when the type appears in any of the eight lists; "minecraft:zombie" is in AttackDamage
     * by default, so zombies pass.
     */
    public static boolean enabledCharged(EntityType<?> entityType) {
        ResourceLocation identifier = BuiltInRegistries.f_256780_.m_7981_(entityType);
        return convertStringSetToIdentifierSet(getConfig().AttackSpeed).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().AttackDamage).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().MoveSpeed).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().Armor).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().Follow_Range).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().Attack_Knockback).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().FlyingSpeed).contains(identifier) ||
                convertStringSetToIdentifierSet(getConfig().Max_Health).contains(identifier);
    }
    public static boolean isChargedType(EntityType<?> entityType,Set<String> set) {
        ResourceLocation identifier = BuiltInRegistries.f_256780_.m_7981_(entityType);
        return convertStringSetToIdentifierSet(set).contains(identifier);
    }

    /**
     * Strings that ResourceLocation rejects are logged to stderr and dropped, so one bad entry
     * does not fail the whole set.
     */
    private static Set<ResourceLocation> convertStringSetToIdentifierSet(Set<String> stringSet) {
        return stringSet.stream()
                .map(string -> {
                    try {
                        return new ResourceLocation(string);
                    } catch (ResourceLocationException e) {

                        System.err.println("Invalid Identifier: " + string);
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }
}
