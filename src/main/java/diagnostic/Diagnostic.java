/*
 * Contract for a diagnostic that carries a message and a Position, both declared non-null.
 */
package diagnostic;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

public interface Diagnostic {
    @NotNull
    String getMessage();

    @NotNull
    Position getPosition();
}
