// The merged runnable R8 named QueueTask here is the app's app.actions.ActionRunnable (kind 27 saves the topic queue).
package tasks

typealias QueueTask = app.actions.ActionRunnable
