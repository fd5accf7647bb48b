package app.phone

typealias PhoneNumberParseException = com.google.i18n.phonenumbers.NumberParseException
