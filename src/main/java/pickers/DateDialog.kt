package pickers

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** A dialog holding a date picker; closed once the picked date has been handed on (ClickAction 1). */
class DateDialog(context: Context) : AppCompatDialog(context)
