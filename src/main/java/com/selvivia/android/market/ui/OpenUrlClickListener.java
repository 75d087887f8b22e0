/*
 * Dialog button handler for UpdateChecker. It closes the dialog and opens the stored URL with an
 * ACTION_VIEW intent started from the checker's activity.
 */
package com.selvivia.android.market.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog Click listener
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener
{
    final UpdateChecker checker;
    private final String url;

    OpenUrlClickListener(UpdateChecker checker, String url)
    {
        this.checker = checker;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The dialog is already dismissed, so it stays closed even if this fails. Any exception,
        // for example when no app can view the URL, is caught and nothing is shown.
        try
        {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            checker.activity.startActivity(it);
        }
        catch (Exception ex)
        {
        }
    }
}
