package json

typealias JsonField = com.squareup.moshi.Json
