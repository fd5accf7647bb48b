// AppCompatActivity under the R8 name the app's activity component uses.
package h

typealias h_2 = androidx.appcompat.app.AppCompatActivity
