/*
 * Picks a game id from a cached choice or the device locale, stores an explicit choice, and maps
 * numeric game language codes to translator language tags. GetCurrentGameIdByLang and
 * SetLangByGameId share the "lang" key of the "ad_event_file" storage, so a value written by the
 * setter wins over the locale on later reads. Both build that storage from
 * MainActivity.sharedInstance(), so they need the activity to be between onCreate and onDestroy.
 */
package com.syvitia.cog;

import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.syvitia.util.LocalStorage;

import java.util.Locale;

public class LangHandle {
    public static final  String TAG = "LangHandle";
    /**
     * Created on first use by sharedInstance; the synchronized accessor makes concurrent first
     * calls get one instance.
     */
    private static LangHandle m_instacne;

    public static synchronized LangHandle sharedInstance(){
        if(m_instacne == null)
            m_instacne = new LangHandle();

        return m_instacne;
    }

    public String GetCurrentGameIdByLang(){
        // From API 24 the first entry of the user's locale list is used; older versions fall back
        // to the default locale.
        Locale locale =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        String curr_lang = locale.getLanguage() + "_" + locale.getCountry();
        Log.e(TAG,"current lang " + curr_lang);
        LocalStorage storageInfo = new LocalStorage(MainActivity.sharedInstance().getApplication(), "ad_event_file");
        if(storageInfo.keyExists("lang")){
            String temp_gameid = storageInfo.readString("lang");
            Log.e(TAG,"cache gid " + temp_gameid);
            // An empty cached string counts as unset and falls through to the locale rules below.
            if (!temp_gameid.equals(""))
                return temp_gameid;
        }
        // Chinese is matched on language and country, other languages on language alone, so a
        // zh_SG device matches none of these and gets the English id.
        if(curr_lang.equals("zh_CN"))
            return ShareConfig.GameId_CN;
        else if(curr_lang.equals("zh_TW") || curr_lang.equals("zh_HK"))
            return ShareConfig.GameId_TW;
        else if(locale.getLanguage().equals("en")){
            return ShareConfig.GameId_EN;
        } else if(locale.getLanguage().equals("de")){
            return ShareConfig.GameId_DE;
        }
        return ShareConfig.GameId_EN;
    }

    public void SetLangByGameId(String gid) {
        LocalStorage storageInfo = new LocalStorage(MainActivity.sharedInstance().getApplication(), "ad_event_file");
        storageInfo.writeString("lang",gid);
    }

    public String GetTranstorLangCodeByGameLang(int gameLangCode){
        String target_language = "en";
        // Codes 0 to 14 each map to one fixed tag; any other value, such as 15 or -1, keeps the
        // "en" default set above.
        switch (gameLangCode){
            case 0:
                target_language="en";
                break;
            case 1:
                target_language="zh-CN";
                break;
            case 2:
                target_language="zh-TW";
                break;
            case 3:
                target_language="de";
                break;
            case 4:
                target_language="fr";
                break;
            case 5:
                target_language="ru";
                break;
            case 6:
                target_language="es";
                break;
            case 7:
                target_language="vi";
                break;
            case 8:
                target_language="th";
                break;
            case 9:
                target_language="ja";
                break;
            case 10:
                target_language="ko";
                break;
            case 11:
                target_language="id";
                break;
            case 12:
                target_language="pt";
                break;
            case 13:
                target_language="tr";
                break;
            case 14:
                target_language="it";
                break;
        }

        return target_language;
    }
}
