@file:Suppress("UNCHECKED_CAST")

package components

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.ViewRootBinding
import checkout.PaymentSection
import clicks.SelectClickListener
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.x_2
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.NavbarTitleContainer
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import common.TextLabel
import common.UrlBuilder
import constants.ClassLiteral
import constants.ListConstant
import convert.Converter
import crash.StackFrame
import errors.ContainerException
import events.EventPublisher
import http.HeaderList
import http.HeadersBuilder
import http.HttpRequest
import http.ParsedUrl
import http.RequestPayload
import inject.ProviderValue
import lazyinit.LazyHolder
import listitems.PaymentItemBinding
import lists.ListHelpers
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import methods.HttpMethods
import names.ClassRef
import names.SymbolName
import payment.BindingClickListener
import app.deliveryguru.callbacks.BindingItem
import app.deliveryguru.callbacks.BindingSelectListener
import reader.ArgumentCollector
import resolve.ResolverComponents
import resolve.TypeParameterLookup
import tasks.QueueTask
import types.ValueList
import typing.TypeMapper
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor

/**
 * One class serves several unrelated roles chosen by kind, and the five slots mean something
 * different in each role. Each method expects the slot types its constructor stored and throws
 * ClassCastException otherwise.
 */
class CheckoutSettings : DependencyContainer, ArgumentVisitor, ViewRootBinding {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var method: Any? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var registry: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(view: ViewGroup, iv: View, tvPlaceholder: View, tvSource: TextView, tvDest: View, kind: Int) {
        this.kind = kind
        primary = view; method = iv; value = tvPlaceholder; extra = tvSource; registry = tvDest
    }

    constructor(root: ViewGroup, back: Any?, logo: View, nav: Any?, title: ViewGroup, cart: Any?, kind: Int) {
        this.kind = kind
        primary = root; method = back; value = logo; extra = nav; registry = cart
    }

    constructor(enabled: Boolean) {
        kind = 5
    }

    constructor(container: ViewGroup, section: PaymentSection, label: TextLabel, listener: BindingSelectListener) {
        kind = 1
        primary = container; method = section; value = label; extra = listener
    }

    /**
     * Restricted view of container for one component: each request is checked against what the
     * component declared before being passed on.
     */
    constructor(component: ComponentSpec, container: DependencyContainer) {
        kind = 0
        val directInjections = HashSet<QualifiedType>()
        val providerInjections = HashSet<QualifiedType>()
        val deferredInjections = HashSet<QualifiedType>()
        val setDirectInjections = HashSet<QualifiedType>()
        val setProviderInjections = HashSet<QualifiedType>()
        for (dependency in component.dependencies as Set<DependencySpec>) {
            val injection = dependency.injection
            val type = dependency.type
            val target = dependency.target
            // Injection 0 is direct, 2 is deferred; type 2 asks for a set.
            if (injection == 0) {
                if (type == 2) {
                    setDirectInjections.add(target)
                } else {
                    directInjections.add(target)
                }
            } else if (injection == 2) {
                deferredInjections.add(target)
            } else if (type == 2) {
                setProviderInjections.add(target)
            } else {
                providerInjections.add(target)
            }
        }
        // A component that publishes events may always ask for EventPublisher, even without
        // declaring it.
        if (!component.publishedEvents.isEmpty()) {
            directInjections.add(QualifiedType.of(EventPublisher::class.java))
        }
        primary = Collections.unmodifiableSet(directInjections)
        method = Collections.unmodifiableSet(providerInjections)
        value = Collections.unmodifiableSet(deferredInjections)
        extra = Collections.unmodifiableSet(setDirectInjections)
        Collections.unmodifiableSet(setProviderInjections)
        registry = container
    }

    constructor(
        root: CoordinatorLayout,
        progress: ProgressBar,
        centerProgress: ProgressBar,
        swipeRefresh: CoordinatorLayout,
        errorBinding: CheckoutSettings,
        webView: WebView
    ) {
        kind = 13
        primary = root; method = progress; value = centerProgress; extra = errorBinding; registry = webView
    }

