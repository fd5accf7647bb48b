/*
 * Lists the banner kinds; a parsed Banner without one is IMAGE.
 */
package com.telvavik.deliveryguru.entity

enum class BannerType { FIRST_ORDER, FREE_DELIVERY, IMAGE }
