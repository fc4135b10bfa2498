package com.dalderex.fourphotophonedialer.Interfaceclick;

/**
 * Told by the contact adapters which contact row was tapped.
 */
public interface ContactSelectedClick {
    /**
     * Receives the tapped row's display name and phone number.
     */
    void oncontactselected(String name, String number);
}
