package app.delivery.ui

import C0.L0_2
import I7.D_2
import I7.E_2
import L8.x_2
import O8.K_2
import P3.n0_2
import P8.A_2
import Q2.i
import W1.o_2
import Y8.P_2
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.telvavik.deliveryguru.ui.widget.CodeDigitView
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import java.util.Optional
import java.util.concurrent.locks.Lock
import java.util.regex.Pattern
import l6.g_2
import app.functions.h_2
import o2.k_2
import p2.q_2
import app.delivery.ui.d_2
import r4.G_2
import u0.M_2
import u0.S0_2
import u0.V0_2
import u0.X0
import u0.Z0_2
import u0.b1_2
import u0.j0_2
import u0.v_2
import u0.z0_2
import u8.f_2
import w1.e_2
import app.util.cache.S_2
import app.util.cache.m_2
import x8.n_2

/**
 * Shared implementation of several small adapters. [kind] selects the behaviour and
 * [target] holds the wrapped object.
 */
open class MultiTypeDelegate : k_2<Any?, Any?>, O0.a, f_2, e_2, m_2<Any?, Any?>, n_2, H6.f_2<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    private fun doNothing() {}

    override fun a() {
        (target as H6.f_2<Any?>).a()
    }

    /**
     * Sends target to the remote service as a one-way call, then completes the task source with
     * null. If transact throws, the parcel is still recycled but the task source is left
     * uncompleted.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val serviceClient: p2.e_2 = client as d_2
        val completionSource = taskSource as i<Any?>
        val service = serviceClient.q() as C2.a
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.d)
        C2.c_2.a_3
        val telemetryData = target as q_2?
        // Parcelable payload: presence flag followed by the data
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) does not wait for a reply, so
            // no reply parcel is passed.
            service.b.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completionSource.b(null)
    }

    override fun b(disposable: J6.b_2) {
        (target as H6.f_2<Any?>).b(disposable)
    }

    override fun c(body: Any?): Any? {
        val responseBody = body as P_2
        // A null conversion result becomes an empty Optional, so callers never receive null.
        return Optional.ofNullable((target as m_2<Any?, Any?>).c(responseBody))
    }

    override fun d(type: Int): w1.d_2 {
        val result: w1.d_2
        // Type 5 returns a shared constant. Every other type creates one w1.a on first use, stores
        // it in target and reuses it after that.
        if (type == 5) {
            result = w1.c_2.a
        } else {
            if (target as w1.a? == null) {
                target = w1.a()
            }
            result = target as w1.a
        }
        return result
    }

    override fun e(): View {
        return when (kind) {
            3 -> target as LinearLayout
            else -> target as FrameLayout
        }
    }

    override fun f(response: Any?) {
        if (response as S_2? == null) {
            throw NullPointerException("response == null")
        }
        // Only the presence of the response is checked, and the observer always receives
        // x9.d_2(0).
        val result = x9.d_2(0)
        (target as H6.f_2<Any?>).f(result)
    }

    fun processHint(hint: b1_2) {
        val snapshot = target as j0_2
        val hintHandler = snapshot.f
        val accessHint = if (hint is Z0_2) hint else null
        val update = A_2(2, hint)
        (hintHandler.target as g_2).q(accessHint, update)
    }

    override fun h(classId: h8.b_2): u8.e_2? {
        val packageFqName = classId.g()
        for (fragment in com.bumptech.glide.e_2.A(target as E_2, packageFqName) as ArrayList<D_2>) {
            if (fragment is v8.c_2) {
                val classData = fragment.j.h(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    fun getPattern(regex: String): Pattern {
        val cache = target as L0_2
        // Only the lookup holds the cache lock. Compiling and storing happen outside it, so two
        // threads missing on the same regex may both compile and store it.
        val cached = synchronized(cache) {
            (cache.c as w4.a).get(regex)
        }
        var pattern = cached as Pattern?
        if (pattern == null) {
            pattern = Pattern.compile(regex)
            (target as L0_2).g(regex, pattern)
        }
        return pattern
    }

    fun getCodeView(): View {
        return when (kind) {
            14 -> target as PhoneCodeView
            else -> target as CodeEditText
        }
    }

    fun hide() {
        when (kind) {
            14 -> (target as PhoneCodeView).setVisibility(View.GONE)
            else -> (target as CodeEditText).setVisibility(View.GONE)
        }
    }

    fun hintFlowFor(loadType: u0.A_2): K_2 {
        val ordinal = loadType.ordinal
        val handler = target as g_2
        val flow: K_2
        // Ordinal 1 reads handler.b and ordinal 2 reads handler.c. Any other load type is
        // rejected.
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw IllegalArgumentException("invalid load type for hints")
            }
            flow = (handler.c as v_2).b
        } else {
            flow = (handler.b as v_2).b
        }
        return flow
    }

    override fun lock() {
        (target as Lock).lock()
    }

    fun sendEvent(event: G_2) {
        val transportFactory = (target as g4.b_2<*>).get() as T1.f_2
        val encoding = T1.c_2("json")
        val transformer = h6.c_2(13, this)
        (transportFactory as o_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .a(T1.a(event, T1.d_2.DEFAULT, null), B5.e_2(28, false))
    }

    fun matchesPattern(sequence: CharSequence, description: v4.i): Boolean {
        val regex = description.b
        // An empty regex never matches, not even an empty sequence.
        if (regex.length == 0) {
            return false
        }
        val matcher = (target as MultiTypeDelegate).getPattern(regex).matcher(sequence)
        // lookingAt rejects early when the start does not match. The result is true only when the
        // whole sequence matches.
        return if (matcher.lookingAt()) matcher.matches() else false
    }

    fun requestRefresh() {
        (target as M_2).d.y(true)
    }

    /**
     * Turns an error into a value plus completion: f gets x9.d_2(0), then a() runs. A null error,
     * or a throw from f, goes to observer.onError instead and a() is skipped. If that also throws,
     * both throwables are passed on together.
     */
    override fun onError(e: Throwable?) {
        val observer = target as H6.f_2<Any?>
        try {
            if (e == null) {
                throw NullPointerException("error == null")
            }
            observer.f(x9.d_2(0))
        } catch (e1: Throwable) {
            try {
                observer.onError(e1)
            } catch (e2: Throwable) {
                android.support.v4.media.session.b_2.R(e2)
                n0_2.R(K6.b_2(e1, e2))
            }
            return
        }
        observer.a()
    }

    /**
     * Runs [block] and swallows the cancellation raised by this instance only.
     */
    suspend fun runGuarded(mode: Int, block: z0_2) {
        try {
            x_2.f(X0(this, mode, block, null))
        } catch (cancellation: S0_2) {
            // Only a cancellation raised by this instance is swallowed. One from any other source
            // propagates.
            if (cancellation.a !== this) {
                throw cancellation
            }
        }
    }

    fun setCode(code: String) {
        when (kind) {
            14 -> (target as PhoneCodeView).setCode(code)
            else -> (target as CodeEditText).setText(code)
        }
    }

    fun showError() {
        when (kind) {
            14 -> {
                val codeView = target as PhoneCodeView
                codeView.isErrorShown = true
                for (view in codeView.digitViews as List<CodeDigitView>) {
                    com.bumptech.glide.d_2.L0(view, 2131951646)
                }
            }
            else -> {
                val editText = target as CodeEditText
                editText.setTextColor(F.b_2.a(editText.context, 2131034189))
            }
        }
    }

    fun clearError() {
        when (kind) {
            14 -> {
                for (view in (target as PhoneCodeView).digitViews as List<CodeDigitView>) {
                    com.bumptech.glide.d_2.L0(view, 2131951645)
                }
            }
            else -> {
                val editText = target as CodeEditText
                editText.setTextColor(editText.defaultTextColor)
            }
        }
    }

    fun setClickListener(listener: w5.i) {
        when (kind) {
            14 -> (target as PhoneCodeView).setClickListener(listener)
            else -> (target as CodeEditText).setOnClickListener(listener)
        }
    }

    fun setFocusChangeListener(listener: u5.c_2) {
        when (kind) {
            14 -> (target as PhoneCodeView).setOnFocusChangeListener(listener)
            else -> (target as CodeEditText).setOnFocusChangeListener(listener)
        }
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    fun setCodeChangeListener(listener: h_2) {
        when (kind) {
            14 -> {
                val codeListener = A5.g_2(listener, 22, this)
                (target as PhoneCodeView).setCodeChangeListener(codeListener)
            }
            else -> {
                val watcher = F5.e_2(6, listener)
                (target as CodeEditText).addTextChangedListener(watcher)
            }
        }
    }

    fun moveCursorToEnd() {
        when (kind) {
            14 -> {}
            else -> {
                val editText = target as CodeEditText
                // Selecting at the text length puts the cursor after the last character, for
                // example position 3 for "123".
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    fun show() {
        when (kind) {
            14 -> (target as PhoneCodeView).setVisibility(View.VISIBLE)
            else -> (target as CodeEditText).setVisibility(View.VISIBLE)
        }
    }

    constructor(size: Int) {
        kind = 12
        val cache = L0_2(12)
        cache.b = size
        // Capacity uses integer division: size 100 gives 400 / 3 = 133, plus 1 = 134.
        cache.c = w4.a(cache, size * 4 / 3 + 1)
        target = cache
    }

    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        // Kind 10 leaves target null. Kind 11 holds a 100-entry pattern cache, which
        // matchesPattern reads through getPattern.
        when (kind) {
            10 -> {}
            11 -> target = MultiTypeDelegate(100)
            else -> target = g_2(this)
        }
    }

    constructor(initialValue: Boolean) {
        kind = 8
        target = V0_2(this, initialValue)
    }

    constructor(lock: Lock) {
        kind = 17
        target = lock
    }

    constructor(
        root: LinearLayout,
        layout: LinearLayout,
        firstStyledText: StyledTextView,
        secondStyledText: StyledTextView,
        firstText: TextView,
        secondText: TextView,
        image: ImageView,
        button: AppCompatButton,
        thirdText: TextView
    ) {
        // Only the root is kept, and e() returns it for kind 3. The other views are not stored.
        kind = 3
        target = root
    }

    constructor(pageFetcher: M_2, retryEventBus: A2.f_2) {
        kind = 7
        target = pageFetcher
    }

    constructor(pageFetcherSnapshot: j0_2) {
        kind = 6
        target = pageFetcherSnapshot
    }
}
