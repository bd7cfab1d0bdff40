// Stand-in for Minecraft's ResourceLocation: "namespace:path", namespace "minecraft" without a colon.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

/**
 * toString gives the record form, not Minecraft's "namespace:path".
 */
public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new ResourceLocationException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        }
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }
}
