package com.torvobex.transportcompany.driverconsole.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;

import java.util.Locale;

/**
 * Card reading for the screens that take NFC cards. The context must be the Activity that
 * receives the cards in onNewIntent: while it is resumed, foreground dispatch sends every tag to
 * it. Without an NFC adapter every method does nothing and no card ever arrives.
 */
public class CommonNFC {

    private final Context context;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    public CommonNFC(Context context) {
        this.context = context;
    }

    /**
     * True for the intents foreground dispatch and the NFC intent filters deliver.
     */
    public static boolean isNFCSwipe(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        String action = intent.getAction();
        return NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
    }

    /**
     * The card UID as upper-case hex with no separators, e.g. bytes 04 A2 1F 9C give "04A21F9C".
     * "" when the intent carries no tag.
     */
    public String getNFCMifareCardId(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null || tag.getId() == null) {
            return "";
        }
        StringBuilder cardId = new StringBuilder();
        for (byte b : tag.getId()) {
            cardId.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return cardId.toString();
    }

    /**
     * Looks up the adapter and builds the PendingIntent that brings tags back to the same
     * activity instance (SINGLE_TOP, so they arrive through onNewIntent).
     */
    public void intialiseNFC() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            return;
        }
        Intent intent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
    }

    public void onResumeNFC() {
        if (nfcAdapter != null && pendingIntent != null) {
            nfcAdapter.enableForegroundDispatch((Activity) context, pendingIntent, null, null);
        }
    }

    public void onPauseNFC() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch((Activity) context);
        }
    }
}
