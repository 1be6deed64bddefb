package com.syvitia.cog;

public class EmailLoginLogic {
    
    public static final String TAG = "EmailLoginLogic";
    
    /**
     * Server codes are strings, so they are compared as text, not as numbers.
     */
    private static final String EMAIL_LIMIT_CODE_ERROR              = "80213";
    private static final String CLIENT_IP_LIMIT_CODE_ERROR          = "80212";
    private static final String LOGIN_PASSWORD_INCORRECT_CODE_ERROR = "43201";
    private static final String VERIFICATION_CODE_ERROR             = "25202";
    
    private static EmailLoginLogic       m_instacne = null;
    
    // 单例
    public static synchronized EmailLoginLogic sharedInstance(){
        if (m_instacne == null){
            m_instacne = new EmailLoginLogic();
        }
        return m_instacne;
    }
    
    
    public void LoginWithEmail(String inEmail, String inPassword)
    {
    }

}
