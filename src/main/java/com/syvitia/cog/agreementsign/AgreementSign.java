/*
 * Drives agreement signing through the signing SDK and reports each result to Unity. RequestStatus
 * asks which agreements still need signing and stores the prepared file in agreementSigningFile.
 * It then sends that file to Unity as JSON and opens AgreementSigningDialog. Pressing the agree
 * button dismisses the dialog and calls Sign with that stored file. RequestAgreement separately
 * fetches all assigned agreements and sends them to Unity as a JSON array. Both JSON strings are
 * kept in fields, so the getters return what the last completed response built, and callers share
 * one instance from sharedInstance.
 */
package com.syvitia.cog.agreementsign;

import android.util.Log;

import com.google.android.gms.internal.zzahn;
import com.syvitia.cog.MainActivity;
import com.syvitia.cog.ShareConfig;
import com.syvitia.cog.Utils;
import com.syvitia.sdk.agreementsigning.IGGAgreementSigning;
import com.syvitia.sdk.agreementsigning.IGGAssignedAgreementsRequestListener;
import com.syvitia.sdk.agreementsigning.IGGSigningListener;
import com.syvitia.sdk.agreementsigning.IGGStatusRequestListener;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementSign {
    public static final String TAG = "AgreementSign";

    /**
     * Assigned in RequestStatus whenever a status arrives and read by Sign; before any such
     * response it is null.
     */
    private IGGAgreementSigningFile agreementSigningFile;
    private String m_allAgreementsJsonStr = "";//全部协议Json字符串
    private String m_signAgreementsJsonStr = "";//需签署协议Json字符串
    /**
     * SDK object used by the status, agreement and sign requests; CreateNewSignObj swaps in a
     * fresh one that later calls then use.
     */
    private IGGAgreementSigning agreementSigning = new IGGAgreementSigning();

    private List<IGGAgreement> m_AllAgreements;

    private AgreementDisplay agreementDisplay;
    private AgreementSigningDialog dialog;

    /**
     * Agreements handed to the dialog; replaced by the prepared file's list on each status
     * response that has something to sign.
     */
    private List<IGGAgreement> agreements = new ArrayList<>();

    private static AgreementSign m_instacne = null;

    /**
     * Lazily creates the single instance; synchronized so that two threads calling at once cannot
     * each build one.
     */
    public static synchronized AgreementSign sharedInstance() {
        if (m_instacne == null) {
            m_instacne = new AgreementSign();
        }

        return m_instacne;
    }

    /**
     * Package-private, so code outside this package reaches the object only through
     * sharedInstance.
     */
    AgreementSign() {
    }

    //获取协议
    public void RequestStatus() {
        Log.i(TAG, "请求协议状态");
        // Each response sends CallFromSDK_ShowAgreementPanel to Unity, with the JSON when there is
        // something to sign and an empty string on an error or when nothing needs signing.
        agreementSigning.requestStatus(new IGGStatusRequestListener() {
            @Override
            public void onResponse(IGGException e, IGGAgreementSigningStatus iggAgreementSigningStatus) {
                Log.i(TAG, "requestStatus onResponse");
                //失败
                boolean isOK = false;
                // isOK becomes true only when the SDK prepares a file for the type values 2 and 1
                // and that file holds at least one agreement. A null status, null file or empty
                // list all fall through to the empty-string path below.
                if (iggAgreementSigningStatus != null) {
                    //需签署的协议类型
                    agreementSigningFile = iggAgreementSigningStatus.prepareFileToBeSigned(Arrays.asList(2, 1));
                    //没有协议不需要签署
                    if (agreementSigningFile != null) {
                        Log.i(TAG, "agreementSigningFile != null");
                        List<IGGAgreement> list = agreementSigningFile.getAgreements();
                        //服务条款，隐私策略均完成签署,返回Nil
                        if (list != null && list.size() > 0) {
                            Log.i(TAG, "list != null && list.size() > 0");
                            isOK = true;
                            Log.i(TAG, "list len:" + list.size());
                            for (IGGAgreement iggAgreement : list) {
                                Log.i(TAG, "agreement type:" + iggAgreement.getType());
                            }

                            //签署处理Json回调
                            try{
                                // Builds an object holding the file's three localized texts and an
                                // agreements array. Entries whose JSON could not be built are left
                                // out, so the array can be shorter than list.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("localizedAction", agreementSigningFile.getLocalizedAction());
                                jsonObject.put("localizedCaption", agreementSigningFile.getLocalizedCaption());
                                jsonObject.put("localizedTitle", agreementSigningFile.getLocalizedTitle());
                                JSONArray agreementsArray = new JSONArray();
                                for (int i = 0; i < list.size(); i++) {
                                    IGGAgreement itemAgreement = list.get(i);
                                    JSONObject agreementJson = createAgreemenJson(itemAgreement);
                                    if (agreementJson != null) {
                                        agreementsArray.put(agreementJson);
                                    }
                                }
                                jsonObject.put("agreements", agreementsArray);
                                m_signAgreementsJsonStr = jsonObject.toString();
                                Log.e(TAG, "m_signAgreementsJsonStr -- " + m_signAgreementsJsonStr);
                                Utils.CallUnity("CallFromSDK_ShowAgreementPanel", m_signAgreementsJsonStr );
                            }catch(Exception ex){
                                // If the JSON fails, Unity still gets an empty string, and the
                                // dialog below is shown anyway because it does not use the JSON.
                                Log.e(TAG, "Create Json Fail" + ex.getMessage());
                                Utils.CallUnity("CallFromSDK_ShowAgreementPanel","" );
                            }
                            // The dialog shows the same file: its agreements and its texts.
                            agreements = list;
                            // Copies the file's texts into the holder that the dialog reads in its
                            // initViews.
                            agreementDisplay = new AgreementDisplay();
                            agreementDisplay.popupTitle = agreementSigningFile.getLocalizedTitle();
                            agreementDisplay.popupMessage = agreementSigningFile.getLocalizedCaption();
                            agreementDisplay.labelOfAgreeButton = agreementSigningFile.getLocalizedAction();
                            // list is non-empty here, which AgreementSigningDialog.display
                            // requires; an empty list would make it throw.
                            showAgreementSigningDialog();
                        }
                    }
                }

                // Reached on every path that has nothing to sign. The error code is logged only
                // when the SDK reports an error; otherwise a retry-later message is logged.
                if (!isOK) {
                    if (e.isOccurred()) {
                        Log.e(TAG, "失败-" + e.getCode() + "-"+ getUnderlyingExceptionCodeFromException(e));
                    } else {
                        Log.e(TAG, "24小时后再试");
                    }
                    Utils.CallUnity("CallFromSDK_ShowAgreementPanel","" );
                }
            }
        });
    }

//获取协议
    public void RequestAgreement() {
        Log.i(TAG, "请求所有协议");
        // Cleared first, so an error, an empty assignment or a JSON failure sends an empty string
        // to Unity rather than the previous result.
        m_allAgreementsJsonStr = "";
        agreementSigning.requestAssignedAgreements(new IGGAssignedAgreementsRequestListener() {
            @Override
            public void onResponse(IGGException e, IGGAssignedAgreements iggAssignedAgreements) {
                Log.i(TAG, "requestPolicies onResponse");
                // On an SDK error nothing is parsed, and the cleared string stays empty.
                if (e.isOccurred()) {
                    Log.e(TAG, "失败-" + e.getCode() + "-" + getUnderlyingExceptionCodeFromException(e));
                } else {
                    //成功
                    if (iggAssignedAgreements == null || iggAssignedAgreements.getAgreements() == null || iggAssignedAgreements.getAgreements().size() <= 0) {
                        Log.e(TAG, "未配置协议，请在后台配置！");
                    } else {
                        // The JSON string is assigned only after the whole array is built, so an
                        // exception midway leaves it empty.
                        m_AllAgreements = iggAssignedAgreements.getAgreements();
                        try {
                            JSONArray agreementsArray = new JSONArray();
                            for (int i = 0; i < m_AllAgreements.size(); i++) {
                                IGGAgreement itemAgreement = m_AllAgreements.get(i);
                                JSONObject agreementJson = createAgreemenJson(itemAgreement);
                                if (agreementJson != null) {
                                    agreementsArray.put(agreementJson);
                                }
                            }
                            m_allAgreementsJsonStr = agreementsArray.toString();
                            Log.e(TAG, "m_allAgreementsJsonStr -- " + m_allAgreementsJsonStr);
                        } catch (Exception ex) {
                            Log.e(TAG, "Create Json Fail"+ex.getMessage());
                        }
                    }
                }
                // Runs after every branch, so Unity gets CallFromSDK_GetAllAgreement once per
                // response, with a JSON array or an empty string.
                Utils.CallUnity("CallFromSDK_GetAllAgreement",m_allAgreementsJsonStr);
            }
        });
    }

    private void showAgreementSigningDialog() {
        // The dialog is created inside a Runnable handed to zzahn.runOnUiThread, with
        // MainActivity's shared instance as its context.
        zzahn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only onSignClick matters here. The dialog handles the three policy taps with its
                // own overrides, which open each agreement's URL, so it never calls these empty
                // methods.
                dialog = AgreementSigningDialog.display(MainActivity.sharedInstance(), agreements, agreementDisplay, new AgreementSigningDialogClickListener() {
                    @Override
                    public void onPolicyOneClick() {
                    }

                    @Override
                    public void onPolicyTwoClick() {
                    }

                    @Override
                    public void onPolicyThreeClick() {

                    }

                    @Override
                    public void onSignClick() {
                        // The dialog cannot be cancelled, so agreeing is what closes it.
                        dialog.dismiss();
                        // Signs the same agreementSigningFile that this dialog was built from.
                        Sign();
                    }
                });
            }
        });
    }

    //签署协议
    public void Sign() {
        // Passes the file stored by the last status response; if no response has stored one yet,
        // the field is still null.
        agreementSigning.sign(agreementSigningFile, new IGGSigningListener() {
            @Override
            public void onSigned(IGGException e) {
                if (e.isNone()) {
                    Log.e(TAG, "完成");
                } else {
                    Log.i(TAG, "失败 " + e.getCode() + "-" + getUnderlyingExceptionCodeFromException(e));
                }
                // Unity gets MSG_REQUEST_AGREE whether signing succeeded or failed, so this
                // message alone does not tell the two apart.
                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_AGREE);
            }
        });
    }

    /**
     * Returns the nested exception's code for the logs, or an empty string when there is no nested
     * exception.
     */
    private String getUnderlyingExceptionCodeFromException(IGGException e) {
        IGGException exception = e.getUnderlyingException();
        return exception != null ? exception.getCode() : "";
    }

    /**
     * Maps one agreement to a JSON object with seven keys. It returns null for a null agreement or
     * if any put throws, and both callers skip null results.
     */
    private JSONObject createAgreemenJson(IGGAgreement agreement) {
        if(agreement == null) return null;
        try {
            JSONObject json = new JSONObject();
            json.put("localizedName", agreement.getLocalizedName());
            // The key names differ from the getters: the id goes under identifier and the title
            // under typeName.
            json.put("identifier", agreement.getId());
            json.put("version", agreement.getVersion());
            json.put("typeName", agreement.getTitle());
            json.put("innerVersion", agreement.getInnerVersion());
            json.put("type", agreement.getType());
            json.put("url", agreement.getUrl());
            // 调试代码
            Log.e(TAG, "agreement url:" + agreement.getUrl());
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the JSON of the last file prepared for signing, or an empty string until one is
     * built; a later response with nothing to sign does not clear it.
     */
    public String GetSingJsonStr()
    {
        return m_signAgreementsJsonStr;
    }

    /**
     * Returns the array built by the last RequestAgreement response; it is reset to empty as each
     * new request starts.
     */
    public String GetAllAgreementJsonStr()
    {
        return m_allAgreementsJsonStr;
    }

    /**
     * Replaces the SDK object that later RequestStatus, RequestAgreement and Sign calls use.
     */
    public void CreateNewSignObj()
    {
        if (agreementSigning != null)
        {
            agreementSigning = new IGGAgreementSigning();
        }
    }
}
