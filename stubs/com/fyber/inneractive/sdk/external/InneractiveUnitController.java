// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveUnitController (a spot's unit
// controller) with its AdDisplayError.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
