/*
 * Dispatches one Function1 to one of sixteen numbered cases or a default branch, chosen by
 * caseIndex, and casts param and captured to the types that branch expects. The branches cover
 * type lookup and erasure, building classes from serialized metadata, supertype computation,
 * passing load states to listeners or a handler, and back-press and code-input handling on the
 * feedback and auth screens. Only the two constructor values are kept, so each result depends on
 * caseIndex, captured and param alone. If an argument has the wrong type, the branch's cast throws
 * ClassCastException.
 */
package app.functions

import android.os.Handler
import android.view.View
import app.auth.form.AuthView
import bounds.computeImplicitlyApplicableUpperBounds
import app.auth.form.ResendTimerController
import app.auth.form.PresenterResultHandler
import builtins.TypeKind
import classes.DeserializedClass
import classes.DeserializedScope
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.Trigger
import common.TypeEraser
import descriptors.ModuleContext
import descriptors.SourceElement
import descriptors.TypeParameter
import deserialization.ClassDeserializer
import deserialization.ClassKey
import flow.ValueFlow
import fragments.PackageFragment
import handlers.PendingStateRunnable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import keyboard.KeyboardUtils
import lambdas.CapturingCallback
import loaders.PackageProvider
import loading.LoadCompletion
import loading.LoadState
import menu.MenuItem2
import metadata.VersionRequirements
import names.ClassIdentifier
import names.QualifiedName
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import presentation.ContentView
import presentation.ListPresenter
import projections.ProjectionComputer
import refinement.TypeRefiner
import repository.ConsumerAdapter
import repository.LambdaConsumer
import repository.RepositoryCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import screens.BackHandlingScreen
import support.StateRelay
import tables.TypeTable
import types.ConstructorSubstitution
import types.ErasureKey
import types.LazyTypeConstructor
import types.RefinableType
import types.SupertypeSet
import types.TypeProjections
import types.TypeRef
import types.TypeSubstitutor

