/* Stand-in for the SDK's constants. */
package com.syvitia.sdk;

public class IGGSDKConstant {
    public enum IGGFamily { IGG }

    public enum IGGIDC { SND, TW }

    public enum PaymentType { GOOGLE_PLAY }

    public enum IGGTranslationType { NORMAL, PARTIAL }

    public enum IGGAppConfigContentFormat { DEFAULT }

    public enum IGGLoginType {
        GUEST, GOOGLE_PLAY, FACEBOOK, Email, PHONE_NO;

        /** The platform name the SDK's servers use for this login type. */
        public static String getLoginTypeValue(IGGLoginType type) {
            switch (type) {
                case GOOGLE_PLAY:
                    return "googleplus";
                case FACEBOOK:
                    return "facebook";
                case Email:
                    return "email";
                case PHONE_NO:
                    return "phone";
                default:
                    return "guest";
            }
        }
    }
}
