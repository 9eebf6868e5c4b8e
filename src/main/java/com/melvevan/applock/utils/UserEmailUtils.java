/*
 * Reads the name of the first Google account on the device as the user's email and checks whether
 * a string has the form of an email address.
 */
package com.melvevan.applock.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Describe the user email utils
 */
public class UserEmailUtils {

    public static String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);
        if (account == null) {
            // No account gives an empty string rather than null.
            return "";
        } else {
            return account.name;
        }
    }

    public static Account getAccount(AccountManager accountManager) {
        // Only accounts of the com.google type are read; whichever comes first in the returned
        // array is used.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    public static final boolean isEmailFormat(String emailAddress) {
        if (emailAddress == null) return false;
        // The pattern must match the whole string, not only a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }

}