// Runs one of several callbacks, chosen by caseIndex, on the captured object.
class SwitchFunction(val caseIndex: Int, val captured: Any?) :
    Function1<Any?, Any?> {

    /**
     * The suppression covers unchecked casts to generic types such as List<Number>,
     * CopyOnWriteArrayList and AtomicReference.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        // Any index outside 0..15, negatives included, goes to the else branch, which expects an
        // ErasureKey.
        return when (caseIndex) {
            0 -> {
                param as ModuleContext
                captured as TypeKind
                // Looks up the captured kind in the module's type catalog and returns what it
                // finds.
                param.typeCatalog().findType(captured)
            }
            1 -> {
                param as ModuleContext
                // The cast only checks param's type; the captured reference is returned unchanged.
                captured as TypeRef
                captured
            }
            2 -> {
                param as Trigger
                captured as ListPresenter
                // Renders the current state snapshot only while a view is attached; otherwise the
                // trigger is dropped and nothing is queued for later.
                if (captured.isViewAttached) {
                    (captured.view as ContentView).render(captured.state.snapshot())
                    Unit
                } else {
                    Unit
                }
            }
            3 -> {
                param as Menu
                captured as List<Number>
                // True when at least one captured id maps to an existing menu item that is not
                // hidden; a missing item gives a null isHidden, which is not false. Example: ids
                // [3, 7] with item 3 missing and item 7 visible give true, and an empty list gives
                // false.
                if (!captured.isEmpty() && captured.any {
                    val menuItem: MenuItem2? = param.getItem(it.toLong())
                    menuItem?.isHidden == false
                }) {
                    true
                } else {
                    false
                }
            }
            4 -> {
                param as LoadState
                captured as StateRelay
                // When not deferred, each listener gets the state at once on the calling thread;
                // iterating a CopyOnWriteArrayList tolerates listeners being added or removed
                // during dispatch.
                if (!((captured.isDeferred as ValueFlow).value as Boolean)) {
                    (captured.listeners as CopyOnWriteArrayList<(Any?) -> Any?>).forEach { it(param) }
                    Unit
                } else {
                    ((captured.handlerLazy as Lazy<*>).value as Handler).apply {
                        val runnable = captured.dispatchRunnable as PendingStateRunnable
                        // Removing before posting keeps at most one pending post of this runnable
                        // on the handler, and the AtomicReference holds only the latest state, so
                        // states that arrive before it runs collapse to the last one.
                        removeCallbacks(runnable)
                        (runnable.pendingState as AtomicReference<Any?>).set(param)
                        post(runnable)
                    }
                    Unit
                }
            }
            5 -> {
                // The throwable is ignored; completion is signalled with null whether or not an
                // error occurred.
                param as Throwable?
                captured as LoadCompletion
                captured.complete(null)
                Unit
            }
            6 -> {
                captured as FeedbackActivity
                // On back press, a visible reasons list closes the screen; otherwise the screen
                // goes from the feedback form back to the reasons list.
                if (captured.binding.reasonsContainer.visibility == View.VISIBLE) {
                    captured.finish()
                } else {
                    if (captured.activityBlockingController.isBlocked) {
                        // While the UI is blocked, the presenter's subscriptions are cleared
                        // before unblocking, so the form's pending work is dropped when the form
                        // is left.
                        captured.presenter.subscriptions.clear()
                        captured.unblockUi()
                    }
                    captured.binding.feedbackContainer.visibility = View.GONE
                    captured.binding.reasonsContainer.visibility = View.VISIBLE
                    captured.binding.reasonsContainer.startAnimation(captured.fadeInAnimation)
                    captured.setTitle(R.string.feedback_reason_bar)
                }
                Unit
            }
            7 -> {
                captured as PackageProvider
                // Returns the fragment found for the name after initializing it with the
                // provider's components, or null when none is found.
                captured.findFragment(param as QualifiedName)?.also { it.initialize(captured.components) }
            }
            8 -> {
                param as ClassKey
                captured as ClassDeserializer
                val components = captured.components
                // Class factories are tried first; the first non-null class is returned and skips
                // the metadata lookup entirely.
                for (factory in components.classFactories) {
                    val created = factory.createClass(param.classId)
                    if (created != null) return created
                }
                val classId = param.classId
                // Excluded ids resolve to null even when class data exists for them.
                if (ClassDeserializer.excludedClassIds.contains(classId)) {
                    return null
                }
                // Class data carried on the key is preferred; if it is absent the finder is asked,
                // and null from both means no class is built.
                val classData = param.classData ?: components.classDataFinder.findClassData(classId) ?: return null
                val outerClassId = classId.outerClassId()
                val nameResolver = classData.nameResolver
                val classProto = classData.classProto
                val metadataVersion = classData.metadataVersion
                // Top-level classes take their context from the package fragment, nested ones from the outer class
                val context = if (outerClassId == null) {
                    val packageFqName = classId.packageFqName()
                    // Takes the first fragment that either is not a PackageFragment or declares
                    // this short class name in its scope; if no fragment matches, the result is
                    // null.
                    val fragment = loaders.packageFragments(components.packageFragmentProvider, packageFqName).firstOrNull {
                        it !is PackageFragment ||
                            (it.memberScope() as DeserializedScope).classNames().contains(classId.shortClassName())
                    } ?: return null
                    val typeTable = TypeTable(classProto.typeTable)
                    val versionRequirementTable = classProto.versionRequirementTable
                    // An empty requirement list maps to the shared EMPTY instance rather than a
                    // new object.
                    val versionRequirements = if (versionRequirementTable.requirementList.size == 0) {
                        VersionRequirements.EMPTY
                    } else {
                        VersionRequirements(versionRequirementTable.requirementList)
                    }
                    captured.components.createContext(fragment, nameResolver, typeTable, versionRequirements, metadataVersion, null)
                } else {
                    // The outer class is deserialized first through the same deserializer,
                    // recursing outward, and the nested class is built only if the outer scope
                    // lists its short name.
                    val outerClass = captured.deserializeClass(outerClassId, null) as? DeserializedClass ?: return null
                    if (!outerClass.memberScope().classNames().contains(classId.shortClassName())) {
                        return null
                    }
                    outerClass.context
                }
                DeserializedClass(context, classProto, nameResolver, metadataVersion, classData.source)
            }
            9 -> {
                param as ClassIdentifier
                captured as PackageFragment
                // Falls back to SourceElement.NONE when the fragment has no source; the class
                // identifier is not used.
                captured.source ?: SourceElement.NONE
            }
            10 -> {
                captured as AuthActivity
                // On back press, the code step returns to the phone step and resets the timer and
                // input; the phone step closes the screen and reports the close event.
                if (captured.binding.codeContainer.visibility == View.VISIBLE) {
                    captured.currentFocus?.let {
                        KeyboardUtils.hideKeyboard(captured, it)
                    }

                    val codeViewController = captured.codeViewController
                    // Cancelling the job and zeroing the countdown stop the resend timer, and the
                    // code is cleared so a later code step starts fresh.
                    codeViewController.timerJob?.cancel(null)
                    codeViewController.countdown = 0
                    codeViewController.codeInput.setCode("")
                    codeViewController.binding.codeContainer.visibility = View.GONE

                    captured.binding.phoneContainer.visibility = View.VISIBLE
                    captured.binding.phoneContainer.startAnimation(captured.fadeInAnim)
                } else {
                    captured.finish()
                    CartAnalytics.reportEvent("login screen closed", null)
                }
                Unit
            }
            11 -> {
                param as String
                captured as ResendTimerController
                // One character clears the shown error, four or more submit the code, and two or
                // three do nothing. Example: typing the fourth digit of 1234 sends confirmCode
                // with 1234, the auth request id, the phone and the device details.
                if (param.length == 1) {
                    captured.codeInput.clearError()
                    captured.errorBackground.visibility = View.GONE
                } else if (param.length >= 4) {
                    captured.errorsView.text = ""
                    captured.hasCodeError = false
                    val formattedTime = captured.resendTimerView.text.toString()
                    val authActivity = captured.codeReceiver.target as AuthActivity
                    val presenter = authActivity.presenter
                    val phone = authActivity.binding.phoneInput.text.toString()
                    // The requested phone and the earlier auth request must both exist; otherwise
                    // IllegalStateException is thrown before loading is shown.
                    if (presenter.requestedPhone == null) {
                        throw IllegalStateException()
                    }
                    val authRequest: AuthRequestResponse = presenter.authRequest ?: throw IllegalStateException()
                    (presenter.view as AuthView).showLoading()
                    val id = authRequest.id
                    val repository = presenter.authRepository
                    val request = com.bumptech.glide.ServerCalls.withApiErrors(
                        repository.api.confirmCode(id, param, phone, repository.deviceId, repository.deviceName)
                    )
                    val repositoryCallback = RepositoryCallback(repository, 0)
                    val repositoryConsumer = ConsumerAdapter(repositoryCallback, 1)
                    // The chain runs as follows: the repository consumes the API result on
                    // success, the presenter maps it to a further Single, the work runs on the
                    // background scheduler and results arrive on the main thread.
                    val peeked = request.doOnSuccess(repositoryConsumer)
                    val presenterCallback = PresenterResultHandler(presenter, 1)
                    val presenterConsumer = LambdaConsumer(presenterCallback, 13)
                    val single = peeked.flatMap { presenterConsumer.apply(it) as SingleSource<Any> }
                    val scheduled = single.subscribeOn(presenter.schedulers.background())
                    val mainScheduler = AndroidSchedulers.mainThread()
                    // The resend timer text read above is captured for the success callback.
                    val successCallback = CapturingCallback(presenter, 18, formattedTime)
                    val successConsumer = LambdaConsumer(successCallback, 14)
                    val errorCallback = PresenterResultHandler(presenter, 2)
                    val errorConsumer = LambdaConsumer(errorCallback, 15)
                    val observer = ConsumerSingleObserver(successConsumer, errorConsumer)
                    try {
                        scheduled.observeOn(mainScheduler).subscribe(observer)
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                    }
                    // Adding the observer to the presenter's disposables lets it be disposed
                    // together with the presenter's other subscriptions.
                    presenter.disposables.add(observer)
                }
                Unit
            }
            12 -> {
                (captured as BackHandlingScreen).handleBack()
                Unit
            }
            13 -> {
                param as SupertypeSet
                captured as LazyTypeConstructor

                captured.supertypeLoopChecker()

                var types =
                    param.allSupertypes.ifEmpty {
                        captured.defaultSupertype()?.let { listOf(it) }
                            ?: emptyList()
                    }
                // A collection that is not a List is copied to a list before processing.
                if (types !is List<TypeRef>) {
                    types = types.toList()
                }

                // The processed list replaces the set's supertypes in place, and the branch
                // returns Unit.
                param.supertypes = captured.processSupertypes(types)

                Unit
            }
            14 -> {
                param as TypeRefiner
                captured as RefinableType
                // Refines the captured type with the given refiner and returns its unwrapped form.
                captured.refine(param).unwrap()
            }
            15 -> {
                captured as Function1<TypeRef, CharSequence>
                // Applies the captured renderer to the type and turns the CharSequence result into
                // a String.
                captured.invoke(param as TypeRef).toString()
            }
            else -> {
                param as ErasureKey
                captured as TypeEraser
                val typeParameter = param.typeParameter
                val typeAttr = param.typeAttr
                val visited = typeAttr.visitedTypeParameters

                // A type parameter already on the visited path erases to the default, which ends
                // the recursion through cyclic bounds.
                if (visited != null && visited.contains(typeParameter.original())) {
                    captured.erasedDefault(typeAttr)
                } else {
                    val defaultType = typeParameter.defaultType()
                    val implicitUpperBounds = mutableSetOf<TypeParameter>()
                    // Fills implicitUpperBounds with the type parameters this call finds from the
                    // parameter's default type, using the visited set.
                    computeImplicitlyApplicableUpperBounds(
                        defaultType,
                        defaultType,
                        implicitUpperBounds,
                        visited
                    )
                    val resultType =
                        implicitUpperBounds.associate {
                            // Visited parameters become star projections; the others get a
                            // projection from their erased upper bound, which is computed with
                            // this parameter added to the visited set so that deeper recursion
                            // stops here.
                            val substitutor = if (visited != null &&
                                it in visited
                            ) {
                                TypeProjections.starProjection(it, typeAttr)
                            } else {
                                val parameter = it
                                val visitedTypeParameters = typeAttr.visitedTypeParameters

                                val upperBounds = captured.erasedUpperBound(
                                    parameter,
                                    typeAttr.copy(
                                        visitedTypeParameters = if (visitedTypeParameters != null) {
                                            visitedTypeParameters + typeParameter
                                        } else {
                                            setOf(typeParameter)
                                        }
                                    )
                                )

                                (captured.projectionComputer as ProjectionComputer).computeProjection(
                                    parameter,
                                    typeAttr,
                                    captured,
                                    upperBounds
                                )
                            }

                            // Each parameter's type constructor maps to its projection, and the
                            // finished map builds the substitutor.
                            it.typeConstructor() to substitutor
                        }.let {
                            TypeSubstitutor.create(ConstructorSubstitution(it, false))
                        }

                    // Substitutes into the declared upper bounds. A non-empty result must hold
                    // exactly one type, or require throws IllegalArgumentException, and an empty
                    // result falls back to the default erasure.
                    captured.substituteErasedBounds(resultType, typeParameter.upperBounds, typeAttr).let {
                        if (it.isNotEmpty()) {
                            require(it.size == 1) { "Should only be one computed upper bound if no need to intersect all bounds" }
                            it.first()
                        } else {
                            captured.erasedDefault(typeAttr)
                        }
                    }
                }
            }
        }
    }
}
