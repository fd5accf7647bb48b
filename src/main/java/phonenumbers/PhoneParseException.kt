package phonenumbers

typealias PhoneParseException = com.google.i18n.phonenumbers.NumberParseException
