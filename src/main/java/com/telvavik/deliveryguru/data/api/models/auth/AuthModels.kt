/*
 * Plain bodies of the phone sign-in exchange: the phone sent for a code, the request id and retry
 * value, and the token pairs with their lifetime.
 */
package com.telvavik.deliveryguru.data.api.models.auth

class SmsRequest(val phone: String = "")

class AuthRequestResponse(val id: String = "", val retry: Int = 0)

class AuthTokenResponse(val accessToken: String = "", val refreshToken: String = "", val expiresIn: Long = 0)

class PhoneConfirmResponse(val accessToken: String = "", val refreshToken: String = "", val expiresIn: Long = 0)

class ServerTimeResponse(val time: Long = 0)
