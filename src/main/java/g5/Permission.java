/*
 * Immutable result of one permission request: the permission's name, whether it was granted, and
 * whether a rationale should be shown before asking again.
 */
package g5;

/** The answer for one permission: its name, whether it was granted and whether a rationale should be shown. */
public final class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
