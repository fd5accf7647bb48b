// Stand-in name for Joda-Time's converter interface: the real org.joda.time.convert.Converter.
package convert

typealias Converter = org.joda.time.convert.Converter
