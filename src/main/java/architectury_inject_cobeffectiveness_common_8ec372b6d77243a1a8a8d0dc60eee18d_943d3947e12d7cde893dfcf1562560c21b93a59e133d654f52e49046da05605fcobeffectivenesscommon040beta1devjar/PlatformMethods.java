/*
 * Reports the current target platform as the fixed string "fabric", returned the same way on every
 * call.
 */
package architectury_inject_cobeffectiveness_common_8ec372b6d77243a1a8a8d0dc60eee18d_943d3947e12d7cde893dfcf1562560c21b93a59e133d654f52e49046da05605fcobeffectivenesscommon040beta1devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
