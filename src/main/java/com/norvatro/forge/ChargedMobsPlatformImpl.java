/*
 * The Forge target's answer to ChargedMobsPlatform's reflective lookup, giving Forge's config
 * folder.
 */
package com.norvatro.forge;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public class ChargedMobsPlatformImpl {
    public static Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
