// Stand-in for Firebase messaging's bound-service request: the intent handed to the service and the completion its
// sender waits on. app.actions.ActionRunnable's kind 28 (nothing in the app creates it) ends one that took too long.
package shared

import android.content.Intent
import app.results.TaskResultSource

class IntentDelivery(val intent: Intent, val completion: TaskResultSource)
