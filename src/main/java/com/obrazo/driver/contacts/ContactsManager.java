/*
 * Reads phone numbers and display names from the system contacts provider into contact beans and
 * sorts them for a letter-indexed list. The one static method queries, cleans and sorts in one
 * pass, returning a new list on each call; the query needs the contacts read permission.
 */
package com.obrazo.driver.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Reads the phone's contacts.
 */
public class ContactsManager {

	/**
	 * Every name and number of the address book, sorted by initial (A to Z, then #), then by name.
	 */
	public static ArrayList<ShareContactsBean> getPhoneContacts(Context context) {
		ArrayList<ShareContactsBean> list = new ArrayList<>();
		// The query is on phone rows, so a contact with two numbers yields two beans.
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, null, null, null);
		// A null cursor leaves the list empty, and the empty list is still sorted and returned.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (number == null)
					continue;
				// Strips spaces and dashes, e.g. "010-1234 5678" becomes "01012345678".
				number = number.replace(" ", "").replace("-", "");
				String name = cursor.getString(0);
				// 没有名字的联系人以号码作名字
				list.add(new ShareContactsBean(name == null ? number : name, number));
			}
			cursor.close();
		}
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(list, new Comparator<ShareContactsBean>() {
			@Override
			public int compare(ShareContactsBean a, ShareContactsBean b) {
				// Entries under # go after every lettered entry; within one initial, names compare
				// with a Chinese-locale collator rather than by code point.
				boolean aOther = a.getInitial().equals("#");
				boolean bOther = b.getInitial().equals("#");
				if (aOther != bOther)
					return aOther ? 1 : -1;
				int i = a.getInitial().compareTo(b.getInitial());
				return i != 0 ? i : collator.compare(a.getName(), b.getName());
			}
		});
		return list;
	}
}
