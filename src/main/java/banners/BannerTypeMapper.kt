/*
 * Turns a banner action type into the analytics label string.
 */
package banners

import android.content.Context
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import java.util.Locale

/** What a banner tap leads to, as analytics reports it ("DestinationType"). */
object BannerTypeMapper {
    /**
     * Lower-cases the enum name with Locale.ROOT, so FOO_BAR always gives "foo_bar" whatever the
     * device locale.
     */
    @JvmStatic
    fun destinationType(context: Context, type: BannerActionType): String = type.name.lowercase(Locale.ROOT)
}
