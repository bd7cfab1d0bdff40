/*
 * Reports a fixed platform target, always the string "forge", to any caller asking which platform
 * is in use.
 */
package architectury_inject_architecturyexamplemod_common_b1b624af43aa485e80b48527a2f37e87_9d593c338c44598331f9923542aee3c05d1800ef6685afb82ff087aa62864d34chargedmobs1201102devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
