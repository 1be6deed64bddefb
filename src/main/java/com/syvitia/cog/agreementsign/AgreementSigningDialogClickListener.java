/*
 * Callbacks for the signing dialog's three agreement rows and its agree button.
 */
package com.syvitia.cog.agreementsign;

public interface AgreementSigningDialogClickListener {
         void onPolicyOneClick();
         void onPolicyTwoClick();
         void onPolicyThreeClick();
         void onSignClick();
}
