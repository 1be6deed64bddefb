/*
 * Shows a dialog that cannot be cancelled, with a title, a message, up to three agreement names
 * and an agree button. display checks its inputs, stores the agreements, texts and listener, then
 * calls show, which runs onCreate. onCreate inflates the layout and fills the views from those
 * stored values, so they must be set before show. Tapping an agreement name opens its URL through
 * an ACTION_VIEW intent, and only the agree button is passed on to the outside listener.
 */
package com.syvitia.cog.agreementsign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvitia.cog.R;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;

import java.util.List;

public class AgreementSigningDialog extends Dialog implements View.OnClickListener, AgreementSigningDialogClickListener {


    private static final String TAG = "AgreementSigningDialog";

    /**
     * Constructor used by display; it applies the IGGDialog theme.
     */
    public AgreementSigningDialog(@NonNull Context context) {
        this(context, R.style.IGGDialog);
    }

    public AgreementSigningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cancelable value given here does not last, since onCreate always calls
     * setCancelable(false).
     */
    protected AgreementSigningDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private TextView title;
    private TextView message;
    private TextView policyOne;
    private TextView policyTwo;
    private TextView policyThree;
    private Button sign;

    /**
     * Must be non-empty before onCreate runs: initViews reads the first entry unconditionally and
     * the second and third only when the size allows.
     */
    private List<IGGAgreement> agreements;
    private AgreementDisplay agreementDisplay;
    /**
     * Receives only onSignClick; this dialog's own overrides handle the policy callbacks.
     */
    private AgreementSigningDialogClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_signing);
        // Blocks closing by the back key or an outside touch.
        super.setCancelable(false);
        initViews();
        initListeners();
    }

    private void initViews() {
        title = findViewById(R.id.tv_title);
        message= findViewById(R.id.tv_message);
        policyOne = findViewById(R.id.tv_policy_one);
        policyTwo = findViewById(R.id.tv_policy_two);
        policyThree = findViewById(R.id.tv_policy_three);
        sign = findViewById(R.id.bt_sign);

        // All three names start hidden. INVISIBLE keeps their layout space, so with fewer
        // agreements the unused rows stay as blank gaps rather than collapsing.
        policyOne.setVisibility(View.INVISIBLE);
        policyTwo.setVisibility(View.INVISIBLE);
        policyThree.setVisibility(View.INVISIBLE);

        title.setText(agreementDisplay.popupTitle);
        message.setText(agreementDisplay.popupMessage);
        sign.setText(agreementDisplay.labelOfAgreeButton);

        // Example: with two agreements, rows one and two are shown and row three stays hidden; a
        // fourth or later agreement is never shown.
        policyOne.setVisibility(View.VISIBLE);
        Log.i(TAG, " policyOne:" + agreements.get(0).getLocalizedName());
        policyOne.setText(agreements.get(0).getLocalizedName());
        if(agreements.size() > 1){
            policyTwo.setVisibility(View.VISIBLE);
            Log.i(TAG, " policyTwo:" + agreements.get(1).getLocalizedName());
            policyTwo.setText(agreements.get(1).getLocalizedName());
        }
        if(agreements.size() > 2){
            policyThree.setVisibility(View.VISIBLE);
            Log.i(TAG, " policyThree:" + agreements.get(2).getLocalizedName());
            policyThree.setText(agreements.get(2).getLocalizedName());
        }
    }

    private void initListeners() {
        policyOne.setOnClickListener(this);
        policyTwo.setOnClickListener(this);
        policyThree.setOnClickListener(this);
        sign.setOnClickListener(this);
    }

    /**
     * Routes taps by view id. A hidden row gets no taps, so the get(1) and get(2) lookups in the
     * policy handlers run only when that index exists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_policy_one){
            jumpPolicyOne();
        }else if(id == R.id.tv_policy_two){
            jumpPolicyTwo();
        }else if(id == R.id.tv_policy_three){
            jumpPolicyThree();
        }else if(id == R.id.bt_sign){
            sign();
        }
    }

    private void jumpPolicyOne() {
        onPolicyOneClick();
    }

    private void jumpPolicyTwo() {
        onPolicyTwoClick();
    }

    private void jumpPolicyThree() {
        onPolicyThreeClick();
    }

    private void sign() {
        onSignClick();
    }

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW for it, started from the dialog's
     * context.
     */
    private void jumpWebBrower(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    @Override
    public void onPolicyOneClick() {
        jumpWebBrower(agreements.get(0).getUrl());
    }

    @Override
    public void onPolicyTwoClick() {
        jumpWebBrower(agreements.get(1).getUrl());
    }

    @Override
    public void onPolicyThreeClick() {
        jumpWebBrower(agreements.get(2).getUrl());
    }

    /**
     * Forwards the agree tap; with no listener set, the tap does nothing and the dialog stays
     * open.
     */
    @Override
    public void onSignClick() {
        if(listener != null)
            listener.onSignClick();
    }


    public void setAgreements(List<IGGAgreement> agreements) {
        this.agreements = agreements;
    }

    public void setAgreementDisplay(AgreementDisplay message) {
        this.agreementDisplay = message;
    }

    public void setListener(AgreementSigningDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Throws a RuntimeException for a null or empty agreement list or a null display before
     * anything is shown.
     */
    public static AgreementSigningDialog display(Context context, List<IGGAgreement> agreements, AgreementDisplay agreementDisplay,
                                   AgreementSigningDialogClickListener listener){
        if(agreements ==null || agreements.size() == 0 || agreementDisplay == null){
            throw new RuntimeException("params error!!!");
        }
        AgreementSigningDialog signingDialog = new AgreementSigningDialog(context);
        signingDialog.setAgreements(agreements);
        signingDialog.setAgreementDisplay(agreementDisplay);
        signingDialog.setListener(listener);
        // show triggers onCreate, which reads the values set just above; callers keep the returned
        // dialog to dismiss it later.
        signingDialog.show();

        return signingDialog;
    }
}
