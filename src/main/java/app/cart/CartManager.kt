/*
 * Holds the cart as an insertion-ordered map of lines keyed by product and modifiers. The map is
 * loaded lazily from app preferences on first read and written back as JSON after every edit.
 * Every edit goes through changed(), which saves and then posts on both cartChanges and changes,
 * so listeners on either stream see each edit; changes also fires when sign-in state changes.
 * Prices all derive from getTotal(): calculateOrder caps the spendable points by the region's
 * points settings, and calculatePrice subtracts them. Lines marked removed stay out of items and
 * out of the saved JSON.
 */
package app.cart

import app.delivery.functions.LoginRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.telvavik.deliveryguru.utils.Signal
import app.menu.MenuItem

/** Keeps the cart and reacts to sign-in, profile and settings changes (subscribed at app start). */
class CartManager(
    @JvmField val authRepository: LoginRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val settingsRepository: SettingsRepository
) {
    @JvmField
    val disposables = CompositeDisposable()

    /**
     * A PublishSubject replays nothing, so a subscriber only gets signals posted after it
     * subscribed.
     */
    private val changeSubject = PublishSubject.create<Signal>()

    val changes: Observable<Signal> get() = changeSubject

    var authorized = false
        private set

    fun start() {
        // Only reads the saved state; unlike onAuthStateChanged it posts no signal.
        authorized = authRepository.hasSavedCredentials()
    }

    fun onAuthStateChanged(state: Boolean) {
        authorized = state
        notifyChanged()
    }

    fun notifyChanged() = changeSubject.onNext(Signal)

    // The cart's lines, counts and total; every change is posted on [cartChanges] and saved
    /** The lines by key, in the order they were added. */
    @JvmField
    val storage = LinkedHashMap<String, CartItem>()

    /**
     * Shared by cartChanges, cartUpdates and updateCart(); the signals carry no data, so observers
     * re-read items.
     */
    private val cartSubject = PublishSubject.create<Signal>()

    /** Posts a signal on every change of the cart's lines. */
    val cartChanges: Observable<Signal> get() = cartSubject

    val cartUpdates: Observable<Signal> get() = cartSubject

    /**
     * Opened on the first save or restore; its "lines" key holds the whole cart.
     */
    private val preferences by lazy { locator.ServiceLocator.getApp().getSharedPreferences("cart", android.content.Context.MODE_PRIVATE) }

    /**
     * Built on first use from the app's Moshi for the List<SavedLine> type that save() and
     * restore() exchange.
     */
    private val linesAdapter by lazy {
        (locator.ServiceLocator.getApp().appComponent as app.inject.AppComponent).moshi().adapter<List<SavedLine>>(
            com.squareup.moshi.Types.newParameterizedType(List::class.java, SavedLine::class.java)
        )
    }

    /**
     * Set before reading, so a missing or unreadable save is tried only once per manager.
     */
    private var restored = false

    /**
     * Each read runs restore() (a no-op after the first), then builds a fresh list of the lines
     * not marked removed, in insertion order.
     */
    val items: List<CartItem> get() { restore(); return storage.values.filter { !it.removed } }

    fun isEmpty(): Boolean = items.isEmpty()

    /** How many of this product the cart holds, over all its lines. */
    fun getQuantity(menuItem: MenuItem): Int = items.filter { it.menuItem.id == menuItem.id }.sumOf { it.data.count }

    /**
     * Same as getQuantity: a product on two lines with counts 2 and 1 gives 3.
     */
    fun getCount(menuItem: MenuItem): Int = getQuantity(menuItem)

    fun countOf(menuItem: MenuItem): Int = getQuantity(menuItem)

    /**
     * Units over every line, e.g. lines of 2 and 3 give 5; an empty cart gives 0.
     */
    fun countItems(): Int = items.sumOf { it.data.count }

    /**
     * Folds each visible line's totalPrice() from zero, so an empty cart gives BigDecimal.ZERO.
     */
    fun getTotal(): java.math.BigDecimal = items.fold(java.math.BigDecimal.ZERO) { sum, item -> sum.add(item.totalPrice()) }

    /**
     * Searches only visible lines, so the id of a line marked removed gives null.
     */
    fun findItem(id: Long): CartItem? = items.firstOrNull { it.id == id }

    fun getCartItem(id: Long): CartItem = findItem(id) ?: throw IllegalStateException("No cart item $id")

    /** Adds one of the product (a new line for a new set of modifiers), up to its maxCount. */
    fun add(menuItem: MenuItem, groupId: Long = -1, modifiers: List<CartModifier> = emptyList()) {
        // Loads the saved lines first; otherwise save() inside changed() would write only the
        // lines in memory and drop the saved ones.
        restore()
        // The same product with other modifiers gets another key and so its own line.
        val key = CartItem.keyOf(menuItem.id, modifiers)
        val line = storage[key]
        // A line marked removed is replaced by a fresh one of count 1, not revived with its old
        // count.
        if (line == null || line.removed) {
            storage[key] = CartItem(menuItem, CartData(1, modifiers), groupId)
        } else if (line.data.count < menuItem.maxCount) {
            // At maxCount the count stays where it is.
            line.data.count++
        }
        // Runs in every branch, so saving and both signals happen even when the count was held at
        // maxCount.
        changed()
    }

    /** Takes one of the product off its last line. */
    fun remove(menuItem: MenuItem) {
        // With no line of that product the call returns without saving or signalling.
        remove(items.lastOrNull { it.menuItem.id == menuItem.id } ?: return)
    }

    /** Takes one off this line; a line at zero leaves the cart. */
    fun remove(line: CartItem) {
        // Looks the line up by key, so a copy of a line acts on the stored one; an unknown key
        // changes and posts nothing.
        val stored = storage[line.key] ?: return
        // A line dropping from 1 to 0 leaves storage entirely rather than being kept as removed.
        stored.data.count--
        if (stored.data.count <= 0) storage.remove(stored.key)
        changed()
    }

    fun setCount(menuItem: MenuItem, count: Int) {
        // Only the first line of the product is touched; its lines with other modifiers keep their
        // counts.
        val line = items.firstOrNull { it.menuItem.id == menuItem.id }
        when {
            // Count 3 with no line: add() makes a line of 1, then the recursive call finds it and
            // sets min(3, maxCount).
            line == null && count > 0 -> { add(menuItem); if (count > 1) setCount(menuItem, count) }
            // A count of 0 or less for a product not in the cart changes nothing and posts
            // nothing.
            line == null -> return
            count <= 0 -> { storage.remove(line.key); changed() }
            else -> { line.data.count = minOf(count, menuItem.maxCount); changed() }
        }
    }

    fun clear() {
        restore()
        storage.clear()
        changed()
    }

    /** Replaces the lines' products with the server's answer (prices and availability as checked). */
    fun updateItems(menuItems: List<MenuItem>) {
        restore()
        // Iterates over a snapshot; putting under an existing key keeps each line's place in the
        // LinkedHashMap order.
        for (line in storage.values.toList()) {
            // A line whose product is missing from the answer keeps its old product.
            val fresh = menuItems.firstOrNull { it.id == line.menuItem.id } ?: continue
            // Count, modifiers, group and id carry over; only the product is replaced.
            storage[line.key] = CartItem(fresh, line.data, line.groupId, line.id)
        }
        changed()
    }

    /**
     * The single path for every edit: persist first, then post on cartChanges and then on changes.
     */
    private fun changed() {
        save()
        cartSubject.onNext(Signal)
        notifyChanged()
    }

    private fun save() {
        // Only visible lines are saved, flattened into SavedLine records.
        val lines = storage.values.filter { !it.removed }.map { SavedLine(it.menuItem, it.data.count, it.data.modifiers, it.groupId, it.id) }
        // apply() writes in the background, while reads go on serving the in-memory map.
        preferences.edit().putString("lines", linesAdapter.toJson(lines)).apply()
    }

    /** Reads the saved lines once, on first use. */
    private fun restore() {
        if (restored) return
        restored = true
        // With no saved cart, storage stays empty.
        val json = preferences.getString("lines", null) ?: return
        // Unparseable JSON is swallowed and the cart starts empty; the next save() overwrites it.
        val lines = try { linesAdapter.fromJson(json) } catch (e: Exception) { null } ?: return
        for (line in lines) {
            val item = CartItem(line.menuItem, CartData(line.count, line.modifiers), line.groupId, line.id)
            // Two saved lines with the same key collapse into the later one.
            storage[item.key] = item
        }
    }

    /** A cart line as it is saved. */
    class SavedLine(val menuItem: MenuItem, val count: Int, val modifiers: List<CartModifier> = emptyList(), val groupId: Long = -1, val id: Long = 0)
    // The cart's calculated price (cart screen, checkout, payment method) and the server's price calculation
    /** Reads and writes the server's JSON (the price calculation's context). */
    @JvmField
    val jsonConverter = JsonConverter((locator.ServiceLocator.getApp().appComponent as app.inject.AppComponent).moshi())

    /** The server's price calculation last received, and the one the user last confirmed. */
    @Volatile
    var priceRequest: app.actions.PriceRequest? = null

    /**
     * Volatile like priceRequest, so a write on one thread is visible to reads on any other.
     */
    @Volatile
    var confirmedPriceRequest: app.actions.PriceRequest? = null

    /** The failure of the last cart check (null: the cart checked out). */
    @Volatile
    var validationError: Throwable? = null

    /** The saved cart lines. */
    val cartDao: CartDao get() = CartDao(this)

    /**
     * Null until requestPrice() first runs, so that first call only records the total.
     */
    private var lastPrice: java.math.BigDecimal? = null

    /** Calculates the price anew; a changed price is posted as a cart update. */
    fun requestPrice() {
        val price = getTotal()
        // compareTo ignores scale, so 5.0 and 5.00 count as equal; a total of 500 followed by 450
        // posts an update.
        if (lastPrice != null && lastPrice!!.compareTo(price) != 0) updateCart()
        lastPrice = price
    }

    /** Posts the cart to its observers again (its price or lines changed). */
    fun updateCart() = cartSubject.onNext(Signal)

    /** The cart with its totals: the points that may be spent are capped by the region's share of the order. */
    fun calculateOrder(options: cart.CartOptions): CartRequest {
        val total = getTotal()
        val settings = com.telvavik.deliveryguru.utils.AppSettings.regionSettings.pointsSettings
        // Dividing by 100 always terminates, so no rounding mode is needed; e.g. a total of 999.99
        // at 10 percent gives 99.999. With points disabled nothing may be spent.
        val maxPoints = if (settings.enabled) total.multiply(java.math.BigDecimal(settings.maxPercentageOfOrder)).divide(java.math.BigDecimal(100)) else java.math.BigDecimal.ZERO
        // Clamps the requested points to [0, maxPoints] and rounds down: 99.999 with 500 requested
        // gives 99, and a negative request gives 0.
        val canBeSpent = maxPoints.min(java.math.BigDecimal(options.points.toDouble())).max(java.math.BigDecimal.ZERO).setScale(0, java.math.RoundingMode.DOWN)
        // price and discountedPrice are both the plain total here.
        return CartRequest(items, total, total, canBeSpent)
    }

    /** The price to pay: the total less the points used. */
    fun calculatePrice(request: cart.PriceRequest): CartPrice {
        // usingPoints becomes the requested points, so it goes through the same cap.
        val order = calculateOrder(cart.CartOptions(request.usingPoints))
        // E.g. a total of 1000 with 300 spendable points gives 700, tagged with the currency's
        // name.
        return CartPrice(order.price.subtract(order.canBeSpent), com.telvavik.deliveryguru.utils.AppSettings.getCurrency().name)
    }

    /**
     * Zero points are requested, so this is the undiscounted total.
     */
    fun currentPrice(): CartPrice = calculatePrice(cart.PriceRequest(0f))

    /** The cart's price for the cart widget. */
    val checkoutResult: model.CheckoutResult get() = model.CheckoutResult(getTotal(), items.fold(java.math.BigDecimal.ZERO) { sum, item -> sum.add((item.menuItem.oldPrice ?: item.menuItem.price).multiply(java.math.BigDecimal(item.data.count))) })
    /** The saved cart, read once it is needed (the map screen loads it with the user's location). */
    fun loadCart(): io.reactivex.rxjava3.core.Single<List<CartItem>> = io.reactivex.rxjava3.core.Single.fromCallable { items }

    // One cart line edited in place (the cart-line card): its count (0 takes it off) and its modifiers
    fun changeLine(line: CartItem, count: Int, modifiers: List<CartModifier> = line.data.modifiers): CartItem? {
        // Loaded before editing so that save() keeps the lines already saved.
        restore()
        // The old key goes first, so a line with unchanged modifiers merges with nothing and
        // simply takes the new count.
        storage.remove(line.key)
        if (count <= 0) { changed(); return null }
        // New modifiers that match another line fold the two lines into one.
        val key = CartItem.keyOf(line.menuItem.id, modifiers)
        val merged = storage[key]
        // E.g. a line of 2 moved onto a line of 3 with maxCount 4 gives 4; the edited line keeps
        // its own id and group.
        val edited = CartItem(line.menuItem, CartData(minOf(count + (merged?.data?.count ?: 0), line.menuItem.maxCount), modifiers), line.groupId, line.id)
        // Re-inserting puts the line at the end of the order, even with unchanged modifiers.
        storage[key] = edited
        changed()
        return edited
    }
}

/** Posts a signal whenever the user's profile changes. */
class UserRepository {
    /**
     * No replay, as with the cart's subjects: only later signals reach a subscriber.
     */
    private val subject = PublishSubject.create<Signal>()
    val changes: Observable<Signal> get() = subject
    fun notifyChanged() = subject.onNext(Signal)
}

/** Posts a signal whenever the region settings are updated. */
class SettingsRepository {
    private val subject = PublishSubject.create<Signal>()
    val updates: Observable<Signal> get() = subject
    fun notifyUpdated() = subject.onNext(Signal)
}
