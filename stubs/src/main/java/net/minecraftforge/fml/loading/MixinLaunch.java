// Stand-in for Forge's launcher: boots Mixin with the manifests' MixinConfigs, then loads the mods.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.jar.Manifest;

import net.minecraftforge.fml.common.Mod;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinLaunch extends ClassLoader {
    private static MixinLaunch loader;
    private final IMixinTransformer transformer;

    private MixinLaunch(IMixinTransformer transformer) {
        super(MixinLaunch.class.getClassLoader());
        this.transformer = transformer;
    }

    public static synchronized ClassLoader boot() {
        if (loader == null) {
            MixinBootstrap.init();
            try {
                for (URL manifest : Collections.list(MixinLaunch.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                    try (InputStream in = manifest.openStream()) {
                        String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                        for (String config : configs == null ? new String[0] : configs.split(",")) {
                            Mixins.addConfiguration(config.trim());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            loader = new MixinLaunch(MixinLaunchService.factory.createTransformer());
        }
        return loader;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("com.norvatro.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, MixinLaunchService.classBytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    /**
     * Mod classes come from the arguments here, while Forge finds them by scanning mod files for
     * the Mod annotation.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        for (String name : args) {
            Class<?> mod = Class.forName(name, true, boot());
            mod.getConstructor().newInstance();
            System.out.println("Loaded mod " + mod.getAnnotation(Mod.class).value() + "; config in " + FMLPaths.CONFIGDIR.get());
        }
    }
}
