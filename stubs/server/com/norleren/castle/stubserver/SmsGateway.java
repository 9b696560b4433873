package com.norleren.castle.stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS gateway (an outside service) through which the API server sends its
 * verification codes. It prints each message it would send and keeps the last code per phone,
 * so that a person or a test can read it.
 */
public class SmsGateway {
    private static final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    static void send(String mobile, String code) {
        System.out.println("SMS to " + mobile + ": verification code " + code);
        lastCodes.put(mobile, code);
    }

    /** The last code sent to this phone, or null when none was sent. */
    public static String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }
}
