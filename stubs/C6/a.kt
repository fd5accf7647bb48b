// Stand-in for Hilt's GeneratedComponent marker under the R8 name the app's activity component implements.
package C6

interface a
