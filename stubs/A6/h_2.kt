// Stand-in for a Hilt entry-point interface under the R8 name the app's activity component implements.
package A6

interface h_2
