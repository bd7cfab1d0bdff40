// Stand-in for Forge's FMLPaths: the config folder under the game folder, the working directory.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        File folder = new File("config").getAbsoluteFile();
        folder.mkdirs();
        return folder.toPath();
    }
}