    /**
     * The registry slot holds an identifier joined with dashes. A null query appears as "null",
     * e.g. "a-b-null".
     */
    constructor(signers: List<Any?>, providerAuthority: String, providerPackage: String, query: String?) {
        kind = 2
        primary = providerAuthority; method = providerPackage; value = query; extra = signers
        registry = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * The queue is persisted in prefs under "topic_operation_queue", with items joined by ",".
     */
    constructor(prefs: SharedPreferences, executor: Executor) {
        kind = 7
        extra = ArrayDeque<String>()
        primary = prefs; method = "topic_operation_queue"; value = ","
        registry = executor
    }

    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterLookup,
        delegateForDefaultTypeQualifiers: LazyHolder
    ) {
        // value and extra hold the same holder. TypeMapper receives this only after the other
        // slots are set.
        kind = 4
        primary = components
        method = typeParameterResolver
        value = delegateForDefaultTypeQualifiers
        extra = delegateForDefaultTypeQualifiers
        registry = TypeMapper(this, typeParameterResolver)
    }

    /**
     * Starts as a GET request with no headers and no tags.
     */
    constructor() {
        kind = 5
        registry = LinkedHashMap<Class<*>, Any>()
        method = "GET"
        value = HeadersBuilder(0, false)
    }

    constructor(delegate: ArgumentCollector, collector: ArgumentCollector, name: SymbolName, elements: ArrayList<Any?>) {
        kind = 6
        method = delegate; value = collector; extra = name; registry = elements
        // Plain visits go to the delegate, which is also stored in method so visitEnd can end it.
        primary = delegate
    }

    fun getSetDependency(anInterface: Class<*>): Set<Any?>? =
        getSetDependency(QualifiedType.of(anInterface))

    /**
     * A null tag removes the entry for that type. type.cast throws ClassCastException if the tag
     * is not an instance of type.
     */
    fun tag(type: Class<*>, tag: Any?) {
        if (tag == null) {
            (registry as LinkedHashMap<Class<*>, Any>).remove(type)
        } else {
            if ((registry as LinkedHashMap<Class<*>, Any>).isEmpty()) {
                registry = LinkedHashMap<Class<*>, Any>()
            }
            val tags = registry as LinkedHashMap<Class<*>, Any>
            tags[type] = type.cast(tag)!!
        }
    }

