// Stand-in for the map SDK (no registry serves it): reads the device's contacts with their phone numbers.
package com.nokia.maps.nlp;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader {
    public static class Contact {
        public final List<String> names = new ArrayList<>();
        public final List<String> numbers = new ArrayList<>();
    }

    static ArrayList<Contact> readAllContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.CONTACT_ID);
        if (cursor == null) return contacts;
        try {
            Contact contact = null;
            long contactId = -1;
            while (cursor.moveToNext()) {
                if (contact == null || cursor.getLong(0) != contactId) {
                    contactId = cursor.getLong(0);
                    contact = new Contact();
                    if (cursor.getString(1) != null) contact.names.add(cursor.getString(1));
                    contacts.add(contact);
                }
                if (cursor.getString(2) != null) contact.numbers.add(cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
