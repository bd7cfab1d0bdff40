// Stand-in for Minecraft's Level: its side and its weather.
package net.minecraft.world.level;

public class Level {
    public final boolean f_46443_;
    private final boolean raining;

    public Level(boolean clientSide, boolean raining) {
        this.f_46443_ = clientSide;
        this.raining = raining;
    }

    public boolean m_46471_() {
        return raining;
    }
}
