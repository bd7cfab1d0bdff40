// Stand-in for Minecraft's Registry: the id each registered value was given.
package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> extends HashMap<T, ResourceLocation> {
    public ResourceLocation m_7981_(T value) {
        return get(value);
    }
}
