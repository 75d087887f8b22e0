/*
 * Shows the password clear button while the password field holds any text and hides it when the
 * field is empty. It reads the field itself rather than the callback arguments, so clearing
 * through LoginClickListener's setText("") also hides the button.
 */
package com.selvivia.android.market.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {

    final LoginActivity loginActivity;

    PasswordTextWatcher(LoginActivity activity) {
        loginActivity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

        if (loginActivity.passwordInput.getText().toString().length() > 0) {
            loginActivity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            loginActivity.clearPasswordButton.setVisibility(View.GONE);
        }
    }
}
