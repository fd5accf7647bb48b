// Material's BottomSheetDialogFragment and BottomSheetDialog under the R8 names the app's fragments use.
package Z2

typealias j_2 = com.google.android.material.bottomsheet.BottomSheetDialogFragment

typealias i = com.google.android.material.bottomsheet.BottomSheetDialog
