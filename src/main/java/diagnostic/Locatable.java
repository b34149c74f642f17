/*
 * Contract for something that can report a Diagnostic as its location, which may be null.
 */
package diagnostic;

import org.jetbrains.annotations.Nullable;

public interface Locatable {
    @Nullable
    Diagnostic getLocation();
}
