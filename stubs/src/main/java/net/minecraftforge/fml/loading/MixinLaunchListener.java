// Stand-in for Forge's test launch: JUnit loads the tests, like the game's classes, through MixinLaunch.
package net.minecraftforge.fml.loading;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinLaunchListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(MixinLaunch.boot());
    }
}
