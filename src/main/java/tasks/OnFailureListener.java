/*
 * Callback for a failed task; the exception parameter is declared non-null.
 */
package tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