    fun setUrl(url: String) {
        var target = url
        // Web socket schemes are requested through their HTTP counterparts.
        if (target.startsWith("ws:", ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = UrlBuilder()
        builder.parse(null, target)
        primary = builder.build()
    }

    override fun getDependency(anInterface: Class<*>): Any? {
        val type = QualifiedType.of(anInterface)
        // The check comes first, so an undeclared type fails even when the container could supply
        // it.
        if (!(primary as Set<*>).contains(type)) {
            val message = "Attempting to request an undeclared dependency $anInterface."
            throw ContainerException(message, 1)
        }
        val dependency = (registry as DependencyContainer).getDependency(anInterface)
        if (anInterface != EventPublisher::class.java) {
            return dependency
        }
        // Publishers are only handed out in restricted form.
        dependency as EventPublisher
        return RestrictedPublisher()
    }

    override fun getProvider(anInterface: Class<*>): ProviderValue? =
        getProvider(QualifiedType.of(anInterface))

    override fun getSetDependency(type: QualifiedType): Set<Any?>? {
        if (!(extra as Set<*>).contains(type)) {
            throw ContainerException("Attempting to request an undeclared dependency Set<$type>.", 1)
        }
        return (registry as DependencyContainer).getSetDependency(type)
    }

    override fun getDependency(type: QualifiedType): Any? {
        if (!(primary as Set<*>).contains(type)) {
            throw ContainerException("Attempting to request an undeclared dependency $type.", 1)
        }
        return (registry as DependencyContainer).getDependency(type)
    }

    /**
     * Kinds 9 to 17 name their root layout; every other kind, including 18 from bindCartToolbar,
     * is cast to Toolbar.
     */
    override fun getRoot(): View = when (kind) {
        9 -> primary as ConstraintLayout
        10 -> primary as FrameLayout
        11 -> primary as ConstraintLayout
        12 -> primary as ConstraintLayout
        13 -> primary as CoordinatorLayout
        14 -> primary as FrameLayout
        15 -> primary as ConstraintLayout
        16 -> primary as LinearLayout
        17 -> primary as ConstraintLayout
        else -> primary as Toolbar
    }

    override fun getProvider(type: QualifiedType): ProviderValue? {
        if (!(method as Set<*>).contains(type)) {
            throw ContainerException("Attempting to request an undeclared dependency Provider<$type>.", 1)
        }
        return (registry as DependencyContainer).getProvider(type)
    }

    /**
     * The delegate is ended before the collected elements are stored under the name as one list
     * constant.
     */
    override fun visitEnd() {
        (method as ArgumentVisitor).visitEnd()
        val arrayValue = ListConstant(ListHelpers.toValueList(registry as ArrayList<*>) as ValueList)
        (value as ArgumentCollector).putArgument(extra as SymbolName, arrayValue)
    }

    override fun visit(name: SymbolName?, argument: Any?) {
        (primary as ArgumentVisitor).visit(name, argument)
    }

    override fun getDeferredDependency(type: QualifiedType): DeferredValue? {
        if (!(value as Set<*>).contains(type)) {
            throw ContainerException("Attempting to request an undeclared dependency Deferred<$type>.", 1)
        }
        return (registry as DependencyContainer).getDeferredDependency(type)
    }

    override fun visitEnum(name: SymbolName?, enumClass: ClassRef?, entryName: SymbolName?) {
        (primary as ArgumentVisitor).visitEnum(name, enumClass, entryName)
    }

    override fun visitClassLiteral(name: SymbolName?, literal: ClassLiteral?) {
        (primary as ArgumentVisitor).visitClassLiteral(name, literal)
    }

    fun addHeader(name: String, value: String) {
        (this.value as HeadersBuilder).add(name, value)
    }

    override fun visitAnnotation(annotationClass: ClassRef?, name: SymbolName?): ArgumentVisitor? =
        (primary as ArgumentVisitor).visitAnnotation(annotationClass, name)

    override fun visitArray(name: SymbolName?): ArrayArgumentVisitor? =
        (primary as ArgumentVisitor).visitArray(name)

    fun buildFrame(): StackFrame {
        // All missing fields are gathered into one message, e.g. null pc and offset give "Missing
        // required properties: pc offset". The value slot may stay null.
        var missing = if (primary as Long? == null) " pc" else ""
        if (method as String? == null) {
            missing += " symbol"
        }
        if (extra as Long? == null) {
            missing += " offset"
        }
        if (registry as Int? == null) {
            missing += " importance"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return StackFrame(primary as Long?, method as String?, value as String?, extra as Long?, registry as Int?)
    }

    fun buildRequest(): HttpRequest {
        // A request cannot be built until setUrl has run; the method defaults to GET.
        val url = primary as ParsedUrl? ?: throw IllegalStateException("url == null")
        val requestMethod = method as String?
        val headers: HeaderList = (value as HeadersBuilder).build()
        val body = extra as RequestPayload?
        val tags = registry as LinkedHashMap<Class<*>, Any>
        // Tags are copied, so later tag calls do not change a request already built.
        val immutableTags: Map<Class<*>, Any> = if (tags.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }
        return HttpRequest(url, requestMethod, headers, body, immutableTags)
    }

    override fun toString(): String = when (kind) {
        // Each certificate list is bracketed and each signature is Base64 encoded; Base64.DEFAULT
        // adds a line break after each one. The text always ends with "mCertificatesArray: 0".
        2 -> {
            val stringBuilder = StringBuilder()
            stringBuilder.append(
                "FontRequest {mProviderAuthority: ${primary as String?}, mProviderPackage: ${method as String?}" +
                    ", mQuery: ${value as String?}, mCertificates:"
            )
            var i = 0
            while (i < (extra as List<*>).size) {
                stringBuilder.append(" [")
                val signature = (extra as List<*>)[i] as List<*>
                for (j in signature.indices) {
                    stringBuilder.append(" \"")
                    stringBuilder.append(Base64.encodeToString(signature[j] as ByteArray, Base64.DEFAULT))
                    stringBuilder.append("\"")
                }
                stringBuilder.append(" ]")
                i++
            }
            stringBuilder.append("}mCertificatesArray: 0").toString()
        }
        // Shows only how many converters each of the five slots holds.
        8 -> {
            val stringBuilder = StringBuilder("ConverterManager[")
                .append(((primary as x_2).b as Array<Converter>).size)
                .append(" instant,")
                .append(((method as x_2).b as Array<Converter>).size)
                .append(" partial,")
                .append(((value as x_2).b as Array<Converter>).size)
                .append(" duration,")
                .append(((extra as x_2).b as Array<Converter>).size)
                .append(" period,")
            stringBuilder.append(((registry as x_2).b as Array<Converter>).size).append(" interval]").toString()
        }
        else -> super.toString()
    }

    fun getDeferredDependency(anInterface: Class<*>): DeferredValue? =
        getDeferredDependency(QualifiedType.of(anInterface))

    /**
     * Unlike addHeader, this drops every earlier value for the name, then adds the single new one.
     */
    fun setHeader(name: String, value: String) {
        val headers = this.value as HeadersBuilder
        e_2.d(name)
        e_2.e(value, name)
        headers.removeAll(name)
        headers.addLenient(name, value)
    }

    fun setMethod(method: String, requestBody: RequestPayload?) {
        // Besides an empty method, two cases are rejected: POST, PUT, PATCH, PROPPATCH and REPORT
        // without a body, and a body on a method HttpMethods does not permit. GET without a body
        // passes.
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (requestBody == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" ||
                method == "PROPPATCH" || method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpMethods.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        this.method = method
        this.extra = requestBody
    }

    fun peek(): String? {
        // The deque is the lock for every queue access, here, in remove and in createQueue.
        synchronized(extra as ArrayDeque<*>) {
            return (extra as ArrayDeque<*>).peek() as String?
        }
    }

    fun remove(item: Any?): Boolean {
        // Only a real removal schedules QueueTask on the executor, and only the first equal item
        // is removed.
        synchronized(extra as ArrayDeque<*>) {
            val removed = (extra as ArrayDeque<Any?>).remove(item)
            if (removed) {
                (registry as Executor).execute(QueueTask(27, this))
            }
            return removed
        }
    }

    fun showBindings(bindings: ArrayList<*>, selected: PaymentBindingJson?) {
        // The selection is kept in registry, so the rows compare against it below.
        registry = selected
        val container = primary as ViewGroup
        for (binding in bindings) {
            val item = binding as BindingItem
            // 2131951944 marks the selected binding, 2131951941 the others.
            var style = 2131951941
            val itemBinding = PaymentItemBinding.inflate(LayoutInflater.from(container.context), container)
            val id = item.id
            val root: View = itemBinding.root as LinearLayout
            // The binding id is stored as the row's tag.
            root.tag = id
            val titleView = itemBinding.title as TextView
            val title = item.title
            titleView.text = title
            // A row counts as selected when a binding built from its type and title equals the
            // stored selection.
            if (PaymentBindingJson(item.type, title) == registry as PaymentBindingJson?) {
                style = 2131951944
            }
            d_2.L0(titleView, style)
            // Listener mode 0 handles the row itself, mode 1 its delete button.
            root.setOnClickListener(BindingClickListener(this, item, 0))
            val deleteListener = BindingClickListener(this, item, 1)
            (itemBinding.deleteButton as AppCompatImageButton).setOnClickListener(deleteListener)
        }
        // The extra row is added only when at least one binding exists. It is styled as selected
        // when no binding is selected.
        if (!bindings.isEmpty()) {
            // Trailing row that cannot be deleted.
            val itemBinding = PaymentItemBinding.inflate(LayoutInflater.from(container.context), container)
            val textRes = (value as TextLabel).textRes
            val titleView = itemBinding.title as TextView
            titleView.setText(textRes)
            d_2.L0(titleView, if (registry as PaymentBindingJson? == null) 2131951944 else 2131951941)
            titleView.setOnClickListener(SelectClickListener(2, this))
            val deleteButton: View = itemBinding.deleteButton as AppCompatImageButton
            deleteButton.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        var instance: CheckoutSettings? = null

        @JvmStatic
        fun bindPlaceholder(view: View): CheckoutSettings {
            // id follows the view being looked up, so the exception names the first one missing.
            var id = 2131296622
            val image = d_2.D(view, 2131296622) as AppCompatImageView?
            if (image != null) {
                id = 2131296623
                val button = d_2.D(view, 2131296623) as AppCompatButton?
                if (button != null) {
                    id = 2131296627
                    val title = d_2.D(view, 2131296627) as AppCompatTextView?
                    if (title != null) {
                        id = 2131296630
                        val message = d_2.D(view, 2131296630) as AppCompatTextView?
                        if (message != null) {
                            return CheckoutSettings(view as ConstraintLayout, image, button, title, message, 15)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun bindCartBar(view: View): CheckoutSettings {
            // The root is cast before any lookup, so a wrong root type throws ClassCastException,
            // not the missing-view error.
            val layout = view as LinearLayout
            var id = 2131296427
            val bar = d_2.D(view, 2131296427) as RelativeLayout?
            if (bar != null) {
                id = 2131296451
                val cartButton = d_2.D(view, 2131296451) as CartButton?
                if (cartButton != null) {
                    id = 2131296899
                    val firstText = d_2.D(view, 2131296899) as TextView?
                    if (firstText != null) {
                        id = 2131296998
                        val secondText = d_2.D(view, 2131296998) as TextView?
                        if (secondText != null) {
                            return CheckoutSettings(layout, bar, cartButton, firstText, secondText, 16)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun bindCartToolbar(view: View): CheckoutSettings {
            var id = 2131296454
            val cartView = d_2.D(view, 2131296454) as CartView?
            if (cartView != null) {
                id = 2131296820
                // Some views are only checked for presence and are not kept.
                if (d_2.D(view, 2131296820) as NavbarTitleContainer? != null) {
                    id = 2131296821
                    val image = d_2.D(view, 2131296821) as AppCompatImageView?
                    if (image != null) {
                        id = 2131296824
                        val titleView = d_2.D(view, 2131296824) as TextView?
                        if (titleView != null) {
                            id = 2131297065
                            if (d_2.D(view, 2131297065) as TextView? != null) {
                                id = 2131297219
                                if (d_2.D(view, 2131297219) as LinearLayout? != null) {
                                    val toolbar = view as Toolbar
                                    // The toolbar fills both the root slot and the last slot; kind
                                    // 18 reaches getRoot's Toolbar branch.
                                    return CheckoutSettings(toolbar, cartView, image, titleView, toolbar, 18)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun createQueue(preferences: SharedPreferences, executor: Executor): CheckoutSettings {
            val queue = CheckoutSettings(preferences, executor)
            synchronized(queue.extra as ArrayDeque<*>) {
                (queue.extra as ArrayDeque<*>).clear()
                // A missing key loads nothing, and so does a stored string without the separator.
                val stored = (queue.primary as SharedPreferences).getString(queue.method as String?, "")
                if (!TextUtils.isEmpty(stored) && stored!!.contains(queue.value as String)) {
                    // The separator is used as a regex; "," has no special meaning. For "a,b," the
                    // pieces are "a", "b" and "", and the empty piece is skipped.
                    val items = stored.split(Regex(queue.value as String))
                    if (items.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (item in items) {
                        if (!TextUtils.isEmpty(item)) {
                            (queue.extra as ArrayDeque<String>).add(item)
                        }
                    }
                }
            }
            return queue
        }
    }
}
