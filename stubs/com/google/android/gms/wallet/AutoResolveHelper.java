// Stand-in for Google Pay's AutoResolveHelper (see PaymentsClient): there is no payment sheet; the task's outcome
// comes back at once as the activity's result for requestCode (RESULT_OK with the payment, else RESULT_CANCELED).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (task.isSuccessful() && task.getResult() instanceof PaymentData) {
            data.putExtra(PaymentData.EXTRA, ((PaymentData) task.getResult()).toJson());
            resultCode = Activity.RESULT_OK;
        }
        try {
            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(activity, resultCode, data);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}
