/*
 * Generic callback that receives the finished Task carrying its result type.
 */
package callbacks;

import androidx.annotation.NonNull;

import tasks.Task;

public interface OnCompleteListener<ResultT> {
    void onComplete(@NonNull Task<ResultT> task);
}
