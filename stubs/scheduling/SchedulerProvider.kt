// Stand-in for RxAndroid's scheduler accessor under the name the sign-in code step uses (schedulers.SchedulerProvider).
package scheduling

typealias SchedulerProvider = schedulers.SchedulerProvider
