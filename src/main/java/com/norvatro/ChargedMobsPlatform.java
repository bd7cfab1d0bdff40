/*
 * Finds the config folder by reflection: the current target name picks
 * com.norvatro.<target>.ChargedMobsPlatformImpl and calls its static getConfigDirectory, so a
 * target of forge reaches the Forge class.
 */
package com.norvatro;

import architectury_inject_architecturyexamplemod_common_b1b624af43aa485e80b48527a2f37e87_9d593c338c44598331f9923542aee3c05d1800ef6685afb82ff087aa62864d34chargedmobs1201102devjar.PlatformMethods;

import java.nio.file.Path;

public class ChargedMobsPlatform {
    public static Path getConfigDirectory() {
        try {
            return (Path) Class.forName("com.norvatro." + PlatformMethods.getCurrentTarget() + ".ChargedMobsPlatformImpl")
                    .getMethod("getConfigDirectory").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any lookup or call failure, such as a target with no matching class, is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
