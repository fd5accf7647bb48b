// Stand-in for Google Pay's AutoResolveHelper (see PaymentsClient): there is no payment sheet; the task's outcome
// comes back on the main thread as the activity's result for requestCode (RESULT_OK with the payment, else RESULT_CANCELED).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        Intent data = new Intent();
        // A failed task also ends as RESULT_CANCELED here; the library reports a failed task with
        // RESULT_ERROR.
        int resultCode = Activity.RESULT_CANCELED;
        if (task.isSuccessful() && task.getResult() instanceof PaymentData) {
            data.putExtra(PaymentData.EXTRA, ((PaymentData) task.getResult()).toJson());
            resultCode = Activity.RESULT_OK;
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // what the sheet's activity result does: onActivityResult is protected, so it is called as the system would
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, code, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
