package app.mappers

/** The error consumer of a subscription whose failures are only logged (kind 19). */
typealias Mapper = app.common.Mapper
