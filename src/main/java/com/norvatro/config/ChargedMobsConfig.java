/*
 * Holds the mod's settings as public fields that Gson maps to and from pretty-printed JSON, keyed
 * by the field names. loadConfig builds an instance from the file, or from the field defaults when
 * the file is absent, is not a regular file, or is empty. It then always writes the instance back,
 * so a fresh install gets a full file and keys missing from an older file are filled in with their
 * defaults. The scale fields are multipliers read by the mixins, and each Set lists entity ids
 * whose charged form gets that one effect.
 */
package com.norvatro.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class ChargedMobsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public boolean NaturallyCharged = true;
    public boolean NaturallyChargedNeedRain = true;
    /**
     * Chance that a newly made living entity starts charged; the spawn roll must fall below this
     * value.
     */
    public double PoweredChange = 0.05;
    public double AttackDamageScale = 2.0;
    public double AttackSpeedScale = 2.0;
    public double MoveSpeedScale = 1.2;
    public double ArmorScale = 2.0;
    public double FollowRangeScale = 1.5;
    public double AttackKnockbackScale = 1.5;
    public double MaxHealthScale = 2.0;
    public double FlyingSpeedScale = 1.1;

    /**
     * A type may appear in more than one list and then gets every matching effect, as drowned does
     * with AttackSpeed and Follow_Range.
     */
    public Set<String> AttackSpeed = Set.of(
            "minecraft:skeleton",
            "minecraft:drowned",
            "minecraft:witch",
            "minecraft:pillager");
    public Set<String> AttackDamage = Set.of(
            "minecraft:zombie",
            "minecraft:phantom",
            "minecraft:zombie_villager");
    public Set<String> MoveSpeed = Set.of(
            "minecraft:spider",
            "minecraft:vindicator",
            "minecraft:stray");
    public Set<String> Armor = Set.of("minecraft:husk");
    public Set<String> Follow_Range = Set.of(
            "minecraft:drowned",
            "minecraft:enderman");
    public Set<String> Attack_Knockback = Set.of("minecraft:ravager");
    public Set<String> Max_Health = Set.of(
            "minecraft:bogged",
            "minecraft:vex",
            "minecraft:wolf");
    public Set<String> FlyingSpeed = Set.of("minecraft:bee");

    public static ChargedMobsConfig loadConfig(File file) {
        ChargedMobsConfig chargedMobsConfig;
        if (file.exists() && file.isFile()) {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                // Malformed JSON throws Gson's JsonSyntaxException, which is not an IOException,
                // so it escapes without being wrapped.
                chargedMobsConfig = GSON.fromJson(bufferedReader, ChargedMobsConfig.class);
            } catch (IOException e) {
                throw new RuntimeException("Failed to load config", e);
            }
            // Gson yields null for an empty file
            if (chargedMobsConfig == null) {
                chargedMobsConfig = new ChargedMobsConfig();
            }

        } else {
            chargedMobsConfig = new ChargedMobsConfig();
        }
        // When the path is a directory this write fails and throws a RuntimeException.
        chargedMobsConfig.saveConfig(file);
        return chargedMobsConfig;
    }

    public void saveConfig(File config) {
        try(
                FileOutputStream fos = new FileOutputStream(config);
                Writer writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            throw new RuntimeException("Failed to load config", e);
        }


    }

}
