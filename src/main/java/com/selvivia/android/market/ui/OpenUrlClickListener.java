package com.selvivia.android.market.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog Click listener
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener
{
    final UpdateChecker activity;
    private final String url;

    OpenUrlClickListener(UpdateChecker activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Dismisses first, then opens url in a viewer. If starting the activity throws, for example
     * when no app handles the link, nothing is shown.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        try
        {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.activity.startActivity(it);
        }
        catch (Exception ex)
        {
        }
    }
}
