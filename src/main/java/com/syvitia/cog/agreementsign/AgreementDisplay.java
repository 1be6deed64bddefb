/*
 * Plain holder for the signing dialog's title, message and agree-button label.
 */
package com.syvitia.cog.agreementsign;

public class AgreementDisplay {

    public String popupTitle;
    public String popupMessage;
    public String labelOfAgreeButton;

    public AgreementDisplay() {
    }
}
