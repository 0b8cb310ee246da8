package com.velberia.protect;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.velberia.R;
import com.velberia.protect.permission.AutoStartPermission;

public class ProtectUtils {
    public static void startProtect(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                KProtectJobService.start(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            startAccountSync(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AutoStartPermission.getAutoStart(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopProtect(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                KProtectJobService.stop(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            stopAccountSync(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void stopAccountSync(Context context) {
        Account account = AccountService.getAccount(context, context.getResources().getString(R.string.account_name));
        AccountManager am = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        //first add an account
        am.addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, context.getResources().getString(R.string.content_authority), 0);
        ContentResolver.setSyncAutomatically(account, context.getResources().getString(R.string.content_authority), true);
        ContentResolver.addPeriodicSync(account, context.getResources().getString(R.string.content_authority), new Bundle(), 10);
    }

    private static void startAccountSync(Context context) {
        Account account = AccountService.getAccount(context, context.getResources().getString(R.string.account_name));
        AccountManager am = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        //first add an account
        am.addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, context.getResources().getString(R.string.content_authority), 1);
        ContentResolver.setSyncAutomatically(account, context.getResources().getString(R.string.content_authority), true);
        ContentResolver.addPeriodicSync(account, context.getResources().getString(R.string.content_authority), new Bundle(), 10);
    }
}
